/*
 * Actions the game screen offers its touch listeners: answering, moving between words, switching
 * mode and saying a letter.
 */
package com.soltelix.android.reading.free.scate.view;

import android.widget.ImageView;

public interface MainController {

	void processAnswer(String answer);
	
	void nextWord ();
	void previousWord ();
	
	void switchApplicationMode (String modeName);
	
	void sayLetter (String letter, ImageView view);
	
	boolean isUserActionsEnabled ();
}
