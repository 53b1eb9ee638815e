/*
 * Schedules a spoken hint after a delay, but plays it only if the user is still marked inactive
 * when the delay ends. Each request runs a PlayerCallback, which marks the user inactive, silences
 * any hint still pending and posts a fresh DelayedRunnable. Callers set inactive to false to
 * suppress the pending hint. In teach mode, motivator sounds go to AudioHelper first, together
 * with the PlayerCallback.
 */
package com.soltelix.android.reading.free.turtle.hints;

import android.os.Handler;

import com.soltelix.android.reading.free.common.audio.AudioHelper;

import java.util.List;

/**
 * Hints are sound which are played during some time without any actions from player.
 *
 */

public class AudioHintPlayer {

    /**
     * Only the latest pending hint is kept here. Older ones stay posted on their Handler but play
     * nothing once their name is cleared.
     */
    private DelayedRunnable delayedHint;
    private boolean userInactive;
    private AudioHelper audioHelper;

    private boolean isUserInactive() {
        return userInactive;
    }

    public void setUserInactive(boolean inactive) {
        userInactive = inactive;
    }

    public AudioHintPlayer(AudioHelper helper) {
        audioHelper = helper;
    }

    public void playHint(String soundName, int delay) {
        new PlayerCallback(soundName, delay).run();
    }

    /**
     * When teachMode is true the list must hold at least one name. One name goes to playSound and
     * two or more go to playSoundList. Without teach mode the motivators are skipped.
     */
    public void playHint(List<String> motivatorSoundNames, String soundName, int delay, boolean teachMode) {
        if (teachMode) {
            if (motivatorSoundNames.size() < 2) {
                audioHelper.playSound(motivatorSoundNames.get(0), new PlayerCallback(soundName, delay), true);
            } else {
                audioHelper.playSoundList(motivatorSoundNames, new PlayerCallback(soundName, delay));
            }
        } else {
            playHint(soundName, delay);
        }
    }

    public void stop() {
        // A null name with zero delay silences the pending hint, and its replacement plays
        // nothing.
        new PlayerCallback(null, 0).run();
    }

    class DelayedRunnable implements Runnable {

        private String delayedSoundName;

        public DelayedRunnable(String name) {
            delayedSoundName = name;
        }

        public void clearDelayedSoundName() {
            delayedSoundName = null;
        }

        @Override
        public void run() {
            if (isUserInactive() && delayedSoundName != null) {
                audioHelper.playSound(delayedSoundName, null);
            }
        }
    }

    class PlayerCallback implements Runnable {

        private String soundName;
        private int hintDelay;

        public PlayerCallback(String name, int delay) {
            soundName = name;
            hintDelay = delay;
        }

        @Override
        public void run() {
            setUserInactive(true);
            if (delayedHint != null) {
                delayedHint.clearDelayedSoundName();
            }
            delayedHint = new DelayedRunnable(soundName);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The delay is in milliseconds.
            new Handler().postDelayed(delayedHint, hintDelay);
        }
    }
}
