/*
 * Drives fade and slide animations: each public method saves the callback in onFinish, builds an
 * Android Animation, and passes it to the subclass's showWithAnimation or hideWithAnimation.
 * onFinish is saved before that call so the subclass can read it when it attaches its listener.
 * Each call overwrites the callback saved by the previous one.
 */
package com.soltelix.android.reading.free.common.animation.component;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class BaseAnimator {
	/**
	 * Both durations are milliseconds as passed to Animation.setDuration, so a slide takes 3000 ms
	 * and a fade takes 500 ms.
	 */
	public static final long SLIDE_DURATION = 3000;
	public static final long FADE_DURATION = 500;
	// just save it
	protected Runnable onFinish = null;
	protected abstract void showWithAnimation(Animation animation);
	protected abstract void hideWithAnimation(Animation animation);
	
	public void fadeOut(Runnable onFinish) {
		this.onFinish = onFinish;
		
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(FADE_DURATION);
		
		hideWithAnimation(animation);
	}
	
	public void fadeIn(Runnable onFinish) {
		this.onFinish = onFinish;
		
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(FADE_DURATION);
		
		showWithAnimation(animation);
	}
	
	/**
	 * Moves the view horizontally from x delta offset to screenWidth with no vertical motion, then
	 * hides it.
	 */
	public void slideOut(float offset, float screenWidth, Runnable onFinish) {
		this.onFinish = onFinish;
		
		TranslateAnimation animation = new TranslateAnimation(
				offset, screenWidth, 0, 0);
		animation.setDuration(SLIDE_DURATION);
		
		hideWithAnimation(animation);
	}
	
	/**
	 * The reverse of slideOut, from screenWidth back to offset, and the view is shown rather than
	 * hidden.
	 */
	public void slideIn(float offset, float screenWidth, Runnable onFinish) {
		this.onFinish = onFinish;
		
		TranslateAnimation animation = new TranslateAnimation(
					screenWidth, offset, 0, 0);
			animation.setDuration(SLIDE_DURATION);
			
		showWithAnimation(animation);
	}
	
}
