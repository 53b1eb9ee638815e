/*
 * Holds one application mode: a name fixed at construction, plus a resource-name prefix and a
 * letters flag, both set later through public setters.
 */
package com.soltelix.android.reading.free.scate;

public class ApplicationMode {
	
	private boolean lettersEnabled;
	public boolean isLettersEnabled() {
		return lettersEnabled;
	}

	public void setLettersEnabled(boolean lettersEnabled) {
		this.lettersEnabled = lettersEnabled;
	}

	public ApplicationMode (String modeName){
		setModeName(modeName);
	}
	
	private String modeName;
	
	public String getModeName() {
		return modeName;
	}
	private void setModeName(String modeName) {
		this.modeName = modeName;
	}

	/**
	 * Inserted into drawable names by IdFinder and ImageLoader lookups; it stays null until set.
	 */
	private String resourcePrefix;

	public String getResourcePrefix() {
		return resourcePrefix;
	}

	public void setResourcePrefix(String resourcePrefix) {
		this.resourcePrefix = resourcePrefix;
	}
}
