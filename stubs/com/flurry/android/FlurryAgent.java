package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, with only the members the app calls. It sends nothing
 * anywhere: each event is written to the log under the tag "FlurryAgent", so a run can see it.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static boolean LogEnabled = true;

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean enabled) {
		LogEnabled = enabled;
	}

	public static void setCaptureUncaughtExceptions(boolean capture) {
	}

	public static void onStartSession(Context context, String apiKey) {
		if (LogEnabled) {
			Log.d(TAG, "session started: " + context.getClass().getSimpleName());
		}
	}

	public static void onEvent(String eventId) {
		Log.i(TAG, eventId);
	}

	public static void onEndSession(Context context) {
		if (LogEnabled) {
			Log.d(TAG, "session ended: " + context.getClass().getSimpleName());
		}
	}
}
