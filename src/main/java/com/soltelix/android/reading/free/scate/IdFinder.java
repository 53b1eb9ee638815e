/*
 * Turns letters, words and corner indices into drawable resource IDs. Each lookup joins a prefix
 * string resource with the given parts and looks the name up in the app's package.
 */
package com.soltelix.android.reading.free.scate;

import android.content.Context;

import com.soltelix.android.reading.free.R;

public class IdFinder {
	
	private Context context;

	public IdFinder (Context context) {
		this.context = context;
	}
	
	/**
	 * getIdentifier returns 0 when no drawable has the built name, so an unknown letter gives 0
	 * rather than an exception.
	 */
	public int getLetterResImageID(String letter){
		String prefix = context.getResources().getString(R.string.res_letter_prefix);
		return context.getResources().getIdentifier(prefix + letter, "drawable", context.getPackageName());
	}
	
	/**
	 * The name is the string-resource prefix, then the mode prefix, then the word; mode prefix
	 * "head_" with word "cat" appends "head_cat".
	 */
	public int getCornerWordResImageID(String word, String modePrefix){
		String prefix = context.getResources().getString(R.string.res_image_prefix);
		return context.getResources().getIdentifier(prefix + modePrefix + word, "drawable", context.getPackageName());
	}
	public int getCornerResImageID(String corner, String modePrefix){
		String prefix = context.getResources().getString(R.string.res_corner_prefix);
		return context.getResources().getIdentifier(prefix + modePrefix + corner, "drawable", context.getPackageName());
	}

}
