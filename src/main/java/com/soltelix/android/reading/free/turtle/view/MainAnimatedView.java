package com.soltelix.android.reading.free.turtle.view;

import android.graphics.Bitmap;

/**
 * Interface for AnimatedView implementation.
 * In this methods Controller knows how it could interact with View.
 *
 */

public interface MainAnimatedView {
    public void setItemsHolder(ScreenItemsHolder holder);
    public ScreenItemsHolder getItemsHolder();
    /**
     * animationFinished, onLetterLighted and onResultImageShown share their names and signatures
     * with MainController methods.
     */
    public void animationFinished();
    public void onLetterLighted(ScreenItem item);
    public float getScale();
    public float translateToSourceX(float x);
    public float translateToSourceY(float y);
    public void setTopBitmap(Bitmap bitmap);
    public void eventsDuringAnimationSwitchOff();
    public void eventsDuringAnimationSwitchOn();
    public void render();
    public void onResultImageShown();
    public void setBackgroundBitmap(Bitmap background);

}
