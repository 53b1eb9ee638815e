/*
 * Picks the hint phrase and delay for each game event and passes them to its AudioHintPlayer. Most
 * events take teach mode from HintStatistics, sometimes narrowed by an animation or start count.
 * In teach mode a motivator phrase plays before the idle hint is timed; otherwise only the idle
 * hint is scheduled. Reading isTeachMode can switch teach mode off and save that, so an event call
 * may write preferences.
 */
package com.soltelix.android.reading.free.turtle.hints;

import android.content.Context;

import com.soltelix.android.reading.free.common.audio.AudioHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a main class that provides interface to send hints during application lifecycle.
 * Other classes from this package related to hint statistics.
 *
 */

public class AudioHintProcessor {

    /**
     * These are sound names handed to AudioHelper. _TAP names are the hints scheduled for an idle
     * user. _01 names serve as motivators, except PHRASE_COOL_01, which executeCoolHint schedules
     * as the hint itself.
     */
    private static final String PHRASE_START_01 = "phrase1";
    private static final String PHRASE_START_TAP = "phrase2";
    private static final String PHRASE_AGAIN_01 = "phrase3";
    private static final String PHRASE_AGAIN_TAP = "phrase4";
    private static final String PHRASE_SNEAKERS_01 = "phrase5";
    private static final String PHRASE_SNEAKERS_TAP = "phrase8";
    private static final String PHRASE_ALL_SET_01 = "phrase9";
    private static final String PHRASE_ALL_SET_TAP = "phrase10";
    private static final String PHRASE_ONE_MORE_01 = "phrase11";
    private static final String PHRASE_ONE_MORE_TAP = "phrase12";
    private static final String PHRASE_SKATE_01 = "phrase13";
    private static final String PHRASE_SKATE_TAP = "phrase15";
    private static final String PHRASE_COOL_01 = "phrase16";
    private static final String PHRASE_COOL_TAP = "phrase17";
    private static final String PHRASE_CANE_01 = "phrase19";
    private static final String PHRASE_CANE_TAP = "phrase20";
    private static final String PHRASE_SKATE_START_01 = "phrase_skate_1";
    private static final String PHRASE_SKATE_LETTER_TAP = "phrase_skate_2";
    private static final String PHRASE_SKATE_HELMET_01 = "phrase_skate_3";
    private static final String PHRASE_SKATE_HELMET_TAP = "phrase_skate_4";

    /**
     * Delays are in milliseconds, as the player passes them to Handler.postDelayed.
     */
    private static final int HINT_DELAY_START = 2000;
    private static final int HINT_DELAY_TAP = 3500;
    private static final int HINT_DELAY_TAP_SKATE = 7000;
    private static final int HINT_DELAY_MODE = 7000;

    private HintStatistics hintStatistics;
    private AudioHintPlayer audioHintPlayer;

    public AudioHintProcessor(AudioHelper audioHelper, Context context) {
        audioHintPlayer = new AudioHintPlayer(audioHelper);
        hintStatistics = new HintStatistics(context);
    }

    public AudioHintPlayer getAudioHintPlayer() {
        return audioHintPlayer;
    }

    public HintStatistics getHintStatistics() {
        return hintStatistics;
    }

    /**
     * Teach mode applies here only before the first cane animation. For example, with the teach
     * flag true and cane count 0, the start and cane motivators play as a list and PHRASE_CANE_TAP
     * follows after 3500 ms. With cane count 1, only PHRASE_START_TAP is scheduled.
     */
    public void executeStartUpHint() {
        String phraseName = PHRASE_START_TAP;
        int hintDelay = HINT_DELAY_TAP;
        if (getHintStatistics().isTeachMode() && getHintStatistics().getCaneModeAnimationCount() < 1) {
            List<String> motivators = new ArrayList<String>();
            motivators.add(PHRASE_START_01);
            motivators.add(PHRASE_CANE_01);
            getAudioHintPlayer().playHint(motivators, PHRASE_CANE_TAP, hintDelay, true);
        } else {
            getAudioHintPlayer().playHint(phraseName, hintDelay);
        }
    }

    public void executeHintBeforeAnimation() {
        getAudioHintPlayer().playHint(PHRASE_START_TAP, HINT_DELAY_TAP);
    }

