/*
 * Builds ApplicationMode objects for the two known mode names through a lazily created singleton.
 * Each getMode call returns a new object, so a caller changing one mode does not affect modes
 * returned to others.
 */
package com.soltelix.android.reading.free.scate;

public class ApplicationModeFactory {
	
	
	public static final String MODE_HELMETS ="HELMETS";
	public static final String MODE_HEADS ="HEADS";
	
	public static final String PREFIX_HELMET = "helmet_";
	public static final String PREFIX_HEAD = "head_";
	
		
	private static ApplicationModeFactory factory = null;
	
	public static ApplicationModeFactory getInstance() {

		if (factory == null) {
			factory = new ApplicationModeFactory();
		}

		return factory;
	}

	private ApplicationModeFactory () {

	}

	/**
	 * Names are matched case-sensitively. Any other string, including null, yields null, so
	 * callers must check the result.
	 */
	public ApplicationMode getMode (String modeName){
		ApplicationMode result = null;
		if (MODE_HEADS.equals(modeName)){
			result = initHeadsMode();
		} else if (MODE_HELMETS.equals(modeName)){
			result = initHelmetsMode ();
		}
		return result;
	}

	
	private ApplicationMode initHelmetsMode () {
		ApplicationMode result = new ApplicationMode(MODE_HELMETS);
		result.setResourcePrefix(PREFIX_HELMET);
		// Helmet mode hides the letter row and head mode shows it; ImageLoader.loadLetterImages
		// reads this flag.
		result.setLettersEnabled(false);
		return result;
	}

	
	
	private ApplicationMode initHeadsMode () {
		ApplicationMode result = new ApplicationMode(MODE_HEADS);
		result.setResourcePrefix(PREFIX_HEAD);
		result.setLettersEnabled(true);
		return result;
	}

}
