/*
 * Straight-line movement over a fixed duration: the position is the start point plus the offset
 * scaled by the elapsed fraction from BaseAnimationIterator. The looped flag stays false from the
 * base constructor, so done becomes true once the duration has passed, and the cap holds the
 * position at start plus the full offset after that. The setters can change the path
 * mid-animation, and the next position read uses the new values.
 */
package com.soltelix.android.reading.free.common.animation.surface.impl;

import com.soltelix.android.reading.free.common.animation.surface.PositionIterator;

public class TranslationAnimationIterator extends BaseAnimationIterator implements PositionIterator {
	private float animationXOffset;
	private float animationYOffset;
	private float startXPosition;
	private float startYPosition;

	public TranslationAnimationIterator(
			float animationXOffset, float animationYOffset,
			float startXPosition, float startYPosition,
			int animationDuration) {
		super(animationDuration);
		setAnimationOffset(animationXOffset, animationYOffset);
		setAnimationStartPosition(startXPosition, startYPosition);
	}

	public float getCurrentXPosition() {
		// Caps overshoot: offset 200 at completeness 1.2 gives 240, clamped to 200, and -200
		// gives -240, clamped to -200.
		float deltaX = getAnimationXOffset() * getAnimationCompleteness();
		if (Math.abs(deltaX) > Math.abs(animationXOffset)) {
			deltaX = animationXOffset;
		}
		
		return getStartXPosition() + deltaX;
	}

	public float getCurrentYPosition() {
		// Same cap as the x axis.
		float deltaY = getAnimationYOffset() * getAnimationCompleteness(); 
		if (Math.abs(deltaY) > Math.abs(animationYOffset)) {
			deltaY = animationYOffset;
		}
		
		return getStartYPosition() + deltaY;
	}
	
	/**
	 * Offsets are relative distances, not end coordinates: a start of 50 with an offset of 200
	 * ends at 250.
	 */
	public void setAnimationOffset(float xOffset, float yOffset) {
		this.animationXOffset = xOffset;
		this.animationYOffset = yOffset;
	}
	
	public void setAnimationStartPosition(float xPosition, float yPosition) {
		this.startXPosition = xPosition;
		this.startYPosition = yPosition;
	}
	
	public float getAnimationXOffset() {
		return animationXOffset;
	}

	public float getAnimationYOffset() {
		return animationYOffset;
	}

	private float getStartXPosition() {
		return startXPosition;
	}

	private float getStartYPosition() {
		return startYPosition;
	}
}
