package com.cybezo.android.utility;

/**
 * Debug logging for the engine, written through android.util.Log under one tag.
 */
public class Log {
	private static final String TAG = "cybezo";
	
	public static void D( String message ){
		android.util.Log.d( TAG, message );
	}
}
