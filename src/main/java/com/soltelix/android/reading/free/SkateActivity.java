/*
 * Runs the skate reading game. A word context supplies a target word and its candidate list, and
 * the screen shows corner, word and letter images plus a center image chosen by the mode, HEADS or
 * HELMETS. processAnswer takes the user's chosen word. A right answer fades the corners and then
 * either says the word and switches to HELMETS, or, in HELMETS, slides the skate out and moves to
 * the next word, which returns to HEADS. A wrong answer vibrates and plays a random try-again
 * clip. userActionsEnabled is cleared during these sequences and during a letter sound, and set
 * again by switchApplicationMode or the letter callback.
 */
package com.soltelix.android.reading.free;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.soltelix.android.reading.free.common.animation.component.BaseAnimator;
import com.soltelix.android.reading.free.common.audio.AudioHelper;
import com.soltelix.android.reading.free.scate.ApplicationMode;
import com.soltelix.android.reading.free.scate.ApplicationModeFactory;
import com.soltelix.android.reading.free.scate.Consts;
import com.soltelix.android.reading.free.scate.WordContext;
import com.soltelix.android.reading.free.scate.WordContextFactory;
import com.soltelix.android.reading.free.scate.view.CornerTouchListener;
import com.soltelix.android.reading.free.scate.view.ImageLoader;
import com.soltelix.android.reading.free.scate.view.LetterTouchListener;
import com.soltelix.android.reading.free.scate.view.MainController;
import com.soltelix.android.reading.free.scate.view.NavigateNextTouchListener;
import com.soltelix.android.reading.free.scate.view.NavigatePrevTouchListener;
import com.soltelix.android.reading.free.turtle.hints.AudioHintProcessor;

import java.util.Random;

public class SkateActivity extends BaseActivity implements MainController {

    public static final long SKATE_ANIMATION_DURATION = 3000;
    public static final long VIBRATION_DURATION = 80;
    /**
     * Try-again clips are chosen by index 0 to 5 from this count.
     */
    public static final int TRY_AGAIN_PHRASE_COUNT = 6;

    /**
     * Current application mode.
     */
    private ApplicationMode applicationMode;

    /**
     * Current word context.
     */
    private WordContext wordContext;

    /**
     * Helper class used to play sounds.
     */
    private AudioHelper audioHelper;

