/*
 * Builds WordContext objects for words from the words_array_items string array, stepping through
 * them with a SimpleWordSwitcher that is given the default SharedPreferences. Each public switch
 * asks the switcher for a word, wraps it in a new WordContext and fills its ids through
 * loadResources. loadResources resolves drawable and raw resource names with
 * Resources.getIdentifier. The factory is a lazily created singleton, so the Context first passed
 * to getInstance serves every later lookup.
 */
package com.soltelix.android.reading.free.turtle;

import android.content.Context;
import android.preference.PreferenceManager;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.util.SimpleWordSwitcher;

import java.util.Arrays;
import java.util.List;

public class WordContextFactory {

	private static final String SNEAKERS_AUDIO_POSTFIX = "_sneakers_audio";
	private static final String CANE_AUDIO_POSTFIX = "_cane_audio";
	private static final String SCATE_AUDIO_POSTFIX = "_scate_audio";
	private static final String RESULT_IMAGE_POSTFIX = "";

	private static WordContextFactory factory = null;
	private List<String> words;
	private SimpleWordSwitcher wordSwitcher;
    private Context context;

	public static WordContextFactory getInstance( Context context ) {
		if ( factory == null ) {
			factory = new WordContextFactory( context );
		}
		return factory;
	}

	/**
	 * Returns a new context for the next word rather than changing previous.
	 */
	public WordContext switchContexToNextWord( WordContext previous, ApplicationMode appMode ) {
		WordContext next = new WordContext( wordSwitcher.getNextWord() );
		loadResources( next, appMode );
		return next;
	}

	public WordContext switchContexToPreviousWord( WordContext previous, ApplicationMode appMode ) {
		WordContext previousWord = new WordContext( wordSwitcher.getPreviousWord() );
		loadResources( previousWord, appMode );
		return previousWord;
	}

	/**
	 * Also calls getNextWord, so getting the default context moves the switcher forward just as
	 * switchContexToNextWord does.
	 */
	public WordContext getDefaultContext( ApplicationMode appMode ) {

		WordContext nextWord = new WordContext( wordSwitcher.getNextWord() );
		loadResources( nextWord, appMode );
		return nextWord;
	}

	/**
	 * Resolves the drawable named by the res_letter_prefix string followed by the letter; a
	 * missing resource yields 0.
	 */
	private int getLetterBmpID( char letter ) {
		String prefix = context.getResources().getString( R.string.res_letter_prefix );
		return getContext().getResources().getIdentifier( prefix + letter, "drawable", getContext().getPackageName() );
	}

	/**
	 * Same lookup, with res_letter_hl_postfix appended after the letter.
	 */
	private int getLetterLightedBmpID( char letter ) {
		String prefix = context.getResources().getString( R.string.res_letter_prefix );
		String posfix = context.getResources().getString( R.string.res_letter_hl_postfix );

		return getContext().getResources().getIdentifier( prefix + letter + posfix, "drawable",  getContext().getPackageName() );
	}

	/**
	 * Drawable named by the word plus RESULT_IMAGE_POSTFIX.
	 */
	private int getResultImageID( String word ) {
		return getContext().getResources().getIdentifier( word + RESULT_IMAGE_POSTFIX, "drawable", getContext().getPackageName() );
	}

	public void loadResources( WordContext wordContext, ApplicationMode appMode ) {

		// The word must have at least three characters, or letters[2] throws
		// ArrayIndexOutOfBoundsException. Characters after the third get no letter ids.
		char[] letters = wordContext.getWord().toCharArray();

		wordContext.setFirstLetterBitmapID( getLetterBmpID( letters[0] ) );
		wordContext.setFirstLetterBitmapHighlitedID( getLetterLightedBmpID( letters[0] ) );

		wordContext.setSecondLetterBitmapID( getLetterBmpID( letters[1] ) );
		wordContext.setSecondLetterBitmapHighlitedID( getLetterLightedBmpID( letters[1] ) );

		wordContext.setThirdLetterBitmapID( getLetterBmpID( letters[2] ) );
		wordContext.setThirdLetterBitmapHighlitedID( getLetterLightedBmpID( letters[2] ) );

		wordContext.setResultBitmapID( getResultImageID( wordContext.getWord() ) );
		wordContext.setAudioId( getAudioID( wordContext.getWord(), appMode ) );
	}

	/**
	 * For the word "cat" in CANE mode the raw resource name is "cat_cane_audio". START matches no
	 * branch, so only the bare word is looked up.
	 */
	private int getAudioID( String word, ApplicationMode appMode ) {

		StringBuilder builder = new StringBuilder();
		builder.append( word );
		if ( appMode.getIdentifier().equals( ApplicationModeFactory.MODE_CANE ) ) {
			builder.append( CANE_AUDIO_POSTFIX );
		} else if ( appMode.getIdentifier().equals( ApplicationModeFactory.MODE_SNEAKERS ) ) {
			builder.append( SNEAKERS_AUDIO_POSTFIX );
		} else if ( appMode.getIdentifier().equals( ApplicationModeFactory.MODE_SCATE ) ) {
			builder.append( SCATE_AUDIO_POSTFIX );
		}

		return getContext().getResources().getIdentifier( builder.toString(), "raw", getContext().getPackageName() );
	}

	private List<String> getWords() {
		return words;
	}

	private WordContextFactory( Context context ) {
		setContext(context);
		init();
	}

	private void init() {
		// Arrays.asList gives a fixed-size list backed by the resource array.
		words = Arrays.asList(getContext().getResources().getStringArray(R.array.words_array_items));

		wordSwitcher = new SimpleWordSwitcher( PreferenceManager.getDefaultSharedPreferences( getContext() ), getWords() );
	}
	
	private void setContext( Context context ) {
		this.context = context;
	}
	
	private Context getContext() {
		return context;
	}
}
