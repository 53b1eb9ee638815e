/*
 * Base for frame-by-frame animations. Subclasses fill named maps of position and frame iterators,
 * and each next() call advances every frame iterator and then every position iterator by one step.
 * By default an iterator that reports done is dropped from its map, so the maps shrink as parts of
 * the animation end. startAnimation only sets the started flag, while stopAnimation clears it and
 * empties both maps. stopWithNotifying ends the animation and reports the subclass's getMessage()
 * string to the callback.
 */
package com.soltelix.android.reading.free.turtle.view.impl;

import android.content.Context;

import com.soltelix.android.reading.free.common.animation.surface.AnimationCallback;
import com.soltelix.android.reading.free.common.animation.surface.FrameIterator;
import com.soltelix.android.reading.free.common.animation.surface.PositionIterator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseAnimationProcessor {

    /**
     * Read by the drawing loop to decide whether to call next() and copy this processor's iterator
     * state onto screen items.
     */
    private boolean animationStarted;

    private AnimationCallback callback;
    
    private Context context;
    
    private Map<String, PositionIterator> positionIterators = new HashMap<String, PositionIterator>();
    
    private Map<String, FrameIterator> frameIterators = new HashMap<String, FrameIterator>();

    public BaseAnimationProcessor(AnimationCallback callback, Context context) {
        setCallback(callback);
        setContext(context);
    }

    public void setAnimationStarted(boolean animationStarted) {
        this.animationStarted = animationStarted;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }

    protected void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }
    
    protected AnimationCallback getCallback() {
        return callback;
    }
    
    public void startAnimation() {
        setAnimationStarted(true);
    }
    
    public void stopAnimation() {
        setAnimationStarted(false);
        getFrameIterators().clear();
        getPositionIterators().clear();
    }
    
    protected void setContext(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public void next() {
        executeNextForFrameIterators();
        executeNextForPositionIterators();
    }
    
    protected void executeNextForFrameIterators(){
        Iterator<String> iterator = getFrameIterators().keySet().iterator();
    
        while (iterator.hasNext()) {
            String itemID = iterator.next();
            FrameIterator animIterator = getFrameIterators().get(itemID);
            if(animIterator.done()){
                // A done iterator is removed instead of advanced; removing through the key-set
                // iterator avoids a ConcurrentModificationException.
                iterator.remove();
            } else {
                animIterator.next();
            }
        }
    }
    
    
    protected void executeNextForPositionIterators(){
        Map<String, PositionIterator> posIterators = getPositionIterators();
        Iterator<String> iterator = posIterators.keySet().iterator();
    
        while (iterator.hasNext()) {
            String itemID = iterator.next();
            PositionIterator animIterator = posIterators.get(itemID);
            if(animIterator.done()){
                iterator.remove();
            } else {
                animIterator.next();
            }
        }
    }

    public Map<String, PositionIterator> getPositionIterators() {
        return positionIterators;
    }
    
    protected void setPositionIterators(Map<String, PositionIterator> positionIterators) {
        this.positionIterators = positionIterators;
    }
    
    public Map<String, FrameIterator> getFrameIterators() {
        return frameIterators;
    }
    
    /**
     * Stops the animation and notifies the callback with this processor's message.
     */
    protected void stopWithNotifying() {
    	// Stopping before the callback means the callback sees this processor as stopped with
    	// empty maps, so it can start another processor or restart this one.
    	stopAnimation();
    	getCallback().animationFinished(getMessage());
    }

    protected abstract String getMessage();   
    
}
