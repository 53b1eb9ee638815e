/*
 * Handles taps on letter images by passing the letter in the view's tag, together with the view
 * itself, to MainController.sayLetter. init must run first to supply the controller.
 */
package com.soltelix.android.reading.free.scate.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class LetterTouchListener  implements View.OnClickListener {

	private Context context;
	
	public Context getContext() {
		return context;
	}
	private void setContext(Context context) {
		this.context = context;
	}
	
	public void init (Context context, MainController controller) {
		setContext(context);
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
		
		// Taps are dropped while the controller disables user actions.
		if (getController().isUserActionsEnabled()){
			ImageView imView = (ImageView) v;
			String letter = (String) imView.getTag();
			
			getController().sayLetter(letter, imView);
		}
	}

}
