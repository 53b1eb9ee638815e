/*
 * Frame-by-frame looping animation: the total duration is the frame count times one frame's
 * duration, and the current frame index comes from the elapsed fraction that BaseAnimationIterator
 * computes. getFrameBitmap loads the bitmap for that index from resources through ResBitmapLoader
 * on each call.
 */
package com.soltelix.android.reading.free.common.animation.surface.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.soltelix.android.reading.free.common.animation.surface.FrameIterator;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;

import java.util.List;

public class FrameAnimationIterator extends BaseAnimationIterator implements FrameIterator {
	private List<Integer> frameBitmapIDs;
	private Context context;
	
	public FrameAnimationIterator(List<Integer> frames, Context context, int oneFrameDuration) {
		// For example, 4 frames at 100 ms each give a 400 ms cycle.
		super(frames.size() * oneFrameDuration);
		this.setContext(context);
		setFrameBitmapIDs(frames);
		// Looping means done never returns true and the clock restarts each cycle.
		setLoopedFlg(true);
	}

	private void setFrameBitmapIDs(List<Integer> frames) {
		this.frameBitmapIDs = frames;
	}
	
	private int getFrameIndex() {
		float completeness = getAnimationCompleteness();
		float lastFrameIndex = getFrameBitmapIDs().size() - 1;
		// Maps progress onto indexes 0 to size-1, each frame an equal share. For example, 0.5 over
		// 4 frames gives floor(2.0) = 2.
		int currentIndex = (int)Math.floor(completeness * getFrameBitmapIDs().size()); 
		// Keeps the index inside the list, since completeness can pass 1 before the loop restarts.
		if (currentIndex > lastFrameIndex) {
			currentIndex = (int)lastFrameIndex;
		} else if (currentIndex < 0) {
			currentIndex = 0;
		}
		
		return currentIndex;
	}

	@Override
	public Bitmap getFrameBitmap() {
		return ResBitmapLoader.loadResBitmap(
				getContext().getResources(),
				getFrameBitmapIDs().get(getFrameIndex()));
	}
	
	private List<Integer> getFrameBitmapIDs() {
		return frameBitmapIDs;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private Context getContext() {
		return context;
	}
}
