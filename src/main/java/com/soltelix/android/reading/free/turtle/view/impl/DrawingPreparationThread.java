/*
 * Runs a render loop on its own thread. While either of its two animation processors is active,
 * the loop advances them, copies their current frames and positions onto the view's screen items,
 * and then draws the view. During the adviser animation it also highlights each word letter the
 * adviser's center passes over and fires the view's letter-lighted event once per letter per
 * animation, tracked by an AnimationEventsCounter. As the processors' callback, it chains the
 * adviser animation into the result-image animation in the "SCATE" mode and restores item and view
 * state when animations end. The loop sleeps 5 ms per pass while animating and 20 ms otherwise,
 * and stops only after finish().
 */
package com.soltelix.android.reading.free.turtle.view.impl;

import android.content.Context;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.animation.surface.AnimationCallback;
import com.soltelix.android.reading.free.common.animation.surface.FrameIterator;
import com.soltelix.android.reading.free.common.animation.surface.PositionIterator;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;
import com.soltelix.android.reading.free.turtle.ApplicationMode;
import com.soltelix.android.reading.free.turtle.ApplicationModeFactory;
import com.soltelix.android.reading.free.turtle.WordContext;
import com.soltelix.android.reading.free.turtle.view.MainAnimatedView;
import com.soltelix.android.reading.free.turtle.view.ScreenItem;
import com.soltelix.android.reading.free.turtle.view.ScreenItemsHolder;

import java.util.Iterator;
import java.util.Map;

/**
 * Thread that prepares drawing data and drives rendering.
 */
public class DrawingPreparationThread extends Thread implements AnimationCallback {
    
	/**
	 * Offset added, after translateToSourceX, to the adviser's center before the letter hit test.
	 */
	private static final float LETTER_LIGHTING_OFFSET = -0.0025f;

	public static final String THREAD_NAME = "Kids_Reading_drawing_thread";

	/**
	 * Sleep in milliseconds per loop pass when nothing animates; TIME_TO_SLIP_FOR_ANIMATION is
	 * used while animating.
	 */
	public static final int TIME_TO_SLIP = 20;
	
	public static final int TIME_TO_SLIP_FOR_ANIMATION = 5;

	private Context context;

    /**
     * Volatile so a finish() call from another thread is seen by the loop in run().
     */
    private volatile boolean running = true;
    
    private MainAnimatedView mainView;
    
    /**
     * Switched between the two sleep constants by startAnimation and stopAnimation.
     */
    private int timeSleep = TIME_TO_SLIP;

    private ApplicationMode mode;
    
    private AdviserAnimationProcessor adviserAnimationProcessor;
    
    private ResultImageAnimationProcessor resultImageAnimationProcessor;
    
    //info about the word, which is presented now
    private WordContext wordContext;
    
    private AnimationEventsCounter animationEventsCounter = new AnimationEventsCounter();
            
    public DrawingPreparationThread(MainAnimatedView mainAnimatedView, Context ctx, ApplicationMode mode, WordContext wordContext){
    	setName(THREAD_NAME);
    	setContext(ctx);
    	setMainView(mainAnimatedView);
    	setCurrentMode(mode);
    	setWordContext(wordContext);
        // Needs the context and main view set above; the processors receive this thread as their
        // AnimationCallback.
        initDrawingData();
        setResultImageAnimationProcessor(new ResultImageAnimationProcessor(this, ctx));
        setAdviserAnimationProcessor(new AdviserAnimationProcessor(this, ctx, mode));
    }

