/*
 * Runs the letter-and-word game. It picks a starting mode (START in teach mode, otherwise CANE),
 * builds a word context for it, and hands both to a surface view, its screen-items holder and a
 * background drawing-preparation thread. The view calls back through the MainController methods to
 * start or stop animations, switch mode or word, and light letters, and this class keeps the
 * thread, holder and hint audio in step. The thread exists only between onResume and onPause, so
 * callbacks that use it rely on it having been created. In teach mode, counts of finished
 * animations decide when hints point on from CANE to SNEAKERS and then to SCATE.
 */
package com.soltelix.android.reading.free;

import android.os.Bundle;
import android.view.ViewGroup;

import com.soltelix.android.reading.free.common.audio.AudioHelper;
import com.soltelix.android.reading.free.turtle.ApplicationMode;
import com.soltelix.android.reading.free.turtle.ApplicationModeFactory;
import com.soltelix.android.reading.free.turtle.WordContext;
import com.soltelix.android.reading.free.turtle.WordContextFactory;
import com.soltelix.android.reading.free.turtle.hints.AudioHintProcessor;
import com.soltelix.android.reading.free.turtle.view.MainAnimatedView;
import com.soltelix.android.reading.free.turtle.view.MainController;
import com.soltelix.android.reading.free.turtle.view.ScreenItem;
import com.soltelix.android.reading.free.turtle.view.ScreenItemsHolder;
import com.soltelix.android.reading.free.turtle.view.impl.DrawingPreparationThread;
import com.soltelix.android.reading.free.turtle.view.impl.PhonicsSurfaceView;

public class TurtleActivity extends BaseActivity implements MainController {

	private ApplicationMode applicationMode;

	private WordContext wordContext;

	private DrawingPreparationThread drawingPreparationThread;

	private AudioHelper audioHelper;

	private MainAnimatedView animatedView;

	private AudioHintProcessor audioHintProcessor;

