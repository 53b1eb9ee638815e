/*
 * Animation iterator that also supplies the bitmap for the current frame.
 */
package com.soltelix.android.reading.free.common.animation.surface;

import android.graphics.Bitmap;

public interface FrameIterator extends AnimationIterator {
	Bitmap getFrameBitmap();
}
