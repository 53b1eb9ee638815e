/*
 * Carries the data for one round: the target word, the candidate answers shown in the corners, and
 * two letter-ID arrays, all set through plain setters.
 */
package com.soltelix.android.reading.free.scate;

import java.util.List;

public class WordContext {
	
	private String word;
	
	public void setWordList(List<String> wordList) {
		this.wordList = wordList;
	}

	private List<String> wordList;
	
	public WordContext (String word){
		setWord(word);
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	
	/**
	 * WordContextFactory leaves both letter-ID arrays null and fills only the word and the word
	 * list.
	 */
	private int[] wordLetterIDs;

	public int[] getWordLetterIDs() {
		return wordLetterIDs;
	}
	public void setWordLetterIDs(int[] wordLetterIDs) {
		this.wordLetterIDs = wordLetterIDs;
	}
	private int[] wordLetterIDs_hl;

	public int[] getWordLetterIDs_hl() {
		return wordLetterIDs_hl;
	}
	public void setWordLetterIDs_hl(int[] wordLetterIDs_hl) {
		this.wordLetterIDs_hl = wordLetterIDs_hl;
	}
	
	public List<String> getWordList() {
		return wordList;
	}

	
}