	/**
	 * Lets the picture hint receive an enabled flag only for the first result image of this
	 * activity instance; onResultImageShown clears it.
	 */
	private boolean resultImageHintEnabled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.turtle);

		setAudioHelper(new AudioHelper(this));
		// The hint processor is built from the audio helper, so the helper must be set first; its
		// statistics decide teach mode just below.
		setAudioHintProcessor(new AudioHintProcessor(getAudioHelper(), this));

		boolean isTeachModeActive = getAudioHintProcessor().getHintStatistics().isTeachMode();
		if (isTeachModeActive) {
			setApplicationMode(ApplicationModeFactory.getInstance(this).getMode("START"));
		} else {
			setApplicationMode(ApplicationModeFactory.getInstance(this).getMode("CANE"));
		}

		// The default word context is chosen for the mode, so the mode has to be set before it.
		setWordContext(WordContextFactory.getInstance(this).getDefaultContext(getApplicationMode()));

		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.animatedLayout);

		PhonicsSurfaceView view = new PhonicsSurfaceView(this, this);
		viewGroup.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		setAnimatedView(view);

		// Created after the view is added and after the mode and word context exist, since the
		// holder takes both.
		getAnimatedView().setItemsHolder(
				new ScreenItemsHolder(
						this,
						getApplicationMode(),
						getWordContext()
				)
		);

		if (isTeachModeActive) {
			getAnimatedView().getItemsHolder().updateModeControls("START");
		}

		resultImageHintEnabled = true;
	}

	private void setDrawingPreparationThread(DrawingPreparationThread thread) {
		this.drawingPreparationThread = thread;
	}

	private DrawingPreparationThread getDrawingPreparationThread() {
		return this.drawingPreparationThread;
	}

	private void setAnimatedView(MainAnimatedView animatedView) {
		this.animatedView = animatedView;
	}

	private void stopCurrentAudioAndHint() {
		getAudioHelper().stopCurrentClip();
		getAudioHintProcessor().getAudioHintPlayer().stop();
	}

	@Override
	protected void onPause() {
		stopCurrentAudioAndHint();
		stopDrawing();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startDrawing();
		// startDrawing has just made a fresh thread, because onPause discarded the old one, and
		// the thread is told at once to stop animating before the startup hint plays.
		getDrawingPreparationThread().stopAnimation();
		getAudioHintProcessor().executeStartUpHint();
	}

	public MainAnimatedView getAnimatedView() {
		return this.animatedView;
	}

	private void startDrawing() {
		if (getDrawingPreparationThread() == null) {
			setDrawingPreparationThread(new DrawingPreparationThread(getAnimatedView(), this, getApplicationMode(), getWordContext()));
			drawingPreparationThread.start();
		}
	}

	private void stopDrawing() {
		if (getDrawingPreparationThread() != null) {
			getDrawingPreparationThread().finish();
			// Cleared so the next startDrawing builds a new thread instead of reusing the finished
			// one.
			setDrawingPreparationThread(null);
		}
	}

	private void setApplicationMode(ApplicationMode mode) {
		applicationMode = mode;
	}

	private ApplicationMode getApplicationMode() {
		return this.applicationMode;
	}

	@Override
	public void startAnimation() {
		stopCurrentAudioAndHint();

		getDrawingPreparationThread().startAnimation();

		// In SCATE mode the word's own audio plays with the animation; the other modes play
		// nothing here.
		if (getApplicationMode().getIdentifier().equals("SCATE")) {
			getAudioHelper().playSound(getWordContext().getAudioId(), null);
		}
	}

	@Override
	public void switchMode(String modeID) {

		// Order matters: animation and audio stop and all three letters are unlit before the old
		// mode releases its resources. The word context's resources are then loaded for the new
		// mode before the holder and thread switch to it.
		stopAnimation();

		stopCurrentAudioAndHint();

		getDrawingPreparationThread().setFirstLetterLighted(false);
		getDrawingPreparationThread().setSecondLetterLighted(false);
		getDrawingPreparationThread().setThirdLetterLighted(false);

		getApplicationMode().releaseResources();

		setApplicationMode(ApplicationModeFactory.getInstance(this).getMode(modeID));

		WordContextFactory.getInstance(this).loadResources(getWordContext(), getApplicationMode());

		getAnimatedView().getItemsHolder().switchApplicationMode(getApplicationMode());

		getDrawingPreparationThread().switchMode(getApplicationMode());

		// Only a switch into SNEAKERS or CANE plays the all-set hint.
		if (getApplicationMode().getIdentifier().equals("SNEAKERS") || getApplicationMode().getIdentifier().equals("CANE")) {
			getAudioHintProcessor().executeAllSetHint();
		}

	}

	@Override
	public void hideResultImage() {
		getDrawingPreparationThread().continueResultImageAnimation();
	}

	private void switchWordContext(WordContext newContext) {
		// The new context is stored first so the thread below receives it.
		setWordContext(newContext);

		stopAnimation();

		stopCurrentAudioAndHint();

		getDrawingPreparationThread().switchWordContext(getWordContext());
	}

	@Override
	public void nextWord() {
		switchWordContext(WordContextFactory.getInstance(this).switchContexToNextWord(getWordContext(), getApplicationMode()));
	}

	@Override
	public void previousWord() {
		switchWordContext(WordContextFactory.getInstance(this).switchContexToPreviousWord(getWordContext(), getApplicationMode()));
	}

	@Override
	public void onUserInteraction() {
		// Any touch or key stops a playing hint, but not word or letter sounds from the audio
		// helper.
		getAudioHintProcessor().getAudioHintPlayer().stop();
	}

	public void setWordContext(WordContext wordContext) {
		this.wordContext = wordContext;
	}

	public WordContext getWordContext() {
		return wordContext;
	}

	public void setAudioHelper(AudioHelper helper) {
		this.audioHelper = helper;
	}

	public AudioHelper getAudioHelper() {
		return this.audioHelper;
	}

	@Override
	public void stopAnimation() {
		getDrawingPreparationThread().stopAnimation();

		// Outside teach mode, stopping plays no hint. In CANE, a finished-animation count above 1
		// (for example 2) plays the sneakers hint and marks the SNEAKERS control, while at 0 or 1
		// the pre-animation hint plays again. SNEAKERS does the same towards SCATE.
		if (getAudioHintProcessor().getHintStatistics().isTeachMode()) {
			if (getApplicationMode().getIdentifier().equals("CANE")) {
				if (getAudioHintProcessor().getHintStatistics().getCaneModeAnimationCount() > 1) {
					getAudioHintProcessor().executeGrabSneakersHint();
					getAnimatedView().getItemsHolder().updateModeControls("SNEAKERS");
				} else {
					getAudioHintProcessor().executeHintBeforeAnimation();
				}
			} else if (getApplicationMode().getIdentifier().equals("SNEAKERS")) {
				if (getAudioHintProcessor().getHintStatistics().getSneakersModeAnimationCount() > 1) {
					getAudioHintProcessor().executeHandSkateboardHint();
					getAnimatedView().getItemsHolder().updateModeControls("SCATE");
				} else {
					getAudioHintProcessor().executeHintBeforeAnimation();
				}
			} else {
				getAudioHintProcessor().executeHintBeforeAnimation();
			}
		}
	}

	private AudioHintProcessor getAudioHintProcessor() {
		return audioHintProcessor;
	}

	private void setAudioHintProcessor(AudioHintProcessor audioHintProcessor) {
		this.audioHintProcessor = audioHintProcessor;
	}

	@Override
	public void animationFinished() {

		// START mode matches none of these and gets no hint, but it is still counted below.
		if (getApplicationMode().getIdentifier().equals("CANE")) {
			getAudioHintProcessor().executeDoAgainHint();
		} else if (getApplicationMode().getIdentifier().equals("SNEAKERS")) {
			getAudioHintProcessor().executeOneMoreTimeHint();
		} else if (getApplicationMode().getIdentifier().equals("SCATE")) {
			getAudioHintProcessor().executeCoolHint();
		}

		updateAnimationStatistics();
	}

	private void updateAnimationStatistics() {
		// Any mode other than CANE or SNEAKERS, START included, is counted as a skate run.
		if (getApplicationMode().getIdentifier().equals("CANE")) {
			getAudioHintProcessor().getHintStatistics().incCaneModeAnimationCount();
		} else if (getApplicationMode().getIdentifier().equals("SNEAKERS")) {
			getAudioHintProcessor().getHintStatistics().incSneakersModeAnimationCount();
		} else {
			getAudioHintProcessor().getHintStatistics().incSkateModeAnimationCount();
		}
	}

	private void sayLetter(ScreenItem letterScreenItem, Runnable onComplete) {
		// The word must have at least three characters. The identifier picks index 0 or 1, and any
		// other identifier falls back to index 2.
		final char[] arr = this.wordContext.getWord().toCharArray();
		final char letter;
		if (letterScreenItem.getIdentifier().equals("firstLetter")) {
			letter = arr[0];
		} else if (letterScreenItem.getIdentifier().equals("secondLetter")) {
			letter = arr[1];
		} else {
			letter = arr[2];
		}
		// The letter itself is the sound id, e.g. the word "cat" with secondLetter plays "a".
		getAudioHelper().playSound(String.valueOf(letter), onComplete);
	}

	@Override
	public void sayAndLightLetter(ScreenItem letterScreenItem) {
		if (letterScreenItem.getIdentifier().equals("firstLetter")) {
			getDrawingPreparationThread().setFirstLetterLighted(true);
		} else if (letterScreenItem.getIdentifier().equals("secondLetter")) {
			getDrawingPreparationThread().setSecondLetterLighted(true);
		} else {
			getDrawingPreparationThread().setThirdLetterLighted(true);
		}
		// The letter stays lit until its sound completes, when LetterSaidCallback turns it off.
		sayLetter(letterScreenItem, new LetterSaidCallback(letterScreenItem));
	}

	@Override
	public void onLetterLighted(ScreenItem letter) {
		final String identifier = getApplicationMode().getIdentifier();
		// Only CANE and SNEAKERS speak a letter as it lights, and without a callback, so nothing
		// here unlights it.
		if (identifier.equals("CANE")
				|| identifier.equals("SNEAKERS")) {
			sayLetter(letter, null);
		}
	}

	/**
	 * Unlights the same letter that sayAndLightLetter lit, using the same identifier mapping, with
	 * the third letter as the fallback.
	 */
	class LetterSaidCallback implements Runnable {

		private ScreenItem letterScreenItem;

		public LetterSaidCallback(ScreenItem letterScreenItem) {
			this.letterScreenItem = letterScreenItem;
		}

		@Override
		public void run() {
			if (letterScreenItem.getIdentifier().equals("firstLetter")) {
				getDrawingPreparationThread().setFirstLetterLighted(false);
			} else if (letterScreenItem.getIdentifier().equals("secondLetter")) {
				getDrawingPreparationThread().setSecondLetterLighted(false);
			} else {
				getDrawingPreparationThread().setThirdLetterLighted(false);
			}
		}
	}

	@Override
	public void onResultImageShown() {
		getAudioHintProcessor().executePictureHint(getWordContext().getWord(), resultImageHintEnabled);
		resultImageHintEnabled = false;
	}
}
