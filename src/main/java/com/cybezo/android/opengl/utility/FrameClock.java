package com.cybezo.android.opengl.utility;

import android.os.SystemClock;

/**
 * One clock for every animation in a frame. Tick() once per frame; everything drawn in that frame
 * then reads the same Millis.
 */
public class FrameClock {
	/** Milliseconds of uptime at the last tick. */
	public static long Millis = 0;
	/** Milliseconds between the last two ticks; 0 on the first tick. */
	public static long MillisDelta = 0;
	
	public static void Tick(){
		final long now = SystemClock.uptimeMillis();
		MillisDelta = ( Millis == 0 ) ? 0 : now - Millis;
		Millis = now;
	}
	
	/** Frames per second over the last tick, or 0 when no time has passed. */
	public static float FPS(){
		return ( MillisDelta == 0 ) ? 0 : 1000.0f / MillisDelta;
	}
}
