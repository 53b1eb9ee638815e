package com.cybezo.android.opengl.utility;

/** Waggler is a class for adding circular "wagging" motion along the X, Y and Z axes.
 */
public class Waggler {
	
	// Default values in case the waggler is called upon without
	// setting the waggle parameters, explicitly.
	private static final double DEFAULT_RADIUS 	= 0.01;
	/**
	 * One full cycle every 6000 ms.
	 */
	private static final long DEFAULT_SPEED 	= 6000;

	// Time variables for controlling updates.
	private long 		millis    			= 0;		
	
	// X-variables for waggle motion's radii, internal rate, how fast to waggle and 
	// the current waggle amount.
	private double	waggleRadiusX			= DEFAULT_RADIUS;
	private long 	waggleSpeedX    		= DEFAULT_SPEED;
	/**
	 * Double copy of the speed for the angle division; each setter updates it together with the
	 * long.
	 */
	private double 	waggleSpeedDoubleX 		= waggleSpeedX;
	private float   waggleX      			= 0;

	// Y-variables for waggle motion's radii, internal rate, how fast to waggle and 
	// the current waggle amount.
	private double	waggleRadiusY			= DEFAULT_RADIUS;
	private long 	waggleSpeedY    		= DEFAULT_SPEED;
	private double 	waggleSpeedDoubleY 		= waggleSpeedY;
	private float   waggleY      			= 0;

	// Z-variables for waggle motion's radii, internal rate, how fast to waggle and 
	// the current waggle amount.
	private double	waggleRadiusZ			= DEFAULT_RADIUS;
	private long 	waggleSpeedZ    		= DEFAULT_SPEED;
	private double 	waggleSpeedDoubleZ 		= waggleSpeedZ;
	private float   waggleZ      			= 0;
	
	// Keep tabs on variables for whether the waggler is currently wagging, its pause offset,
	// the time in pause, a running time variable and the radians of circular motion currently.
	private boolean	waggle 					= true;
	private long 	pauseTime 				= 0;
	/**
	 * Total time spent paused. Subtracting it from the clock makes the motion resume where it
	 * stopped instead of jumping ahead.
	 */
	private long 	pauseOffset 			= 0;
	private long 	time					= 0;
	private double	radians					= 0;
		
	/** Set waggle-X's parameters.
	 * @param radius the circular radius of motion when waggling X.
	 * @param speed the time in milliseconds for a full circular waggle.
	 */
	public void setWaggleX( float radius, long speed ){
		waggleRadiusX 		= radius;
		waggleSpeedX 		= speed;
		waggleSpeedDoubleX 	= waggleSpeedX;
	}
	
	public float getRadiusX(){ 
		return (float)waggleRadiusX; 
	}
	
	/** Set waggle-Y's parameters.
	 * @param radius the circular radius of motion when waggling Y.
	 * @param speed the time in milliseconds for a full circular waggle.
	 */
	public void setWaggleY( float radius, long speed ){
		waggleRadiusY 		= radius;
		waggleSpeedY 		= speed;
		waggleSpeedDoubleY 	= waggleSpeedY;
	}
	
	public float getRadiusY(){ 
		return (float)waggleRadiusY; 
	}
	
	/** Set waggle-Z's parameters.
	 * @param radius the circular radius of motion when waggling Z.
	 * @param speed the time in milliseconds for a full circular waggle.
	 */
	public void setWaggleZ( float radius, long speed ){
		waggleRadiusZ 		= radius;
		waggleSpeedZ 		= speed;
		waggleSpeedDoubleZ 	= waggleSpeedZ;
	}
	
	public float getRadiusZ(){ 
		return (float)waggleRadiusZ; 
	}
	
	/** Pause/Unpause the waggle's circular motion. */
	public void setWaggle( boolean waggle ){
		// Only a real toggle takes effect; repeating the same value leaves pauseTime and
		// pauseOffset untouched.
		if( this.waggle != waggle ){
			this.waggle = waggle;
			if( this.waggle == false ){
				pauseTime = FrameClock.Millis;	
			} else {
				// Adds the length of the pause just ended. Example: paused at 5000, resumed at
				// 8000, so 3000 more is subtracted from later times.
				pauseOffset += FrameClock.Millis - pauseTime;
			}
		}
	}

	/** Get the waggle's X-based translation.  It can be used as an
	 * alternative eye-based translation, if translating the objects EYE
	 * position is too confusing.
	 * @return when translating the OBJECT, using translateM with
	 * the values returned from this call will provide a circular motion. 
	 */
	public float getWaggleX() {
		// do not do any calculations if the waggle is not even needed.
		if( waggle == true && millis != FrameClock.Millis ){
			recalculate();
		}	
		return waggleX;
	}

	/** Get the waggles' Y-based translation.  It can be used as an
	 * alternative eye-based translation, if translating the objects EYE
	 * position is too confusing.
	 * @return when translating the OBJECT, using translateM with
	 * the values returned from this call will provide a circular motion. 
	 */
	public float getWaggleY() {
		// do not do any calculations if the waggle is not even needed.
		if( waggle == true && millis != FrameClock.Millis ){
			recalculate();
		}	
		return waggleY;
	}
	
	/** Get the waggle's Z-based translation.  It can be used as an
	 * alternative eye-based translation, if translating the objects EYE
	 * position is too confusing.
	 * @return when translating the OBJECT, using translateM with
	 * the values returned from this call will provide a circular motion. 
	 */
	public float getWaggleZ() {
		// do not do any calculations if the waggle is not even needed.
		if( waggle == true && millis != FrameClock.Millis ){
			recalculate();
		}	
		return waggleZ;
	}
	
	private void recalculate(){
		// update the current time.
		millis = FrameClock.Millis;
		
		// Recompute the x-based waggling
		time 	= (millis - pauseOffset) % waggleSpeedX;
		// Example: speed 6000 and time 1500 give 90 degrees, which is pi/2 radians.
		radians = ((time * 360.0 / waggleSpeedDoubleX) * (Math.PI / 180));
		// X uses cosine while Y and Z use sine, so with equal speeds X and Y trace a circle, and Y
		// and Z move together.
		waggleX = (float)(Math.cos(radians) * waggleRadiusX);
		
		// Recompute the y-based waggling
		time 	= (millis - pauseOffset) % waggleSpeedY;
		radians = ((time * 360.0 / waggleSpeedDoubleY) * (Math.PI / 180));
		waggleY = (float)(Math.sin(radians) * waggleRadiusY);
		
		// Recompute the z-based waggling
		time 	= (millis - pauseOffset) % waggleSpeedZ;
		radians = ((time * 360.0 / waggleSpeedDoubleZ) * (Math.PI / 180));
		waggleZ = (float)(Math.sin(radians) * waggleRadiusZ);
	}
}
