/*
 * Drives the adviser's walk. It rewinds the current mode's adviser position and frame iterators
 * and registers both under the key "adviser". On each step it advances the position iterator until
 * that iterator is exhausted. The first exhausted position iterator ends the animation through the
 * base class, which reports ADVISER_ANIMATION_FINISHED to the callback. A mode set with
 * setCurrentMode takes effect only at the next startAnimation call.
 */
package com.soltelix.android.reading.free.turtle.view.impl;

import android.content.Context;

import com.soltelix.android.reading.free.common.animation.surface.AnimationCallback;
import com.soltelix.android.reading.free.common.animation.surface.PositionIterator;
import com.soltelix.android.reading.free.turtle.ApplicationMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdviserAnimationProcessor extends BaseAnimationProcessor {

    public static final String ADVISER_ANIMATION_FINISHED = "adviserAnimationFinished";

    private ApplicationMode currentMode;

    public AdviserAnimationProcessor(AnimationCallback callback, Context context, ApplicationMode currentMode) {
        super(callback, context);
        setCurrentMode(currentMode);
    }
    
    @Override
    public void startAnimation(){
        super.startAnimation();
        getCurrentMode().getAdviserPositionIterator().first();        
        // Position iterators get a fresh map on each start, while the frame iterator is added to
        // the base class's existing map. The key "adviser" must match the screen item ID that the
        // drawing thread updates.
        Map<String, PositionIterator> iterators = new HashMap<String, PositionIterator>();
        iterators.put("adviser", getCurrentMode().getAdviserPositionIterator());
        setPositionIterators(iterators);
        getCurrentMode().getAdviserFrameIterator().first();
        getFrameIterators().put("adviser", getCurrentMode().getAdviserFrameIterator());
    }
    
    @Override
    protected void executeNextForPositionIterators(){
        Map<String, PositionIterator> posIterators = getPositionIterators();
        Iterator<String> iterator = posIterators.keySet().iterator();
        while (iterator.hasNext()) {
            String itemID = iterator.next();
            PositionIterator animIterator = posIterators.get(itemID);
            if(animIterator.done()){
                // stopWithNotifying clears this map, so the loop breaks at once; iterating on over
                // the cleared HashMap's key set would throw ConcurrentModificationException.
                stopWithNotifying();
                break;
            } else {
                animIterator.next();
            }
        }
    }
    
    @Override
    protected void stopWithNotifying() {
        super.stopWithNotifying();
        
    }
    
    public void setCurrentMode(ApplicationMode currentMode) {
        this.currentMode = currentMode;
    }
    
    private ApplicationMode getCurrentMode() {
        return currentMode;
    }

    @Override
    protected String getMessage() {
        return ADVISER_ANIMATION_FINISHED;
    }
    
}
