/*
 * Keeps event counters and two teach-mode flags, and only the flags are stored in
 * SharedPreferences. Counters start at zero for each instance and grow through the inc methods.
 * Flags load as true by default. A flag turns off the first time it is read after its counters
 * meet their thresholds, and then both flags are written back.
 */
package com.soltelix.android.reading.free.turtle.hints;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltelix.android.reading.free.R;

/**
 * This class holds number of activity window activations
 */

public class HintStatistics {

    public static final int ALLOWED_WRONG_ANSWERS_COUNT = 1;

    /**
     * Teach mode lasts while any of the first three counts is below its threshold. Skate teach
     * mode lasts while the helmet count is below its threshold.
     */
    private static final int NECESSARY_CANE_COUNT = 1;
    private static final int NECESSARY_SNEAKERS_COUNT = 1;
    private static final int NECESSARY_SKATE_COUNT = 1;
    private static final int NECESSARY_HELMET_START_COUNT = 1;

    private static final String TEACH_MODE = "TeachMode";
    private static final String TEACH_MODE_SKATE = "TeachModeSkate";

    private int caneModeAnimationCount = 0;
    private int sneakersModeAnimationCount = 0;
    private int skateModeAnimationCount = 0;
    private int helmetModeStartCount = 0;
    private int skateActivityStartCount = 0;
    /**
     * Only the inc and reset methods change this, and the teach-mode checks never read it.
     */
    private int wrongAnswersCount = 0;

    private boolean teachMode;
    private boolean teachModeSkate;

    private Context context;

    public HintStatistics(Context context) {
        this.context = context;
        load();
    }

    /**
     * Both flags default to true when nothing is saved. The preferences file is named after the
     * app_name string and opened with MODE_PRIVATE.
     */
    public void load() {
        SharedPreferences settings = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        teachMode = settings.getBoolean(TEACH_MODE, true);
        teachModeSkate = settings.getBoolean(TEACH_MODE_SKATE, true);
    }

    public void save() {
        SharedPreferences settings = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(TEACH_MODE, teachMode);
        editor.putBoolean(TEACH_MODE_SKATE, teachModeSkate);
        // commit writes synchronously on the calling thread. Both flags are always written
        // together, so saving one change also rewrites the other's current value.
        editor.commit();
    }

    public int getCaneModeAnimationCount() {
        return caneModeAnimationCount;
    }

    public int getSneakersModeAnimationCount() {
        return sneakersModeAnimationCount;
    }

    public int getSkateModeAnimationCount() {
        return skateModeAnimationCount;
    }

    public int getHelmetModeStartCount() {
        return helmetModeStartCount;
    }

    public int getSkateActivityStartCount() {
        return skateActivityStartCount;
    }
    public int getWrongAnswersCount() {
        return wrongAnswersCount;
    }

    public void incCaneModeAnimationCount() {
        caneModeAnimationCount++;
    }

    public void incSneakersModeAnimationCount() {
        sneakersModeAnimationCount++;
    }

    public void incSkateModeAnimationCount() {
        skateModeAnimationCount++;
    }
    public void incHelmetModeStartCount() {
        helmetModeStartCount++;
    }
    public void incSkateActivityStartCount() {
        skateActivityStartCount++;
    }

    public void incWrongAnswersCount() {
        wrongAnswersCount++;
    }

    public void resetWrongAnswersCount() {
        wrongAnswersCount = 0;
    }

    /**
     * Reading this flag has a side effect. Once false is saved, the flag stays off after a restart
     * resets the counters, because load then reads false. Example: cane 1, sneakers 0, skate 1
     * keeps teach mode on; one sneakers increment makes all three 1, so the next call sets false
     * and saves.
     */
    public boolean isTeachMode() {
        if (teachMode && !isTeachModeByStatistics()) {
            teachMode = false;
            save();
        }
        return teachMode;
    }

    /**
     * Works as the same one-way switch, driven only by helmetModeStartCount reaching 1.
     */
    public boolean isTeachModeSkate() {
        if (teachModeSkate && !isTeachModeSkateByStatistics()) {
            teachModeSkate = false;
            save();
        }
        return teachModeSkate;
    }

    private boolean isTeachModeSkateByStatistics() {
        return helmetModeStartCount < NECESSARY_HELMET_START_COUNT;
    }

    private boolean isTeachModeByStatistics() {
        return caneModeAnimationCount < NECESSARY_CANE_COUNT
                || sneakersModeAnimationCount < NECESSARY_SNEAKERS_COUNT
                || skateModeAnimationCount < NECESSARY_SKATE_COUNT;
    }
}
