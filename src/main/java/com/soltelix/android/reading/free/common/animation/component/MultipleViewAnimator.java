/*
 * Holds a list of image views for BaseAnimator's fade and slide calls; its show and hide hooks
 * have empty bodies, so the built animations are not started.
 */
package com.soltelix.android.reading.free.common.animation.component;

import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.List;

public class MultipleViewAnimator extends BaseAnimator {
	// just save it 
	private Runnable onFinish = null;
	private List<ImageView> views;
	
	public MultipleViewAnimator(List<ImageView> views) {
		this.views = views;
	}

	@Override
	protected void hideWithAnimation(Animation animation) {
	}

	@Override
	protected void showWithAnimation(Animation animation) {
	}

}
