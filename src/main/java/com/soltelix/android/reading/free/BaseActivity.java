/*
 * Sets up each activity that extends it: landscape orientation, volume keys bound to the music
 * stream, and a Flurry analytics session opened on start and closed on stop. Each start also logs
 * an event named after the concrete subclass, so every subclass is tracked separately without
 * extra code.
 */
package com.soltelix.android.reading.free;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

public class BaseActivity extends Activity {

// ------------------------------ FIELDS ------------------------------

    /**
     * Landscape orientation that may follow the sensor between both landscape directions.
     */
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    /**
     * API level 9 is the first that accepts the sensor-landscape value; older devices get fixed
     * landscape instead.
     */
    public static final int ANDROID_BUILD_GINGERBREAD = 9;

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
            setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setCaptureUncaughtExceptions(false);
        FlurryAgent.onStartSession(this, Config.STORE.getFlurryAppId());

        FlurryAgent.onEvent(getClass().getSimpleName()); // visited activity event
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
