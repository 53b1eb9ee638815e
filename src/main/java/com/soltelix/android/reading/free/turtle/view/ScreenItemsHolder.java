/*
 * Builds and keeps a fixed set of screen items for one word, keyed by identifier, and updates
 * their bitmaps and enabled flags as modes change. The constructor loads every bitmap once: the
 * adviser image from the current ApplicationMode and the letter and result images from the
 * WordContext. updateModeControls changes which mode icons are enabled, and switchApplicationMode
 * redraws the icons so the active mode shows its on image. Both pick icon drawables by building a
 * resource name at run time.
 */
package com.soltelix.android.reading.free.turtle.view;

import android.content.Context;
import android.graphics.PointF;

import com.soltelix.android.reading.free.R;
import com.soltelix.android.reading.free.common.util.ResBitmapLoader;
import com.soltelix.android.reading.free.turtle.ApplicationMode;
import com.soltelix.android.reading.free.turtle.ApplicationModeFactory;
import com.soltelix.android.reading.free.turtle.WordContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds information about each screen item.
 * Creates array of items using ApplicationMode.
 * Acts like a providing point for AnimatedView.
 * Convenient to collect related controls together.
 *
 */

public class ScreenItemsHolder {

    /**
     * These are the map keys and the item identifiers, used with getItemByID.
     */
    public static final String ADVISER = "adviser";
    public static final String CANE_MODE_ICON = "caneModeIcon";
    public static final String SNEAKERS_MODE_ICON = "sneakersModeIcon";
    public static final String SCATE_MODE_ICON = "scateModeIcon";
    public static final String PLANE = "plane";
    public static final String RESULT_IMAGE = "resultImage";
    public static final String NEXT_WORD = "nextWord";
    public static final String PREVIOUS_WORD = "previousWord";
    public static final String FIRST_LETTER = "firstLetter";
    public static final String SECOND_LETTER = "secondLetter";
    public static final String THIRD_LETTER = "thirdLetter";
    public static final String FIRST_LETTER_BG = "firstLetterBg";
    public static final String SECOND_LETTER_BG = "secondLetterBg";
    public static final String THIRD_LETTER_BG = "thirdLetterBg";

    /**
     * These are parts of the drawable name built in updateModeIcon: the lower-case mode, then
     * _mode_, then the state, giving names such as cane_mode_on or scate_mode_dis.
     */
    private static final String MODE_ICON_RES = "_mode_";
    private static final String MODE_ICON_ON = "on";
    private static final String MODE_ICON_OFF = "off";
    private static final String MODE_ICON_DISABLED = "dis";

    /**
     * These PointF constants are mutable. The three mode icons receive these instances directly
     * while other items get copies, so moving a mode icon's start point would change the constant
     * itself.
     */
    public static final PointF CANE_MODE_ICON_POS = new PointF(0.2875f, 0.02f);
    public static final PointF SNEAKERS_MODE_ICON_POS = new PointF(0.43375f, 0.02f);
    public static final PointF SCATE_MODE_ICON_POS = new PointF(0.57875f, 0.02f);
    public static final PointF PLANE_POS = new PointF(-0.625f, 0.0104f);
    public static final PointF RESULT_IMAGE_POS = new PointF(-0.622f, 0.0146f);
    public static final PointF NEXT_WORD_POS = new PointF(0.8925f, 0.02f);
    public static final PointF PREVIOUS_WORD_POS = new PointF(0.0125f, 0.02f);
    public static final PointF FIRST_LETTER_POS = new PointF(0.2525f, 0.646f);
    public static final PointF SECOND_LETTER_POS = new PointF(0.4263f, 0.646f);
    public static final PointF THIRD_LETTER_POS = new PointF(0.6f, 0.646f);
    public static final PointF FIRST_LETTER_BG_POS = new PointF(0.241667f, 0.646f);
    public static final PointF SECOND_LETTER_BG_POS = new PointF(0.4138f, 0.646f);
    public static final PointF THIRD_LETTER_BG_POS = new PointF(0.5875f, 0.646f);

    private ApplicationMode mode;

    /**
     * Items by identifier
     */
    private Map<String, ScreenItem> items = new LinkedHashMap<String, ScreenItem>();

    private Context context;

    /**
     * Constructor
     * @param context Context from activity with resources needed to load bitmaps
     * @param mode Mode witch defines elements of animation
     * @param wordContext Information about current word
     */
    public ScreenItemsHolder(Context context, ApplicationMode mode, WordContext wordContext) {
        // Context and mode must be set before init, which reads both.
        setContext(context);
        setMode(mode);
        init(wordContext);
    }

