/*
 * Drives a two-leg slide of the plane and the result image. startAnimation moves both items by the
 * first-leg offsets over the first duration while cycling three plane frames. When an iterator
 * finishes, the callback is told the image is frozen. continueAnimation then moves both items on
 * from where the first leg ended, and when that leg finishes the processor is stopped through the
 * base class. The state field selects which of those two endings a finished iterator triggers.
 */
package com.soltelix.android.reading.free.turtle.view.impl;

import android.content.Context;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.animation.surface.AnimationCallback;
import com.soltelix.android.reading.free.common.animation.surface.PositionIterator;
import com.soltelix.android.reading.free.common.animation.surface.impl.FrameAnimationIterator;
import com.soltelix.android.reading.free.common.animation.surface.impl.TranslationAnimationIterator;
import com.soltelix.android.reading.free.turtle.view.ScreenItemsHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultImageAnimationProcessor extends BaseAnimationProcessor {

    /**
     * The second leg starts each item at its holder position plus the first-leg offset, so
     * changing a first offset also shifts where the second leg begins.
     */
    public static final float FIRST_PART_ANIMATION_OFFSET_X = 0.9125f;
    public static final float FIRST_PART_ANIMATION_OFFSET_Y = 0.000f;
    public static final float SECOND_PART_ANIMATION_OFFSET_X = 0.6875f;
    public static final float SECOND_PART_ANIMATION_OFFSET_Y = 0.000f;
    public static final int FIRST_PART_ANIMATION_DURATION = 2000;
    public static final int SECOND_PART_ANIMATION_DURATION = 1400;
    public static final String RESULT_IMAGE_ANIMATION_FREEZED = "resultImageAnimationFreezed";
    public static final String RESULT_IMAGE_ANIMATION_FINISHED = "resultImageAnimationFinished";
    public static final int FRAME_ANIMATION_DURATION = 80;
    
    private ResultImageAnimationState animationState = ResultImageAnimationState.STARTING;

    public ResultImageAnimationProcessor(AnimationCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void startAnimation() {
    	Map<String, PositionIterator> posIterators = new HashMap<String, PositionIterator>();
        // Resetting to STARTING lets a restarted run send the freeze message again.
        setAnimationState(ResultImageAnimationState.STARTING);
        super.startAnimation();
        TranslationAnimationIterator translationIterator = new TranslationAnimationIterator(FIRST_PART_ANIMATION_OFFSET_X, FIRST_PART_ANIMATION_OFFSET_Y, ScreenItemsHolder.PLANE_POS.x, ScreenItemsHolder.PLANE_POS.y, FIRST_PART_ANIMATION_DURATION);
        posIterators.put("plane", translationIterator);
        List<Integer> bmpIDsForPlane = new ArrayList<Integer>();
        bmpIDsForPlane.add(R.drawable.plane_1);
        bmpIDsForPlane.add(R.drawable.plane_2);
        bmpIDsForPlane.add(R.drawable.plane_3);
        FrameAnimationIterator frameIterator = new FrameAnimationIterator(bmpIDsForPlane, getContext(), FRAME_ANIMATION_DURATION);
        // The frame iterator is registered only here; continueAnimation replaces the position
        // iterators but leaves the frame map untouched.
        getFrameIterators().put("plane", frameIterator);
        TranslationAnimationIterator resImageTranslationIterator = new TranslationAnimationIterator(FIRST_PART_ANIMATION_OFFSET_X, FIRST_PART_ANIMATION_OFFSET_Y, ScreenItemsHolder.RESULT_IMAGE_POS.x, ScreenItemsHolder.RESULT_IMAGE_POS.y, FIRST_PART_ANIMATION_DURATION);
        posIterators.put("resultImage", resImageTranslationIterator);
        setPositionIterators(posIterators);        
    }
    
    public void continueAnimation() {
    	Map<String, PositionIterator> posIterators = new HashMap<String, PositionIterator>();
    	setAnimationState(ResultImageAnimationState.FINISHING);
        // Marks the processor running directly instead of through startAnimation, which would
        // reset the state to STARTING and rebuild the first leg.
        setAnimationStarted(true);
        TranslationAnimationIterator planeAnimIterator = new TranslationAnimationIterator(SECOND_PART_ANIMATION_OFFSET_X, SECOND_PART_ANIMATION_OFFSET_Y, (ScreenItemsHolder.PLANE_POS.x + FIRST_PART_ANIMATION_OFFSET_X), (ScreenItemsHolder.PLANE_POS.y + FIRST_PART_ANIMATION_OFFSET_Y), SECOND_PART_ANIMATION_DURATION);
        posIterators.put("plane", planeAnimIterator);
        TranslationAnimationIterator imageAnimIterator = new TranslationAnimationIterator(SECOND_PART_ANIMATION_OFFSET_X, SECOND_PART_ANIMATION_OFFSET_Y, (ScreenItemsHolder.RESULT_IMAGE_POS.x + FIRST_PART_ANIMATION_OFFSET_X), (ScreenItemsHolder.RESULT_IMAGE_POS.y + FIRST_PART_ANIMATION_OFFSET_Y), SECOND_PART_ANIMATION_DURATION);
        posIterators.put("resultImage", imageAnimIterator);
        setPositionIterators(posIterators);
    }

    @Override
    protected void executeNextForPositionIterators() {
    	Map<String, PositionIterator> posIterators = getPositionIterators();
    	for(String itemID : posIterators.keySet()) {
    		PositionIterator animIterator = posIterators.get(itemID);
    		// In the starting leg, the first finished iterator switches to WAITING and sends the
    		// freeze message once. Any other finished iterator in that pass, and every one while
    		// WAITING, falls through to next(). In the finishing leg, the first finished iterator
    		// stops everything and ends the loop, so the other item is not advanced further.
    		if(animIterator.done() && getAnimationState().equals(ResultImageAnimationState.STARTING)) {
    			setAnimationState(ResultImageAnimationState.WAITING);
    			getCallback().animationFinished(RESULT_IMAGE_ANIMATION_FREEZED);
    		}
    		else if(animIterator.done() && getAnimationState().equals(ResultImageAnimationState.FINISHING)) {
    			stopWithNotifying();
    			break;
    		}    	
    		else {
    			animIterator.next();
    		}
    	}
    }

    @Override
    protected String getMessage() {
        return RESULT_IMAGE_ANIMATION_FINISHED;
    }

	private void setAnimationState(ResultImageAnimationState animationState) {
		this.animationState = animationState;
	}

	private ResultImageAnimationState getAnimationState() {
		return animationState;
	}

}
