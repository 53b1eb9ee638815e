/*
 * Supplies the sight-words promo's preference key, free and paid package names, event prefix and
 * background drawable as constants. The superclass reads them through the getter overrides.
 */
package com.soltelix.android.reading.free;

public class SightWordsPromoActivity extends PromoActivity {
    final static String PREFERENCE_KEY = "promo_sight_words_showable";

    final static String FREE_PACKAGE_NAME = "com.soltelix.sightwords.lite";
    final static String PAID_PACKAGE_NAME = "com.soltelix.sightwords";


    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_sight_words;
    }

    @Override
    protected String getEventPrefix() {
        return "Promo Sight Words";
    }

    @Override
    public String getPreferenceKey() {
        return PREFERENCE_KEY;
    }

    @Override
    public String getFreeAppPackageName() {
        return FREE_PACKAGE_NAME;
    }

    @Override
    public String getPaidAppPackageName() {
        return PAID_PACKAGE_NAME;
    }

}
