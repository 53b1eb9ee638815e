package com.cybezo.android.event;

import android.opengl.GLSurfaceView;
import android.view.View;

/**
 * Converts touches into handler calls. Distances are fractions of the screen size, and release
 * speeds are averaged over recent moves.
 */
public class TouchListener implements View.OnTouchListener, View.OnLongClickListener
{
    private static final float SPIN_TOO_FAST_THRESHOLD = 0.02f;  // Dragging faster than this rate per millisecond will not cause continued spin
    private static final int SAMPLE_SIZE = 4;   // Average of last four points will be used as the rate

    private TouchHandler handler = null;
    private GLSurfaceView glView = null;

    private int index = 0;
    private float[] deltasX = new float[SAMPLE_SIZE];
    private float[] deltasY = new float[SAMPLE_SIZE];
    private long[] millis = new long[SAMPLE_SIZE];

    private long lastMillis = 0;
    /**
     * These start at 1 so the divisions below never divide by zero before setScreenDimensions is
     * called.
     */
    private int width = 1, height = 1;
    private boolean multitouchMode = false;
    private float lastMultitouchDistance = -1;
    private float lastTouchX = -1, lastTouchY = -1;
    private long downTime = 0;
    private float downX = 0, downY = 0;
    private boolean dragging = false;

    public TouchListener(TouchHandler handler)
    {
        this.handler = handler;
    }

    public void setScreenDimensions(final int width, final int height)
    {
        if (width < 1 || height < 1)
        {
            throw new IllegalArgumentException("A positive width and height must be assigned to a TouchListener.");
        }
        this.width = width;
        this.height = height;
    }

    public boolean onTouch(final View view, final android.view.MotionEvent androidEvent)
    {
        final MotionEvent event = new MotionEvent(androidEvent);

        final float x = event.getX();
        final float y = event.getY();

        // Masking strips the pointer index, so a second finger's down event matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & android.view.MotionEvent.ACTION_MASK)
        {
            case android.view.MotionEvent.ACTION_DOWN:
                // Clearing the durations makes getRate ignore samples from an earlier gesture.
                for (index = 0; index < this.millis.length; ++index) this.millis[index] = 0;

                this.downTime = lastMillis = System.currentTimeMillis();
                this.downX = x;
                this.downY = y;
                this.dragging = false;
                this.multitouchMode = false;

                if (this.glView == null)
                {
                    this.handler.touchDown(view, x, y);
                }
                else
                {
                    this.glView.queueEvent(new Runnable()
                                            {
                                                public void run()
                                                {   // OpenGL messages must run on same thread
                                                    handler.touchDown(view, x, y);
                                                }
                                            });
                }
                break;

            case android.view.MotionEvent.ACTION_UP:
                // From here on downTime holds the length of the press in milliseconds, not the
                // moment it started.
                downTime = System.currentTimeMillis() - downTime;
                final float deltaXFromDown = (x - downX) / width;
                final float deltaYFromDown = (y - downY) / height;

                if (this.glView == null)
                {
                    // The tap flag is !dragging. Any move past the threshold, a second finger or a
                    // long click turns the tap off.
                    this.handler.touchUp(view, x, y, deltaXFromDown, deltaYFromDown, getRate(true), getRate(false), !dragging, downTime);
                }
                else
                {
                    this.glView.queueEvent(new Runnable()
                                            {
                                                public void run()
                                                {   // OpenGL messages must run on same thread
                                                    handler.touchUp(view, x, y, deltaXFromDown, deltaYFromDown, getRate(true),
                                                            getRate(false), !dragging, downTime);
                                                }
                                            });
                }
                break;

            case android.view.MotionEvent.ACTION_POINTER_DOWN:   // Two fingers down
                this.multitouchMode = true;
                this.dragging = true;   // two finger dragging is like dragging true
                // This sets the baseline so the first pinch move reports only the change since the
                // second finger landed.
                this.lastMultitouchDistance = getMultitouchDistance(event);
                break;

            case android.view.MotionEvent.ACTION_MOVE:
            {
                // Measured in raw pixels from the down point, so small jitter still counts as a
                // tap.
                final float DRAGGING_THRESHOLD = 8;
                if (Math.abs(x - downX) > DRAGGING_THRESHOLD || Math.abs(y - downY) > DRAGGING_THRESHOLD) this.dragging = true;

                //Only register finger movement if not in two-finger mode
                if (!this.multitouchMode)
                {
                    // lastTouchX/Y are saved at the end of every event, including DOWN, so the
                    // first move measures from the touch-down point.
                    final float deltaXPixels = x - this.lastTouchX;
                    final float deltaYPixels = y - this.lastTouchY;

                    final float deltaX = deltaXPixels / width;
                    final float deltaY = deltaYPixels / height;

                    // Update circular buffer index
                    index = ++index % SAMPLE_SIZE;

                    // Update lastDeltaX, lastDeltaY, and actual time, and add to millis
                    this.deltasX[index] = deltaX;
                    this.deltasY[index] = deltaY;
                    // This is the time since the last accepted sample. A zero elapsed time gives
                    // an infinite or NaN ratio, and the sample then ends up 0.
                    millis[index] = System.currentTimeMillis() - this.lastMillis;

                    // Set to zero if too fast, so as to avoid unpleasant jumps
                    // This should correctly handle when a finger is raised from the screen in the middle of a drag
                    // (will record as zero speed) and when a second finger is placed on the screen (also zero speed)
                    if (Math.abs(deltaX / millis[index]) > SPIN_TOO_FAST_THRESHOLD ||
                        Math.abs(deltaY / millis[index]) > SPIN_TOO_FAST_THRESHOLD)
                    {
                        millis[index] = 0;
                    }

                    // A rejected sample adds nothing here, so its time is folded into the next
                    // sample's duration.
                    this.lastMillis += millis[index];

                    // Get the current dragging deltas
                    final float deltaXFromDown2 = (x - this.downX) / width;
                    final float deltaYFromDown2 = (y - this.downY) / height;

                    if (this.glView == null)
                    {
                        this.handler.touchMove(view, deltaX, deltaY, deltaXFromDown2, deltaYFromDown2);
                    }
                    else
                    {
                        this.glView.queueEvent(new Runnable()
                        {
                            public void run()
                            {   // OpenGL messages must run on same thread
                                handler.touchMove(view, deltaX, deltaY, deltaXFromDown2, deltaYFromDown2);
                            }
                        });
                    }
                    break;
                }   //Otherwise, respond to two fingers as a pinch, i.e. a position change

                // Pinch is handled only with exactly two fingers. A third finger leaves the
                // distance baseline unchanged.
                if (event.getPointerCount() == 2)
                {
                    final float multitouchDistance = this.getMultitouchDistance(event);

                    // This is positive when the fingers move closer together.
                    final float delta = this.lastMultitouchDistance - multitouchDistance;
                    this.lastMultitouchDistance = multitouchDistance;

                    if (this.glView == null)
                    {
                        this.handler.multitouchMove(view, delta);
                    }
                    else
                    {
                        this.glView.queueEvent(new Runnable()
                                    {
                                        public void run()
                                        {   // OpenGL messages must run on same thread
                                            handler.multitouchMove(view, delta);
                                        }
                                    });
                    }
                }
            }   // end local scope for vars
            break;
        }

        // Save for future reference here
        this.lastTouchX = x;
        this.lastTouchY = y;

        // Not consuming the event leaves the view's own handling, such as long-click detection, in
        // place.
        return false;
    }