    public void executeTapCaneHint() {
        getAudioHintPlayer().playHint(PHRASE_CANE_TAP, HINT_DELAY_TAP);
    }

    public void executeDoAgainHint() {
        // The motivator plays only in teach mode before any cane animation. After one, only
        // PHRASE_AGAIN_TAP is scheduled.
        boolean teachMode = getHintStatistics().isTeachMode() && getHintStatistics().getCaneModeAnimationCount() < 1;
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_AGAIN_01);
        getAudioHintPlayer().playHint(motivators, PHRASE_AGAIN_TAP, HINT_DELAY_TAP, teachMode);
    }

    public void executeGrabSneakersHint() {
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_SNEAKERS_01);
        getAudioHintPlayer().playHint(motivators, PHRASE_SNEAKERS_TAP, HINT_DELAY_MODE, getHintStatistics().isTeachMode());
    }

    public void executeAllSetHint() {
        // Outside teach mode nothing is scheduled. The other list-based hints still schedule their
        // tap phrase in that case.
        if (getHintStatistics().isTeachMode()) {
            List<String> motivators = new ArrayList<String>();
            motivators.add(PHRASE_ALL_SET_01);
            getAudioHintPlayer().playHint(motivators, PHRASE_ALL_SET_TAP, HINT_DELAY_TAP, getHintStatistics().isTeachMode());
        }
    }

    public void executeOneMoreTimeHint() {
        // Teach mode here ends after the first sneakers animation, not the cane one.
        boolean teachMode = getHintStatistics().isTeachMode() && getHintStatistics().getSneakersModeAnimationCount() < 1;
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_ONE_MORE_01);
        getAudioHintPlayer().playHint(motivators, PHRASE_ONE_MORE_TAP, HINT_DELAY_TAP, teachMode);
    }

    public void executeHandSkateboardHint() {
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_SKATE_01);
        getAudioHintPlayer().playHint(motivators, PHRASE_SKATE_TAP, HINT_DELAY_MODE, getHintStatistics().isTeachMode());
    }

    public void executeGrabCaneHint() {
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_CANE_01);
        getAudioHintPlayer().playHint(motivators, PHRASE_CANE_TAP, HINT_DELAY_MODE, getHintStatistics().isTeachMode());
    }

    public void executeCoolHint() {
        // The phrase is posted with zero delay but still plays only if the user is inactive when
        // it runs. Nothing is scheduled after the first skate animation.
        boolean teachMode = getHintStatistics().isTeachMode() && getHintStatistics().getSkateModeAnimationCount() < 1;
        if (teachMode)
            getAudioHintPlayer().playHint(PHRASE_COOL_01, 0);
    }

    /**
     * When enabled, the given sound plays as a motivator and PHRASE_COOL_TAP follows after 3500
     * ms. Otherwise the given sound itself is scheduled with zero delay.
     */
    public void executePictureHint(String soundName, boolean resultImageHintEnabled) {
        if (resultImageHintEnabled) {
            List<String> motivators = new ArrayList<String>();
            motivators.add(soundName);
            getAudioHintPlayer().playHint(motivators, PHRASE_COOL_TAP, HINT_DELAY_TAP, true);
        } else {
            getAudioHintPlayer().playHint(soundName, 0);
        }
    }

    public void executeSkateStartUpHint() {
        // The persistent teach flag is ignored here. Only the start count held by this
        // HintStatistics instance decides.
        boolean teachMode = getHintStatistics().getSkateActivityStartCount() < 1;
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_SKATE_START_01);
        getAudioHintPlayer().playHint(motivators, PHRASE_SKATE_LETTER_TAP, HINT_DELAY_TAP_SKATE, teachMode);
    }

    public void executeSkateTapLettersHint() {
        getAudioHintPlayer().playHint(PHRASE_SKATE_LETTER_TAP, 0);
    }

    public void executeTapHelmetHint() {
        List<String> motivators = new ArrayList<String>();
        motivators.add(PHRASE_SKATE_HELMET_01);
        // Uses the separate skate flag, which turns off after the first helmet start.
        getAudioHintPlayer().playHint(motivators, PHRASE_SKATE_HELMET_TAP, HINT_DELAY_TAP_SKATE, getHintStatistics().isTeachModeSkate());
    }
}
