package com.cybezo.android.opengl.utility;

/**
 * A simple class for moving a point around a circle.
 */
public class Circler {
	// internal state variables
	private long millis = 0;
	private long speed = 0;
	private double speedDouble = 0;
	private float radius = 0;
	private float x = 0;
	private float y = 0;
	private long pauseOffset = 0;
	private long time = 0;
	private double radians = 0;
	
	public Circler( long speed, float radius ){
		this.speed = speed;
		this.speedDouble = this.speed;	
		this.radius = radius;
	}
	
	/** Where the object is X-based. */
	public float getX(){
		// Recomputed at most once per frame-clock tick, so x and y stay in step within a frame.
		if( millis != FrameClock.Millis ){
			recalculate();
		}
		return x;
	}
	
	/** Where the object is Y-based. */
	public float getY(){
		if( millis != FrameClock.Millis ){
			recalculate();
		}
		return y;
	}
	
	private void recalculate(){
		millis	= FrameClock.Millis;
		// Position within the current revolution, from 0 to speed-1 ms; speed must not be zero,
		// since a long % 0 throws ArithmeticException.
		time 	= (millis - pauseOffset) % speed;
		// Converts the time to an angle. Example: speed 4000 and time 1000 give 90 degrees, so x
		// is 0 and y is radius.
		radians = (time * 360.0 / speedDouble) * (Math.PI / 180.0);
		x 		= (float)(Math.cos(radians) * radius);
		y 		= (float)(Math.sin(radians) * radius);
	}

}
