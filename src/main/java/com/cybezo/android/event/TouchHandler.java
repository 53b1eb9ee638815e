package com.cybezo.android.event;

import android.view.View;

/**
 * Receives the touches that TouchListener reads. Distances are fractions of the screen size;
 * x and y of touchDown and touchUp are pixels.
 */
public interface TouchHandler
{
    public void touchDown(View view, float x, float y);
    public void touchMove(View view, float x, float y, float xFromDown, float yFromDown);
    public void touchUp(View view, float x, float y, float xFromDown, float yFromDown, float xVelocity, float yVelocity, boolean clicked, long msecsDown);
    public void multitouchMove(View view, float distance);
    public void longTouch(View view);
}
