/*
 * Fixed counts of answer corners and of letters per word, shared by WordsRandomizer and
 * ImageLoader.
 */
package com.soltelix.android.reading.free.scate;

public class Consts {
	
	public static final int CORNERS_COUNT = 4;
	public static final int LETTERS_COUNT = 3;
	
}
