/*
 * Static single-frame FrameIterator: the bitmap is loaded once and returned on every call,
 * stepping does nothing, and done always reports false, so the animation never ends.
 */
package com.soltelix.android.reading.free.common.animation.surface.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.soltelix.android.reading.free.common.animation.surface.FrameIterator;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;

public class OneFrameStubIterator implements FrameIterator {
	private Bitmap bitmap;
	
	public OneFrameStubIterator(Context context, Integer bitmapID) {
		// The bitmap is loaded here at construction, so the context is not kept afterwards.
		setBitmap(ResBitmapLoader.loadResBitmap(context.getResources(), bitmapID));
	}
	
	@Override
	public Bitmap getFrameBitmap() {
		return bitmap;
	}

	@Override
	public void next() {
		// no op
	}

	@Override
	public void first() {
		// no op
	}

	@Override
	public boolean done() {
		return false;
	}

	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
