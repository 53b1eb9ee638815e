/*
 * Holds one flag per word letter so the drawing thread fires its letter-lighted event at most once
 * per letter between calls to clear. Flags only go from false to true until clear resets all
 * three, which the drawing thread does when an animation starts.
 */
package com.soltelix.android.reading.free.turtle.view.impl;

/**
 * Helper class that remembers which letters have already sent a lighting event.
 */
public class AnimationEventsCounter {

    private boolean eventSentForFirstLetter = false;
    private boolean eventSentForSecondLetter = false;
    private boolean eventSentForThirdLetter = false;
    
    public void clear() {
        eventSentForFirstLetter = false;
        eventSentForSecondLetter = false;
        eventSentForThirdLetter = false;
        
    }
    
    public boolean isEventSentForFirstLetter() {
        return eventSentForFirstLetter;
    }
    
    public void activateMarkerForFirstLetter() {
        eventSentForFirstLetter = true;
    }

    public boolean isEventSentForSecondLetter() {
        return eventSentForSecondLetter;
    }
    
    public void activateMarkerForSecondLetter() {
        eventSentForSecondLetter = true;
    }

    public boolean isEventSentForThirdLetter() {
        return eventSentForThirdLetter;
    }
    
    public void activateMarkerForThirdLetter() {
        eventSentForThirdLetter = true;
    }
    
}
