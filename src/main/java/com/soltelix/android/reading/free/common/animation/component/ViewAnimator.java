/*
 * Applies BaseAnimator's animations to one image view and attaches a ViewAnimationListener that
 * carries the saved onFinish callback.
 */
package com.soltelix.android.reading.free.common.animation.component;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ViewAnimator extends BaseAnimator {
	private ImageView view;
	
	public ViewAnimator(ImageView view) {
		this.view = view;
	}

	@Override
	protected void hideWithAnimation(Animation animation) {
		animation.setAnimationListener(new ViewAnimationListener(view, true, onFinish));
		view.startAnimation(animation);
	}

	@Override
	protected void showWithAnimation(Animation animation) {
		// Made visible before starting, since a GONE view would not show the fade or slide in.
		view.setVisibility(View.VISIBLE);
		animation.setAnimationListener(new ViewAnimationListener(view, false, onFinish));
		view.startAnimation(animation);		
	}

}
