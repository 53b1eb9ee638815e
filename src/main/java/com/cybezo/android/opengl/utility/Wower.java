package com.cybezo.android.opengl.utility;

public class Wower { 

	// internal state variables -- for controlling the current state of the wow motion
	private long startMillis = 0;
	private long millis    	 = 0;
	private long duration	 = 0;
	private float radius     = 0;
	private float x 		 = 0;
	private float y 		 = 0;
	private long time 		 = 0;
	private double radians 	 = 0;
	/**
	 * Create a wow-Effect.
	 * @param duration the length of time, in milliseconds, over which the wow effect should incur.
	 * @param radius the amount of motion to use for the total x and y amounts added to any visual object.
	 */
	public Wower( long duration, float radius ){
		this.duration = duration;
		this.radius = radius;
	}
	
	/**
	 * The amount of horizontal translation to wow,
	 * at any given time.
	 * @return rises up to radius and eventually comes back to zero.
	 */
	public float getX(){
		if( millis != FrameClock.Millis ){
			recalculate();
		}
		return x;
	}
	
	/**
	 * The amount of vertical translation to wow,
	 * at any given time.
	 * 
	 * @return rises up to radius and eventually comes back to zero.
	 */
	public float getY(){
		if( millis != FrameClock.Millis ){
			recalculate();
		}
		return y;
	}
	
	private void recalculate(){
		// The effect starts on the first read. A frame clock of 0 leaves startMillis unset, so the
		// start is taken again on the next read.
		if( startMillis == 0 ){
			startMillis = FrameClock.Millis;
		}
		millis	 		= FrameClock.Millis;
		time 	 		= (millis - startMillis);
		// After the duration, both offsets stay at 0.
		if( time >= duration ){
			x = 0;
			y = 0;
		}
		else {
			// Time is halved, so over the whole duration the angle only sweeps 0 to 180 degrees.
			// Example: duration 1000 and time 500 give 90 degrees, which is the full radius.
			radians 		= (360.0 * (time >> 1) / duration) * (Math.PI / 180.0);
			x		 		= (float)(Math.sin(radians) * radius);
			// y and x are currently the same-- but this could easily changed.
			y		 		= x;
		}
	}
}
