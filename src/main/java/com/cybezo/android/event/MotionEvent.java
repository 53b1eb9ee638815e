/*
 * Each getter forwards straight to the held Android event, so a null event given to the
 * constructor fails only at the first reading. The index-free getX and getY read the first
 * pointer.
 */
package com.cybezo.android.event;

/**
 * Wraps an android.view.MotionEvent with the few readings TouchListener takes from it.
 */
public class MotionEvent
{
    private android.view.MotionEvent event = null;

    public MotionEvent(final android.view.MotionEvent event)
    {
        this.event = event;
    }

    public float getX()
    {
        return this.event.getX();
    }

    public float getY()
    {
        return this.event.getY();
    }

    public int getAction()
    {
        return this.event.getAction();
    }

    public int getPointerCount()
    {
        return this.event.getPointerCount();
    }

    /**
     * pointerIndex must run from 0 to getPointerCount() - 1.
     */
    public float getX(final int pointerIndex)
    {
        return this.event.getX(pointerIndex);
    }

    public float getY(final int pointerIndex)
    {
        return this.event.getY(pointerIndex);
    }
}
