/*
 * Tracks animation progress by wall-clock time: startTime is set by the first next call, and each
 * next records lastStepTime, so progress is the gap between them divided by the duration. A
 * startTime of 0 means not started, and first resets both times to 0 so the following step
 * restarts the clock. Looped iterators restart startTime once a full duration has passed and never
 * report done.
 */
package com.soltelix.android.reading.free.common.animation.surface.impl;

import com.soltelix.android.reading.free.common.animation.surface.AnimationIterator;

public class BaseAnimationIterator implements AnimationIterator {
	private int animationDuration;
	private long startTime;
	private long lastStepTime;
	private boolean loopedFlg;
		
	public BaseAnimationIterator(int animationDuration) {
		this.animationDuration = animationDuration;
		lastStepTime = 0;
		setLoopedFlg(false);
		setStartAnimationTime(0);
	}
	
	public void next() {
		if (getStartAnimationTime() == 0) {
			setStartAnimationTime(System.currentTimeMillis());
		}
		
		// Compares the previous step's time, because lastStepTime is updated only below, so the
		// restart happens one step after the duration is reached.
		if (getLoopedFlg()) {
			if (getLastStepTime() - getStartAnimationTime() >= getAnimationDuration()) {
				setStartAnimationTime(System.currentTimeMillis());
			}
		}
		
		setLastStepTime(System.currentTimeMillis());
	}
	
	public void first() {
		setStartAnimationTime(0);
		setLastStepTime(0);
	}

	@Override
	public boolean done() {
		// not done if looped animation
		if (!getLoopedFlg()) {
			return getLastStepTime() - getStartAnimationTime() >= getAnimationDuration();
		} else {
			return false;
		}
	}
	
	/**
	 * Fraction of the duration elapsed at the last step, for example 750 ms into 1500 ms gives
	 * 0.5. Before the first next both times are 0, so it gives 0, and it can exceed 1.
	 */
	protected float getAnimationCompleteness() {
		double elapsedTime = getLastStepTime() - getStartAnimationTime();
		return (float)(elapsedTime / getAnimationDuration());
	}

	protected int getAnimationDuration() {
		return animationDuration;
	}
	
	protected void setLoopedFlg(boolean loopedFlg) {
		this.loopedFlg = loopedFlg;
	}

	protected boolean getLoopedFlg() {
		return loopedFlg;
	}

	protected void setStartAnimationTime(long startAnimationTime) {
		this.startTime = startAnimationTime;
	}

	protected long getStartAnimationTime() {
		return startTime;
	}
	
	protected void setLastStepTime(long lastStepTime) {
		this.lastStepTime = lastStepTime;
	}

	protected long getLastStepTime() {
		return lastStepTime;
	}
}
