/*
 * Picks the answer options for a word. It copies the word list and randomly discards entries other
 * than the target until CORNERS_COUNT remain. It then draws the survivors in random order.
 */
package com.soltelix.android.reading.free.scate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WordsRandomizer {

	private List<String> words;
	private List<String> getWords() {
		return words;
	}
	private void setWords(List<String> words) {
		this.words = words;
	}

	public WordsRandomizer (List<String> words){
		setWords(words);
	}
	
	
	
	public List<String> generateWordList (String word){
		
		List<String> intermediateResult = new ArrayList<String>();
		Random randomizer = new Random ();

		// Clone words array
		intermediateResult.addAll(getWords());
		
		// Find random Corner Answers Array
		while (intermediateResult.size() > Consts.CORNERS_COUNT){
			int randomInt = randomizer.nextInt(intermediateResult.size());
			// The target word is never removed, so it stays among the four answers if it was in
			// the list. A list of four or fewer words skips this loop entirely.
			if (!intermediateResult.get(randomInt).equals(word)){
				intermediateResult.remove(randomInt);
			}
		}	
		
		List<String> result = new ArrayList<String>();
		
		while (intermediateResult.size() > 0){
			int randomInt = randomizer.nextInt(intermediateResult.size());
			result.add(intermediateResult.get(randomInt));		
			intermediateResult.remove(randomInt);
		}	
		
		return result;
	}
	
	
}