    private void initDrawingData() {
        getMainView().setBackgroundBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.background));
        getMainView().setTopBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.top_items));
    }
    
    /**
     * Only the adviser processor is started here; the result-image processor is started later from
     * animationFinished. Clearing the counter lets each letter fire its lighted event once more in
     * this animation.
     */
    public void startAnimation(){
        setTimeSleep(TIME_TO_SLIP_FOR_ANIMATION);
        //switch on events during animation
        getMainView().eventsDuringAnimationSwitchOn();
        getAdviserAnimationProcessor().startAnimation();
        getMainView().eventsDuringAnimationSwitchOn();
        //put label to begin sending events for each of letters
        getAnimationEventsCounter().clear();
    }
    
    /**
     * Besides stopping both processors, this puts the adviser, plane and result image back at
     * their fixed start points, since updateAnimatedItemsPosition moved them during the animation.
     */
    public void stopAnimation(){
        setTimeSleep(TIME_TO_SLIP);
        getAdviserAnimationProcessor().stopAnimation();
        getResultImageAnimationProcessor().stopAnimation();
        ScreenItem adviserItem = getAdviserItem();
        adviserItem.setBitmap(getMode().getInitialAdviserBitmap());
        adviserItem.getStartPoint().x = ApplicationModeFactory.TURTLE_START_POSITION_X;
        adviserItem.getStartPoint().y = ApplicationModeFactory.TURTLE_START_POSITION_Y;
        
        ScreenItem planeItem = getScreenItem("plane");
        planeItem.getStartPoint().x = ScreenItemsHolder.PLANE_POS.x;
        planeItem.getStartPoint().y = ScreenItemsHolder.PLANE_POS.y;
        
        ScreenItem resImageItem = getScreenItem("resultImage");
        resImageItem.getStartPoint().x = ScreenItemsHolder.RESULT_IMAGE_POS.x;
        resImageItem.getStartPoint().y = ScreenItemsHolder.RESULT_IMAGE_POS.y;
        
        getMainView().eventsDuringAnimationSwitchOff();
    }
    
    private boolean isAnimationStarted() {
        return getAdviserAnimationProcessor().isAnimationStarted() || getResultImageAnimationProcessor().isAnimationStarted();
    }
    
    /**
     * Map keys are screen item IDs, so each iterator's current x and y become the start point of
     * the item with the same ID.
     */
    private void updateAnimatedItemsPosition(Map<String, PositionIterator> positionIterators){
        Iterator<String> iterator = positionIterators.keySet().iterator();
    
        while (iterator.hasNext()) {
            String itemID = iterator.next();
            PositionIterator animIterator = positionIterators.get(itemID);
            ScreenItem screenItem = getScreenItem(itemID);
            screenItem.getStartPoint().x = animIterator.getCurrentXPosition();
            screenItem.getStartPoint().y = animIterator.getCurrentYPosition();
        }
    }
    
    /**
     * Swaps in the highlighted or normal bitmap, loaded from resources. onLetterLighted fires only
     * the first time the letter lights after the counter is cleared. Turning the light off leaves
     * the marker set, so moving off and back onto the letter does not fire again.
     */
    public void setFirstLetterLighted(boolean state) {
    	ScreenItem firstLetter = getScreenItem("firstLetter");
    	if(state) {
    		firstLetter.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getFirstLetterBitmapHighlitedID()));
    		if(!getAnimationEventsCounter().isEventSentForFirstLetter()) {
    			getAnimationEventsCounter().activateMarkerForFirstLetter();
    			getMainView().onLetterLighted(firstLetter);
    		}
    	} else {
    		firstLetter.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getFirstLetterBitmapID()));
    	}
    }
    
    public void setSecondLetterLighted(boolean state) {
    	ScreenItem secondLetter = getScreenItem("secondLetter");
    	if(state) {
    		secondLetter.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getSecondLetterBitmapHighlitedID()));
    		if(!getAnimationEventsCounter().isEventSentForSecondLetter()) {
    			getAnimationEventsCounter().activateMarkerForSecondLetter();
    			getMainView().onLetterLighted(secondLetter);
    		}
    	} else {
    		secondLetter.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getSecondLetterBitmapID()));
    	}
    }
    
    public void setThirdLetterLighted(boolean state) {
    	ScreenItem thirdLetter = getScreenItem("thirdLetter");
    	if(state) {
    		thirdLetter.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getThirdLetterBitmapHighlitedID()));
    		if(!getAnimationEventsCounter().isEventSentForThirdLetter()) {
    			getAnimationEventsCounter().activateMarkerForThirdLetter();
    			getMainView().onLetterLighted(thirdLetter);
    		}
    	} else {
    		thirdLetter.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getThirdLetterBitmapID()));
    	}
    }
    
    /**
     * Relies on the adviser's start point and bitmap already set for this frame by run(), so the
     * call order there matters.
     */
    private void updateWordItems() {
    	ScreenItem adviser = getAdviserItem();
    	
    	ScreenItem firstLetter = getScreenItem("firstLetter");
    	boolean isFirstLetterLighted = isAdviserBitmapAbove(adviser.getStartPoint().x, 
    												firstLetter.getStartPoint().x, 
    												adviser.getBitmap().getWidth(), 
    												firstLetter.getBitmap().getWidth());
    	setFirstLetterLighted(isFirstLetterLighted);
    	
		ScreenItem secondLetter = getScreenItem("secondLetter");
	    boolean isSecondLetterLighted = isAdviserBitmapAbove(adviser.getStartPoint().x, 
    												secondLetter.getStartPoint().x, 
    												adviser.getBitmap().getWidth(), 
    												secondLetter.getBitmap().getWidth());
    	setSecondLetterLighted(isSecondLetterLighted);
    	
    	ScreenItem thirdLetter = getScreenItem("thirdLetter");
	    boolean isThirdLetterLighted = isAdviserBitmapAbove(adviser.getStartPoint().x, 
    												thirdLetter.getStartPoint().x, 
    												adviser.getBitmap().getWidth(), 
    												thirdLetter.getBitmap().getWidth());
    	setThirdLetterLighted(isThirdLetterLighted);
	    
    }
    
    /**
     * A letter is lit when the adviser's center, in source coordinates, lies strictly between the
     * letter's left edge and that edge plus its width; both widths are bitmap widths used
     * unconverted. For example, with a translated adviser x of 100, a width of 40 and a translated
     * offset of -1, the center is 119. That lights a letter at 110 with width 30, since 110 < 119
     * < 140, but not a letter at 119, because the test is strict.
     */
    private boolean isAdviserBitmapAbove(float adviserPosX, float letterPosX, float adviserWidth, float letterWidth) {
    	float adviserCenter = getMainView().translateToSourceX(adviserPosX) + adviserWidth / 2 +
    		getMainView().translateToSourceX(LETTER_LIGHTING_OFFSET); //a little offset for better user experience
    	float letterPosSourceX = getMainView().translateToSourceX(letterPosX);
    	return adviserCenter < (letterPosSourceX + letterWidth) &&
    		adviserCenter > letterPosSourceX;
    }
    
    /**
     * Sets each item's bitmap to its frame iterator's current frame, matching items by the same ID
     * keys.
     */
    private void updateAnimatedItemsBitmaps(Map<String, FrameIterator> frameIterators){
    	Iterator<String> iterator = frameIterators.keySet().iterator();
    
        while (iterator.hasNext()) {
            String itemID = iterator.next();
            FrameIterator animIterator = frameIterators.get(itemID);
            ScreenItem screenItem = getScreenItem(itemID);
            screenItem.setBitmap(animIterator.getFrameBitmap());
        }
    }
    
    private ScreenItem getAdviserItem() {
        return getScreenItem("adviser");
    }
    
    private ScreenItem getScreenItem(String itemID) {
        return getMainView().getItemsHolder().getItemByID(itemID);
    }

    
    @Override
    public void run() {
        while (running) {
        	if(isAnimationStarted()){
        		// Frames are advanced first so the copied bitmaps and positions reflect this step.
        		// If the adviser finishes during nextFrame, its callback has already run and its
        		// maps are cleared, so the adviser branch below is skipped for that pass.
        		nextFrame();
        		if(getAdviserAnimationProcessor().isAnimationStarted()){
        			updateAnimatedItemsBitmaps(getAdviserAnimationProcessor().getFrameIterators());
        			updateAnimatedItemsPosition(getAdviserAnimationProcessor().getPositionIterators());
        			// Letter highlighting is evaluated only while the adviser moves, after its new
        			// position has been applied.
        			updateWordItems();
        		}
        		if(getResultImageAnimationProcessor().isAnimationStarted()){
        			updateAnimatedItemsBitmaps(getResultImageAnimationProcessor().getFrameIterators());
        			updateAnimatedItemsPosition(getResultImageAnimationProcessor().getPositionIterators());
        		}
        	}
        
        	// Rendering happens on every pass, animating or not, so the view is redrawn about
        	// every 20 ms even when idle.
        	getMainView().render();
        	
            // An interrupt is ignored; the loop ends only when finish() clears running.
            try {
                Thread.sleep(getTimeSleep());
            } catch (InterruptedException ie) {
            }
           
        }
	}

    private void nextFrame() {
        getAdviserAnimationProcessor().next();
        getResultImageAnimationProcessor().next();
    }
    
    public void finish(){
    	running = false;
    }
    
    public void setContext(Context context){
    	this.context = context;
    }
    
    public Context getContext(){
    	return context;
    }
    
    private void setMainView(MainAnimatedView mainView){
    	this.mainView = mainView;
    }
    
    private MainAnimatedView getMainView() {
        return mainView;
    }
    
    public void setTimeSleep(int timeSlep){
    	this.timeSleep = timeSlep;
    }
    
    public int getTimeSleep(){
    	return timeSleep;
    }

    public void setCurrentMode(ApplicationMode currentMode) {
        this.mode = currentMode;
    }
    
    public ApplicationMode getMode() {
        return this.mode;
    }
    
    /**
     * Also updates the adviser processor, so the next startAnimation uses the new mode's adviser
     * iterators. An animation already running keeps its registered iterators.
     */
    public void switchMode(ApplicationMode nextMode){
        this.mode = nextMode;
        getAdviserAnimationProcessor().setCurrentMode(nextMode);
    }
    
    public void continueResultImageAnimation() {
        getResultImageAnimationProcessor().continueAnimation();
    }
    
    public void setAdviserAnimationProcessor(
            AdviserAnimationProcessor adviserAnimationProcessor) {
        this.adviserAnimationProcessor = adviserAnimationProcessor;
    }
    
    public AdviserAnimationProcessor getAdviserAnimationProcessor() {
        return adviserAnimationProcessor;
    }
    
    public void setResultImageAnimationProcessor(
            ResultImageAnimationProcessor resultImageAnimationProcessor) {
        this.resultImageAnimationProcessor = resultImageAnimationProcessor;
    }
    
    public ResultImageAnimationProcessor getResultImageAnimationProcessor() {
        return resultImageAnimationProcessor;
    }
    
    private void setInitialAdviserBitmap() {
        ScreenItem adviserItem = getAdviserItem();
        adviserItem.setBitmap(getMode().getInitialAdviserBitmap());
    }
    
	@Override
	public void animationFinished(String message) {
		// Called by a processor when its animation ends; for the adviser this happens inside
		// nextFrame, so on this thread. In mode "SCATE" the end of the adviser walk starts the
		// result-image animation instead of ending the sequence. updateWordItems runs once more
		// here because run() skips the adviser branch after the adviser stops.
		if(AdviserAnimationProcessor.ADVISER_ANIMATION_FINISHED.equals(message) && 
				getMode().getIdentifier().equals("SCATE")) {
            setInitialAdviserBitmap();
		    getResultImageAnimationProcessor().startAnimation();
		    updateWordItems();
        } else if ("resultImageAnimationFinished".equals(message)) {
            // Only the end of the result-image animation calls stopAnimation, which resets item
            // positions and the sleep time.
            stopAnimation();
            getMainView().animationFinished();
        } else if("resultImageAnimationFreezed".equals(message)) {
        	getMainView().onResultImageShown();
        } else {
            // Any other message, including the adviser finishing in any mode other than "SCATE",
            // ends the sequence here. Only the adviser bitmap is reset, and the view is told the
            // animation is over.
            setInitialAdviserBitmap();
            getMainView().animationFinished();
            getMainView().eventsDuringAnimationSwitchOff();
        }
	}

    public void switchWordContext(WordContext newContext) {
        // Loads the new word's result image and re-evaluates letter highlights against the
        // adviser's current position. This may fire a letter-lighted event if that letter's marker
        // is not yet set.
        setWordContext(newContext);
        ScreenItem resultImage = getScreenItem("resultImage");
        resultImage.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), getWordContext().getResultBitmapID()));
        updateWordItems();
    }
    
    private WordContext getWordContext() {
        return wordContext;
    }
    
    private void setWordContext(WordContext wordContext) {
        this.wordContext = wordContext;
    }
    
    /**
     * @return helper that tracks letter lighting events
     */
    public AnimationEventsCounter getAnimationEventsCounter() {
        return animationEventsCounter;
    }

    
}
