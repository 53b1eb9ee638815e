/*
 * Android SurfaceView that acts as the main animated view. Drawing, touch handling, bitmaps and
 * coordinate translation are delegated to a PhonicsSurfaceViewHelper, while this class owns the
 * surface lifecycle and forwards events to the MainController. render() is called on each loop
 * pass by the drawing thread and draws only between surfaceCreated and surfaceDestroyed.
 * animationFinished and onResultImageShown reach the controller through post(), so on the UI
 * thread, whereas onLetterLighted calls it directly on the caller's thread.
 */
package com.soltelix.android.reading.free.turtle.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.soltelix.android.reading.free.turtle.view.MainAnimatedView;
import com.soltelix.android.reading.free.turtle.view.MainController;
import com.soltelix.android.reading.free.turtle.view.ScreenItem;
import com.soltelix.android.reading.free.turtle.view.ScreenItemsHolder;

public class PhonicsSurfaceView extends SurfaceView implements MainAnimatedView, SurfaceHolder.Callback {

    private PhonicsSurfaceViewHelper viewHelper = new PhonicsSurfaceViewHelper();

    private SurfaceHolder mHolder;

    private MainController controller;

    /**
     * Set and cleared by the surface callbacks; render does nothing while this is false, so no
     * canvas is locked on a surface that does not exist.
     */
    private boolean ready = false;
    
    public PhonicsSurfaceView(Context context, MainController controller) {
        super(context);
        // The controller must be set before init, which hands it to the helper.
        setController(controller);
        init(context);
        setOnTouchListener(getViewHelper());
    }

    public SurfaceHolder getMHolder() {
        return mHolder;
    }

    private void init(Context context) {
        getViewHelper().init(context, getController());
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    private PhonicsSurfaceViewHelper getViewHelper() {
        return viewHelper;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passes the new surface size to the helper before drawing, so the redraw uses the new
        // dimensions.
        viewHelper.setScreenCoords(width, height);
        render();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ready = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ready = false;
    }

    @Override
    public void render() {
        if(ready){
            Canvas c = null;
            SurfaceHolder holder = getMHolder();
            if(holder != null){
                try {
                    // lockCanvas can return null, for example when the surface is not available,
                    // so both drawing and unlocking are guarded.
                    c = holder.lockCanvas(null);
                    synchronized (holder) {
                        if (c != null) {
                            viewHelper.draw(c);
                        }
                    }
                } finally {
                    // Unlocking in finally posts the canvas even if drawing throws, so the surface
                    // is not left locked.
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }
            }
        }
    }
    
    @Override
    public void setBackgroundBitmap(Bitmap backgroundBitmap){
        getViewHelper().setBackgroundBitmap(backgroundBitmap);
    }

    @Override
    public void setItemsHolder(ScreenItemsHolder itemsHolder) {
        getViewHelper().setItemsHolder(itemsHolder);
    }
    
    @Override
    public ScreenItemsHolder getItemsHolder() {
        return getViewHelper().getItemsHolder();
    }

    @Override
    public void eventsDuringAnimationSwitchOn() {
        getViewHelper().setAnimationStarted(true);
    }
    
    @Override
    public void setTopBitmap(Bitmap topBitmap) {
        getViewHelper().setTopBitmap(topBitmap);        
    }

    @Override
    public float getScale() {
        return getViewHelper().getScale();
    }
    
    @Override
    public float translateToSourceX(float coordX){
        return getViewHelper().translateToSourceX(coordX);
    }
    
    @Override
    public float translateToSourceY(float coordY){
        return getViewHelper().translateToSourceY(coordY);
    }
    
    @Override
    public void animationFinished() {
        // Marks the helper as no longer animating before the controller hears of it.
        getViewHelper().setAnimationStarted(false);
        // notify the controller on the UI thread
        post(new Runnable() {
			
			@Override
			public void run() {
				getController().animationFinished();
				
			}
		});
    }

    protected void setController(MainController controller) {
        this.controller = controller;
    }

    protected MainController getController() {
        return controller;
    }
    
    @Override
    public void eventsDuringAnimationSwitchOff() {
        getViewHelper().setAnimationStarted(false);
    }
    
    @Override
    public void onLetterLighted(final ScreenItem letter) {
    	// Unlike the other notifications, this one is not posted, so the controller runs on the
    	// drawing thread.
    	getController().onLetterLighted(letter);
    }
    
    @Override
    public void onResultImageShown() {
    	post(new Runnable() {
			
			@Override
			public void run() {
				getController().onResultImageShown();
				
			}
		});
    }
}
