/*
 * Callback interface that reports the end of an animation by its name.
 */
package com.soltelix.android.reading.free.common.animation.surface;

public interface AnimationCallback {

	public void animationFinished(String animationName);
	
}
