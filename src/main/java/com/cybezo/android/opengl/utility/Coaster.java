package com.cybezo.android.opengl.utility;

/**
 * The Coaster class is used to create continuous linear motion over a limited time.
 */
public class Coaster {
	// Default length for a coast to last (one day, in milliseconds).
	private static final long A_VERY_LONG_TIME = 24*60*60*1000;

	// internal state variables -- for controlling the current state of the Coaster's motion
	private long millis = 0;
	private float percentComplete = 1;
	private float percentCoasted = 1;
	private float rate = 0;
	private float currentRate = 0;
	private long startTime = 0;
	private long coastMillis = 0;
	private float currentCoast = 0;
	private long currentCoastMillis = 0;
	private float coastDelta = 0;
	
	/**
	 * Stop the Coaster's movement and set it to its "rest" position.
	 */
	public void stop(){
		// State variables of instance of the Coaster class.
		percentComplete = 1;
		percentCoasted = 1;
		coastMillis = 0;
		coastDelta = 0;
		currentRate = 0;
	}

	public void start( float rate, long millisToCoast ){
		// initialize the coaster to zero.
		stop();
		
		// if the rate of travel is zero, the coaster is, in a sense, already stopped.
		if( rate != 0 ){
			// Set-up local coast variables.
			percentComplete = 0;
			percentCoasted = 0;
			this.rate = rate;
			startTime = FrameClock.Millis;
			coastMillis = millisToCoast;
			currentCoast = 0;
		}
	}
	
	/**
	 * Begin moving the coaster.  This will cause the coaster to come to a stop over 
	 * A_VERY_LONG_TIME milliseconds.
	 * @param rate the starting rate for the Coaster to travel.
	 */
	public void start( float rate ){
		start(rate, A_VERY_LONG_TIME);
	}
	
	/**
	 * @return the amount of movement the coaster is currently making. 
	 */
	public final float getCoast(){
		// Once complete or stopped, percentComplete is 1, so no recalculation happens and the 0
		// delta and rate are returned.
		if( percentComplete < 1 && millis != FrameClock.Millis ){
			recalculate();
		}	
		return coastDelta;
	}
	
	/**
	 * @return the percentage of movement the coaster has completed so far, 
	 * in relation to the total distance it will ever move.
	 */
	public final float getPercent(){
		if( percentComplete < 1 && millis != FrameClock.Millis ){
			recalculate();
		}	
		return percentComplete;
	}
	
	public float getCurrentRate() {
		if( percentComplete < 1 && millis != FrameClock.Millis ){
			recalculate();
		}	
		return currentRate;
	}
	
	private void recalculate(){
		millis			= FrameClock.Millis;
		currentCoastMillis 	= millis - startTime;
		// Elapsed share of the coast. A zero coastMillis gives NaN or infinity here, and both take
		// the completed branch below.
		percentComplete = (float)(currentCoastMillis) / (float)coastMillis;
		// Eases out: sin(p * 90 degrees). Example: at half the time, about 0.707 of the total
		// distance rate * coastMillis has been covered.
		percentCoasted 	= (float)(Math.sin( percentComplete * 90.0 * (Math.PI / 180.0)));
		
		if( percentComplete < 1 ){
			// Compute the delta.
			coastDelta 	= currentCoast;
			currentCoast = rate * coastMillis * percentCoasted;
			coastDelta 	= currentCoast - coastDelta;
			// Falls from |rate| to 0 as percentCoasted reaches 1.
			currentRate	= Math.abs(rate) * (1 - percentCoasted);
		}
		else {
			percentComplete = 1;
			percentCoasted = 1;
			// Coaster is complete.  No need to continue calculating the current motion.
			coastDelta = 0;
			currentRate = 0;
		}
	}
}
