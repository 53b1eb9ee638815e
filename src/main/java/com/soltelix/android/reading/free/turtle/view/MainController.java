/*
 * Declares controller operations: animation and letter-lighting callbacks, word navigation, mode
 * switching by name, and starting, stopping and result-image control.
 */
package com.soltelix.android.reading.free.turtle.view;

/**
 * What Controller can do with View
 *
 */

public interface MainController {
    public void animationFinished();
    public void onLetterLighted(ScreenItem item);
    public void onResultImageShown();
    public void nextWord();
    public void previousWord();
    public void switchMode(String mode);
    public void sayAndLightLetter(ScreenItem item);
    public void stopAnimation();
    public void startAnimation();
    public void hideResultImage();
}
