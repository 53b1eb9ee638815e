/*
 * Turns orientation sensor readings into which side of the device faces up, and calls the handler
 * only when that side changes. Readings start after resume and stop after pause. On a device with
 * no orientation sensor both calls do nothing and the handler is never called.
 */
package com.cybezo.android.event;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the orientation sensor and reports which side of the device is up
 */
public class OrientationListener implements SensorEventListener
{
    public final static int UNKNOWN = 0;
    public final static int TOP = 1;
    public final static int BOTTOM = 2;
    public final static int RIGHT = 3;
    public final static int LEFT = 4;

    private OrientationHandler handler = null;

    private SensorManager sensorManager = null;
    private Sensor orientationSensor = null;

    /**
     * Last reported side. Because it starts at UNKNOWN, the first reading that finds a side is
     * reported.
     */
    private int highSide = UNKNOWN;

    public OrientationListener(OrientationHandler handler, Context context)
    {
        this.handler = handler;

        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.orientationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void pause()
    {
        if (this.orientationSensor != null)
        {
            this.sensorManager.unregisterListener(this);
        }
    }

    public void resume()
    {
        if (this.orientationSensor != null)
        {
            this.sensorManager.registerListener(this, this.orientationSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onSensorChanged(SensorEvent event)
    {
        int highSide = UNKNOWN;

        // For this sensor type values[1] is pitch and values[2] is roll, both in degrees. Pitch is
        // tested first, so pitch -60 with roll 80 counts as TOP. When neither angle is past 45
        // degrees the result is UNKNOWN, and that is reported too if it differs from the last
        // side.
        if (event.values[1] < -45 && event.values[1] > -135)
        {
            highSide = TOP;     // top side up
        }
        else if (event.values[1] > 45 && event.values[1] < 135)
        {
            highSide = BOTTOM;   // bottom side up
        }
        else if (event.values[2] > 45)
        {
            highSide = RIGHT;   // right side up
        }
        else if (event.values[2] < -45)
        {
            highSide = LEFT;  // left side up
        }

        if (highSide != this.highSide)
        {
            // Stores the new side and passes it to the handler in one expression.
            this.handler.orientationChange(this.highSide = highSide);
        }
    }

    // Required to implement SensorEventListener, but not used.
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // Do nothing.
    }
}
