/*
 * Moves the game to the next word on click. This happens only while the controller given through
 * init allows user actions.
 */
package com.soltelix.android.reading.free.scate.view;

import android.view.View;

public class NavigateNextTouchListener  implements View.OnClickListener {

	
	public void init (MainController controller) {
		setController(controller);
	}
	
	private MainController controller;
	public MainController getController() {
		return controller;
	}
	private void setController(MainController controller) {
		this.controller = controller;
	}
	
	public void onClick(View v) {
		if (getController().isUserActionsEnabled()){
			getController().nextWord();
		}
	}

}
