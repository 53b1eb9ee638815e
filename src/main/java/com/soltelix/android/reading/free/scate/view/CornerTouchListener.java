/*
 * Forwards taps on corner images to the MainController as answers, using the word stored in the
 * view's tag. A controller must be given through init before any event arrives.
 */
package com.soltelix.android.reading.free.scate.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class CornerTouchListener implements View.OnTouchListener, View.OnClickListener {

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
	
	/**
	 * Every touch event, such as both the down and up of one tap, is passed on without checking
	 * isUserActionsEnabled. Returning true consumes the event, so the view's own click handling
	 * and this onClick do not run for it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		ImageView imView = (ImageView) v;
		String userAnswer = (String) imView.getTag();
		
		getController().processAnswer(userAnswer);
		
		return true;
	}
	
	
	public void onClick(View v) {
		
		// Taps are ignored while the controller reports user actions as disabled.
		if (getController().isUserActionsEnabled()){
		
			ImageView imView = (ImageView) v;
			String userAnswer = (String) imView.getTag();
			
			getController().processAnswer(userAnswer);
		}
		
	}

}
