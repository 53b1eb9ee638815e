/*
 * When an animation ends, runs the optional callback and then, if asked, sets the view to GONE;
 * the start and repeat events do nothing.
 */
package com.soltelix.android.reading.free.common.animation.component;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnimationListener implements Animation.AnimationListener {	
	private View view;
	private boolean hideOnEnd;
	private Runnable onFinish = null;
	
	public ViewAnimationListener(View v, boolean hide, Runnable runnable) {
		view = v;
		hideOnEnd = hide;
		onFinish = runnable;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (onFinish != null) {
			onFinish.run();
		}
		
		// Runs after the callback, so the callback still sees the view's earlier visibility.
		if (hideOnEnd)
			view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// no op		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// no op
	}
	
}