    /**
     * User actions can be disabled during animation.
     */
    private boolean userActionsEnabled = true;
    /**
     * Plays spoken hints and keeps the counters (wrong answers, start counts) that decide when
     * hints fire.
     */
    private AudioHintProcessor audioHintProcessor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skate);

        setAudioHelper(new AudioHelper(this));

        setAudioHintProcessor(new AudioHintProcessor(getAudioHelper(), this));
    }

    @Override
    protected void onPause() {
        // Both the current clip and any hint are stopped so no sound keeps playing after the
        // screen leaves the foreground.
        getAudioHelper().stopCurrentClip();
        getAudioHintProcessor().getAudioHintPlayer().stop();

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so returning to the activity resets to the default word context
        // and HEADS mode. Listeners are also recreated and reattached each time.
        setWordContext(WordContextFactory.getInstance(this)
                .getDefaultContext());
        switchApplicationMode("HEADS");

        initListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The start-up hint and its counter fire on every resume, not only on the first launch.
        getAudioHintProcessor().executeSkateStartUpHint();
        getAudioHintProcessor().getHintStatistics().incSkateActivityStartCount();
    }

    @Override
    public void onUserInteraction() {
        // Any touch cuts off a hint that is playing.
        getAudioHintProcessor().getAudioHintPlayer().stop();
    }

    /**
     * Initialize listeners.
     */
    private void initListeners() {
        int id;
        ImageView imView;
        String strId;

        // One CornerTouchListener serves both the corner images and the word images below.
        CornerTouchListener ctl = new CornerTouchListener();
        ctl.init(this, this);
        for (Integer i = 0; i < Consts.CORNERS_COUNT; i++) {
            strId = getResources().getString(R.string.image_corner_prefix)
                    .concat(i.toString());
            // View ids are looked up by name, the prefix string plus the index (0 to CORNERS_COUNT
            // - 1). The layout must therefore contain one view for each such name.
            id = getResources().getIdentifier(strId, "id", getPackageName());
            imView = (ImageView) findViewById(id);
            imView.setOnClickListener(ctl);
        }

        /*
         * Word images.
         */
        for (Integer i = 0; i < Consts.CORNERS_COUNT; i++) {
            // Add word listener
            strId = getResources().getString(R.string.image_word_prefix)
                    .concat(i.toString());
            id = getResources().getIdentifier(strId, "id", getPackageName());
            imView = (ImageView) findViewById(id);
            imView.setOnClickListener(ctl);
        }

        NavigateNextTouchListener next = new NavigateNextTouchListener();
        next.init(this);
        findViewById(R.id.imageNext).setOnClickListener(next);

        NavigatePrevTouchListener prev = new NavigatePrevTouchListener();
        prev.init(this);
        findViewById(R.id.imagePrev).setOnClickListener(prev);

        LetterTouchListener ltl = new LetterTouchListener();
        ltl.init(this, this);

        /*
         * Letter images.
         */
        for (Integer i = 0; i < Consts.LETTERS_COUNT; i++) {
            strId = getResources().getString(R.string.image_letter_prefix)
                    .concat(i.toString());
            id = getResources().getIdentifier(strId, "id", getPackageName());
            imView = (ImageView) findViewById(id);
            imView.setOnClickListener(ltl);
        }
    }

    /**
     * Switch between {@link ApplicationMode}s.
     */
    @Override
    public void switchApplicationMode(String newModeName) {
        // The word context is regenerated before the mode changes, and every image loaded below
        // reads from this new context and mode.
        setWordContext(WordContextFactory.getInstance(this).getRegeneratedCurrentWordContext(getWordContext()));
        setApplicationMode(ApplicationModeFactory.getInstance().getMode(newModeName));

        // Load images
        ImageLoader imagesLoader = new ImageLoader(this);
        imagesLoader.loadCornerImages(getWordContext().getWordList(),
                getApplicationMode());
        imagesLoader.loadLetterImages(getWordContext().getWord(),
                getApplicationMode());

        // In HELMETS the center shows the word with no mode. In every other mode it shows the
        // mode's own image with no word.
        if (getApplicationMode().getModeName().equals("HELMETS")) {
            imagesLoader.loadCenterImage(getWordContext().getWord(), null);
        } else {
            imagesLoader.loadCenterImage(null, getApplicationMode());
        }

        /*
         * Change background.
         */
        View bgView = findViewById(R.id.frameLayoutMain);
        // The old background reference is dropped and a collection is requested so the previous
        // drawable can be reclaimed before the new one is loaded.
        bgView.setBackgroundDrawable(null);
        System.gc();
        // The background drawable name is "bg_" followed by the mode's resource prefix.
        Drawable bg = getResources().getDrawable(
                getResources().getIdentifier(
                        "bg_".concat(getApplicationMode().getResourcePrefix()),
                        "drawable", getPackageName()));

        bgView.setBackgroundDrawable(bg);
        
        // Every right-answer path ends here, whether through the switch to HELMETS or through
        // nextWord, so this re-enables input after processAnswer disabled it.
        userActionsEnabled = true;
    }

    private ApplicationMode getApplicationMode() {
        return applicationMode;
    }

    private void setApplicationMode(ApplicationMode applicationMode) {
        this.applicationMode = applicationMode;
    }

    private WordContext getWordContext() {
        return wordContext;
    }

    private void setWordContext(WordContext wordContext) {
        this.wordContext = wordContext;
    }

    @Override
    public void nextWord() {
        // Moving to another word also clears the wrong-answer streak and replays the start-up
        // hint.
        getAudioHintProcessor().executeSkateStartUpHint();
        getAudioHintProcessor().getHintStatistics().resetWrongAnswersCount();
        setWordContext(WordContextFactory.getInstance(this).getNextWordContext(
                getWordContext()));
        // Leaving a word while in HELMETS always falls back to HEADS; other modes are kept.
        if (getApplicationMode().getModeName().equals("HELMETS")) {
            // Restore heads mode
            switchApplicationMode("HEADS");
        } else {
            switchApplicationMode(getApplicationMode().getModeName());
        }
    }

    @Override
    public void previousWord() {
        getAudioHintProcessor().executeSkateStartUpHint();
        getAudioHintProcessor().getHintStatistics().resetWrongAnswersCount();
        setWordContext(WordContextFactory.getInstance(this)
                .getPreviousWordContext(getWordContext()));
        if (getApplicationMode().getModeName().equals("HELMETS")) {
            // Restore heads mode
            switchApplicationMode("HEADS");
        } else {
            switchApplicationMode(getApplicationMode().getModeName());
        }
    }
    
    /**
     * Second half of a right answer, reached after the corners have faded. In HEADS, the word is
     * spoken, the helmet hint plays once the sound ends, and the mode switches to HELMETS at once.
     * In HELMETS, the word image is shown and the skate slides out; its listener then calls
     * nextWord.
     */
    private void processAnswerInt() {
            if (getApplicationMode().getModeName().equals("HEADS")) {
                // If in HEADS mode
                getAudioHelper()
                    .playSound(
                        getResources().getString(R.string.res_word_prefix)
                        .concat(getApplicationMode().getResourcePrefix())
                            .concat(getWordContext().getWord()), 
                            new Runnable() {
                                public void run() {
                                    getAudioHintProcessor().executeTapHelmetHint();
                                    getAudioHintProcessor().getHintStatistics().incHelmetModeStartCount();
                                }
                        }, true);
                switchApplicationMode("HELMETS");
            } else {
                if (getApplicationMode().getModeName().equals("HELMETS")) {
                    ImageLoader loader = new ImageLoader(this);
                    loader.loadCenterImage(getWordContext().getWord(), getApplicationMode());

                    /*
                     * Launch Skate animation.
                     */
                    View bgView = findViewById(R.id.frameLayoutMain);
                    ImageView skate = (ImageView) findViewById(R.id.imageSkate);

                    // The skate moves right by half the frame width plus half its own width; for
                    // example, an 800 px frame and a 120 px skate give 460 px.
                    TranslateAnimation animation = new TranslateAnimation(0, bgView.getWidth() / 2 + skate.getWidth() / 2, 0, 0);
                    animation.setDuration(SKATE_ANIMATION_DURATION);
                    animation.setAnimationListener(new SkateOutAnimationListener());
                    
                    skate.startAnimation(animation);
                }
            }
    }

    /**
     * Process user click.
     */
    @Override
    public void processAnswer(String userAnswer) {
        // Input stays off until switchApplicationMode runs at the end of the right-answer
        // sequence, or until the wrong-answer branch below finishes.
        userActionsEnabled = false;
        
        if (userAnswer.equals(getWordContext().getWord())) {
            getAudioHintProcessor().getHintStatistics().resetWrongAnswersCount();
            
            // A single AlphaAnimation from opaque to transparent is shared by all corner and word
            // views, with one listener attached to it.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(BaseAnimator.FADE_DURATION);
            animation.setAnimationListener(new HideCornersAnimationListener());
                    
            for (Integer i = 0; i < Consts.CORNERS_COUNT; i++) {
                String idPrefix = getResources().getString(
                        R.string.image_corner_prefix);
                int id = getResources().getIdentifier(
                        idPrefix.concat(i.toString()), "id",
                        getPackageName());
                ImageView iv = (ImageView) findViewById(id);
                iv.startAnimation(animation);
                        
                idPrefix = getResources().getString(R.string.image_word_prefix);
                id = getResources().getIdentifier(
                        idPrefix.concat(i.toString()), "id",
                        getPackageName());
                iv = (ImageView) findViewById(id);
                iv.startAnimation(animation);
                        }
        } else {
            // If user's input is incorrect
            getAudioHintProcessor().getHintStatistics().incWrongAnswersCount();
            
            // Start vibration
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATION_DURATION);

            // nextInt(6) yields 0 to 5, so the clip name is the try-again prefix followed by one
            // digit.
            Integer tryAgainIndex = (new Random()).nextInt(TRY_AGAIN_PHRASE_COUNT);
            getAudioHelper().playSound(
                    getResources().getString(R.string.res_try_again_prefix)
                        .concat(tryAgainIndex.toString()), 
                        new Runnable() {
                public void run() {
                    // The count was already raised before the clip began. The first miss leaves it
                    // at 1 with no hint; a second miss in a row reaches 2, resets the count and,
                    // in HEADS, plays the tap-letters hint.
                    if (getAudioHintProcessor().getHintStatistics().getWrongAnswersCount() > 1) {
                        getAudioHintProcessor().getHintStatistics().resetWrongAnswersCount();
                        
                        if (getApplicationMode().getModeName().equals("HEADS")) {
                            // If in HEADS mode
                            getAudioHintProcessor().executeSkateTapLettersHint();
                        }
                    }
                }
            }, true);
            
            // Input comes back right away, without waiting for the try-again clip to finish.
            userActionsEnabled = true;
        } 
    }

    /**
     * Animation listener, which hides ImageView's after the fade animation finishes.
     * 
     */
    class HideCornersAnimationListener implements Animation.AnimationListener {

        /**
         * After the alpha animation ends, the views return to full opacity. Setting them to GONE
         * keeps them hidden before processAnswerInt continues.
         */
        public void onAnimationEnd(Animation animation) {
            for (Integer i = 0; i < Consts.CORNERS_COUNT; i++) {
                String idPrefix = getResources().getString(R.string.image_corner_prefix);
                int id = getResources().getIdentifier(
                        idPrefix.concat(i.toString()), "id",
                        getPackageName());
                ImageView iv = (ImageView)findViewById(id);
                iv.setVisibility(View.GONE);
                
                idPrefix = getResources().getString(R.string.image_word_prefix);
                id = getResources().getIdentifier(
                        idPrefix.concat(i.toString()), "id",
                        getPackageName());
                iv = (ImageView)findViewById(id);
                iv.setVisibility(View.GONE);
            }
            
            processAnswerInt();
        }

        public void onAnimationRepeat(Animation animation) {
            
        }

        public void onAnimationStart(Animation animation) {
            
        }
        
    }
    
    /**
     * Animation listener, which launches new word user interaction as soon as
     * animation is finished.
     * 
     */
    class SkateOutAnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            // nextWord switches modes, which re-enables user actions disabled since the answer.
            nextWord();
        }

        public void onAnimationRepeat(Animation animation) {
            
        }

        /**
         * The word is spoken while the skate slides out; no callback is given, so nothing waits on
         * this sound.
         */
        public void onAnimationStart(Animation animation) {
            // Say the word
            getAudioHelper().playSound(getResources().getString(R.string.res_word_prefix)
                    .concat(getApplicationMode().getResourcePrefix())
                        .concat(getWordContext().getWord()), null);
        }
    }

    /**
     * Callback that restores the letter image and re-enables user actions as
     * soon as the letter is said.
     * 
     */
    class LetterSaidCallback implements Runnable {
        private String letter;
        private ImageView view;

        public LetterSaidCallback(String letter, ImageView view) {
            this.letter = letter;
            this.view = view;
        }

        public void run() {
            String prefix = getResources().getString(
                    R.string.res_letter_prefix);

            // Restores the plain letter image, named letter prefix plus letter, replacing the
            // highlighted image set in sayLetter.
            view.setImageResource(getResources().getIdentifier(
                    prefix + letter,
                    "drawable", getPackageName()));
            
            userActionsEnabled = true;
        }

    }

    @Override
    public void sayLetter(String letter, ImageView view) {
        // Input stays off until LetterSaidCallback runs after the letter's sound ends.
        userActionsEnabled = false;

        ImageLoader imgLoader = new ImageLoader(this);
        // The highlighted image name is the letter followed by the highlight postfix.
        imgLoader.loadLetterToView(letter.concat(getResources().getString(
                R.string.res_letter_hl_postfix)), view);

        // The sound clip is named by the letter itself.
        getAudioHelper().playSound(letter, new LetterSaidCallback(letter, view));
    }

    private AudioHelper getAudioHelper() {
        return audioHelper;
    }

    private void setAudioHelper(AudioHelper audioHelper) {
        this.audioHelper = audioHelper;
    }

    @Override
    public boolean isUserActionsEnabled() {
        return userActionsEnabled;
    }

    private AudioHintProcessor getAudioHintProcessor() {
        return audioHintProcessor;
    }

    private void setAudioHintProcessor(AudioHintProcessor audioHintProcessor) {
        this.audioHintProcessor = audioHintProcessor;
    }

}