    private float getMultitouchDistance(MotionEvent event)
    {
        // Example: fingers 300 px apart on a 600x1000 view give 0.5, because the gap is scaled by
        // the shorter side.
        final double deltaX = Math.abs(event.getX(0) - event.getX(1));
        final double deltaY = Math.abs(event.getY(0) - event.getY(1));
        final double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        return (float) (distance / Math.min(this.width, this.height));
    }

    // returns a radians-per-millisecond rate based on last four movements
    private float getRate(boolean xNotY)
    {
        long milli = 0;
        float delta = 0;

        // Only samples with a positive duration count. If none remain, the rate is 0, so a flick
        // that ends too fast does not spin.
        for (int i = 0; i < millis.length; ++i)
        {
            if (this.millis[i] > 0)
            {
                milli += this.millis[i];
                delta += (xNotY ? this.deltasX[i] : this.deltasY[i]);
            }
        }

        // Divide by PI/2 because each unit squeezes up to pi/2 radians on Sphere
        return milli == 0 ? 0 : (float) (delta / milli / (Math.PI / 2.0));
    }

    public boolean onLongClick(final View view)
    {
        // Long-press is reported at most once per gesture, and never after dragging has started.
        if (!this.dragging)
        {   // Just to be sure -- notify only if not already dragging
            this.dragging = true;

            if (this.glView == null)
            {
                this.handler.longTouch(view);
            }
            else
            {
                this.glView.queueEvent(new Runnable()
                    {
                        public void run()
                        {   // OpenGL messages must run on same thread
                            handler.longTouch(view);
                        }
                    });
            }
        }
        // Returning true consumes the long click.
        return true;    // handled longClick event
    }
}
