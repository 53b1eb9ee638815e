/*
 * Creates WordContext objects for the word game. It loads the animal word list from a string-array
 * resource once, then chooses a word: random for the default, next or previous through
 * WordSwitcher, or unchanged. It pairs that word with a freshly shuffled answer list from
 * WordsRandomizer. The instance is kept in a static field, so the Context passed on the first
 * getInstance call is retained and later arguments are ignored.
 */
package com.soltelix.android.reading.free.scate;

import android.content.Context;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.util.WordSwitcher;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WordContextFactory {

	private static WordContextFactory factory = null;
	
	private Context context;

	public static WordContextFactory getInstance(Context context) {

		if (factory == null) {
			factory = new WordContextFactory(context);
		}

		return factory;
	}

	private WordSwitcher wordSwitcher;
	
	private List<String> words;
	private List<String> getWords() {
		return words;
	}
	
	private WordContextFactory(Context context) {
		setContext(context);
		init();
	}

	private void init() {
		// Arrays.asList gives a fixed-size list backed by the resource array. The list is shared
		// with WordSwitcher and every WordsRandomizer, and WordsRandomizer copies it before
		// removing items.
		this.words = Arrays.asList(getContext().getResources().getStringArray(
				R.array.words_array_animals));
		
		wordSwitcher = new WordSwitcher(getWords());
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private Context getContext() {
		return context;
	}

	
	public WordContext getDefaultContext () {
		// generate defaultWordContext
		WordContext result = new WordContext(getDefaultWord());
		WordsRandomizer wr = new WordsRandomizer(getWords());
		result.setWordList(wr.generateWordList(result.getWord()));
		return result;
	}
	

	public WordContext getNextWordContext (WordContext currentContext){
		// Get next word
		WordContext result = new WordContext(wordSwitcher.getNextWord(currentContext.getWord()));
		WordsRandomizer wr = new WordsRandomizer(getWords());
		result.setWordList(wr.generateWordList(result.getWord()));
		return result;
	}
	
	
	 private String getDefaultWord () {
		 // This throws if the words array is empty, since nextInt needs a positive bound.
		 return getWords().get(new Random().nextInt(getWords().size()));
	 }

	  public WordContext getPreviousWordContext (WordContext currentContext) {
			// Get previous word
			WordContext result = new WordContext(wordSwitcher.getPreviousWord(currentContext.getWord()));
			WordsRandomizer wr = new WordsRandomizer(getWords());
			result.setWordList(wr.generateWordList(result.getWord()));
			return result;
	  }
	  
	  /**
	   * Keeps the same word but builds a new context, so only the corner answers and their order
	   * change.
	   */
	  public WordContext getRegeneratedCurrentWordContext (WordContext currentContext) {
			// Regenerate answers for current word
			WordContext result = new WordContext(currentContext.getWord());
			WordsRandomizer wr = new WordsRandomizer(getWords());
			result.setWordList(wr.generateWordList(result.getWord()));
			return result;
	  }
}