    /**
     * Adds fourteen items, all enabled by the ScreenItem constructor. The icons show the cane on
     * image and the sneakers and scate off images until updateModeControls or
     * switchApplicationMode is called.
     */
    private void init(WordContext wordContext) {
        // The adviser starts at the turtle start position from ApplicationModeFactory, not at a
        // constant declared here.
        getItems().put(ADVISER,
                new ScreenItem(ADVISER, getApplicationMode().getInitialAdviserBitmap(),
                        new PointF(ApplicationModeFactory.TURTLE_START_POSITION_X, ApplicationModeFactory.TURTLE_START_POSITION_Y)));
        getItems().put(PLANE,
                new ScreenItem(PLANE,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.plane_1),
                        new PointF(PLANE_POS.x, PLANE_POS.y)));
        getItems().put(RESULT_IMAGE,
                new ScreenItem(RESULT_IMAGE,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), wordContext.getResultBitmapID()),
                        new PointF(RESULT_IMAGE_POS.x, RESULT_IMAGE_POS.y)));
        getItems().put(CANE_MODE_ICON,
                new ScreenItem(CANE_MODE_ICON,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.cane_mode_on), CANE_MODE_ICON_POS));
        getItems().put(SNEAKERS_MODE_ICON,
                new ScreenItem(SNEAKERS_MODE_ICON,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.sneakers_mode_off), SNEAKERS_MODE_ICON_POS));
        getItems().put(SCATE_MODE_ICON,
                new ScreenItem(SCATE_MODE_ICON,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.scate_mode_off), SCATE_MODE_ICON_POS));
        getItems().put(NEXT_WORD,
                new ScreenItem(NEXT_WORD,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.next_word_icon),
                        new PointF(NEXT_WORD_POS.x, NEXT_WORD_POS.y)));
        getItems().put(PREVIOUS_WORD,
                new ScreenItem(PREVIOUS_WORD,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.previos_word_icon),
                        new PointF(PREVIOUS_WORD_POS.x, PREVIOUS_WORD_POS.y)));
        getItems().put(FIRST_LETTER,
                new ScreenItem(FIRST_LETTER,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), wordContext.getFirstLetterBitmapID()),
                        new PointF(FIRST_LETTER_POS.x, FIRST_LETTER_POS.y)));
        getItems().put(SECOND_LETTER,
                new ScreenItem(SECOND_LETTER,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), wordContext.getSecondLetterBitmapID()),
                        new PointF(SECOND_LETTER_POS.x, SECOND_LETTER_POS.y)));
        getItems().put(THIRD_LETTER,
                new ScreenItem(THIRD_LETTER,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), wordContext.getThirdLetterBitmapID()),
                        new PointF(THIRD_LETTER_POS.x, THIRD_LETTER_POS.y)));

        getItems().put(FIRST_LETTER_BG,
                new ScreenItem(FIRST_LETTER_BG,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.first_letter_bg),
                        new PointF(FIRST_LETTER_BG_POS.x, FIRST_LETTER_BG_POS.y)));
        getItems().put(SECOND_LETTER_BG,
                new ScreenItem(SECOND_LETTER_BG,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.second_letter_bg),
                        new PointF(SECOND_LETTER_BG_POS.x, SECOND_LETTER_BG_POS.y)));
        getItems().put(THIRD_LETTER_BG,
                new ScreenItem(THIRD_LETTER_BG,
                        ResBitmapLoader.loadResBitmap(getContext().getResources(), R.drawable.third_letter_bg),
                        new PointF(THIRD_LETTER_BG_POS.x, THIRD_LETTER_BG_POS.y)));
    }

    public void setContext(Context c) {
        context = c;
    }

    public Context getContext() {
        return context;
    }

    private Map<String, ScreenItem> getItems() {
        return items;
    }

    /**
     * Update trigger controls state
     * when activity starts or user finishes animation.
     *
     * @param finishedMode switches controls state
     */
    public void updateModeControls(String finishedMode) {

        // finishedMode must not be null, since equals is called on it. A value matching none of
        // the four names changes nothing. Each branch sets enabled before updateModeIcon, because
        // the icon picks off or dis from isEnabled. For START, the adviser is disabled, the cane
        // icon is enabled showing cane_mode_off, and sneakers and scate are disabled showing their
        // dis images.
        if (finishedMode.equals("START")) {
            getItemByID(ADVISER).setEnabled(false);
            getItemByID(CANE_MODE_ICON).setEnabled(true);
            updateModeIcon(getItemByID(CANE_MODE_ICON), "CANE", false);
            disableSneakersAndScateMode();
        }

        // When CANE finishes, the other two icons are disabled again rather than any icon being
        // enabled.
        if (finishedMode.equals("CANE")) {
            disableSneakersAndScateMode();
        }

        // Only the finished mode's own icon is enabled; the other icons keep their state.
        if (finishedMode.equals("SNEAKERS")) {
            getItemByID(SNEAKERS_MODE_ICON).setEnabled(true);
            updateModeIcon(getItemByID(SNEAKERS_MODE_ICON), "SNEAKERS", false);
        }

        if (finishedMode.equals("SCATE")) {
            getItemByID(SCATE_MODE_ICON).setEnabled(true);
            updateModeIcon(getItemByID(SCATE_MODE_ICON), "SCATE", false);
        }
    }

    private void disableSneakersAndScateMode() {
        getItemByID(SNEAKERS_MODE_ICON).setEnabled(false);
        updateModeIcon(getItemByID(SNEAKERS_MODE_ICON), "SNEAKERS", false);
        getItemByID(SCATE_MODE_ICON).setEnabled(false);
        updateModeIcon(getItemByID(SCATE_MODE_ICON), "SCATE", false);
    }

    /**
     * Example: mode SNEAKERS with on false gives sneakers_mode_off if the icon is enabled and
     * sneakers_mode_dis if it is disabled. With on true the enabled flag is ignored.
     */
    private void updateModeIcon(ScreenItem modeIcon, String mode, boolean on) {
        String iconName = mode.toLowerCase().concat(MODE_ICON_RES);
        if (on)
            iconName = iconName.concat(MODE_ICON_ON);
        else {
            if (modeIcon.isEnabled())
                iconName = iconName.concat(MODE_ICON_OFF);
            else
                iconName = iconName.concat(MODE_ICON_DISABLED);
        }
        // getIdentifier returns 0 when no drawable has that name, so each mode string used here
        // needs matching on, off and dis drawables.
        int resID = getContext().getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
        modeIcon.setBitmap(ResBitmapLoader.loadResBitmap(getContext().getResources(), resID));
    }

    /**
     * Stores the new mode and resets the adviser to its initial bitmap, disabling the adviser only
     * for START. Icon enabled flags stay as they are. Each icon is redrawn as on if it matches the
     * mode, otherwise as off or dis from its flag. Example: SNEAKERS with cane enabled and scate
     * disabled gives cane_mode_off, sneakers_mode_on and scate_mode_dis.
     */
    public void switchApplicationMode(ApplicationMode mode) {
        setMode(mode);
        getItemByID(ADVISER).setBitmap(getApplicationMode().getInitialAdviserBitmap());
        if (mode.getIdentifier().equals("START")) {
            getItemByID(ADVISER).setEnabled(false);
        } else {
            getItemByID(ADVISER).setEnabled(true);
        }

        if (mode.getIdentifier().equals("CANE")) {
            updateModeIcon(getItemByID(CANE_MODE_ICON), "CANE", true);
        } else {
            updateModeIcon(getItemByID(CANE_MODE_ICON), "CANE", false);
        }

        if (mode.getIdentifier().equals("SNEAKERS")) {
            updateModeIcon(getItemByID(SNEAKERS_MODE_ICON), "SNEAKERS", true);
        } else {
            updateModeIcon(getItemByID(SNEAKERS_MODE_ICON), "SNEAKERS", false);
        }

        if (mode.getIdentifier().equals("SCATE")) {
            updateModeIcon(getItemByID(SCATE_MODE_ICON), "SCATE", true);
        } else {
            updateModeIcon(getItemByID(SCATE_MODE_ICON), "SCATE", false);
        }
    }

    private void setMode(ApplicationMode mode) {
        this.mode = mode;
    }

    private ApplicationMode getApplicationMode() {
        return this.mode;
    }

    /**
     * Returns null for an identifier that init did not add.
     */
    public ScreenItem getItemByID(String identifier) {
        return getItems().get(identifier);
    }

    /**
     * Returns the live map, so a caller's changes affect this holder.
     */
    public Map<String, ScreenItem> getSceenItems() {
        return this.items;
    }
}
