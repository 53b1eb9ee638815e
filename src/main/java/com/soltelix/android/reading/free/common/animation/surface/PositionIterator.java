/*
 * Animation iterator that also supplies the current x and y position.
 */
package com.soltelix.android.reading.free.common.animation.surface;

public interface PositionIterator extends AnimationIterator {
	float getCurrentXPosition();
	float getCurrentYPosition();
}
