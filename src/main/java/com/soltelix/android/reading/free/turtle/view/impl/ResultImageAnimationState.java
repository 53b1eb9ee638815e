package com.soltelix.android.reading.free.turtle.view.impl;

/**
 * Defines states of plane animation process.
 */
public enum ResultImageAnimationState {
	
	/**
	 * Plane is moving towards its waiting position.
	 */
	STARTING,
	/**
	 * Plane is in waiting position.
	 */
	WAITING,
	/**
	 * Plane is leaving the screen.
	 */
	FINISHING;

}
