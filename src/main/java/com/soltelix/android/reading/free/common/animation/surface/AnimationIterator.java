/*
 * Step contract for timed animations: first resets, next advances, done reports completion.
 */
package com.soltelix.android.reading.free.common.animation.surface;

public interface AnimationIterator {
	void first();
	void next();
	boolean done();
}
