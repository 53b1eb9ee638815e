/*
 * Provides the learn-shapes promo's background, event prefix, preference key and package name to
 * PromoActivity; the free and paid package constants hold one value.
 */
package com.soltelix.android.reading.free;

public class LearnShapesPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "com.soltelix.android.shapes";
    static final String PAID_PACKAGE_NAME = "com.soltelix.android.shapes";
    /**
     * Absent from preferences until a choice other than "Remind Later" is made, so isShowable
     * defaults to true.
     */
    static final String PREFERENCE_KEY = "promo_learn_shapes_showable";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_learn_shapes;
    }

    @Override
    protected String getEventPrefix() {
        return "Promo Learn Shapes";
    }

    @Override
    public String getPreferenceKey() {
        return PREFERENCE_KEY;
    }

    /**
     * The "Get Now" button opens the store page for this name.
     */
    public String getFreeAppPackageName() {
        return FREE_PACKAGE_NAME;
    }

    public String getPaidAppPackageName() {
        return FREE_PACKAGE_NAME; // ! both free and paid are the same for learn shapes
    }
}
