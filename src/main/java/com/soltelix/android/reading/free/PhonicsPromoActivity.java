/*
 * Gives PromoActivity the phonics app's promo background, event prefix, showable-flag key and free
 * and paid package names through the abstract getters it requires.
 */
package com.soltelix.android.reading.free;

public class PhonicsPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "zok.android.phonics";
    static final String PAID_PACKAGE_NAME = "com.soltelix.android.phonics";
    static final String PREFERENCE_KEY = "promo_phonics_showable";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_phonics;
    }

    @Override
    protected String getEventPrefix() {
        // Prepended to Flurry event names, giving for example "Promo Phonics was shown" when the
        // screen opens.
        return "Promo Phonics";
    }

    @Override
    public String getPreferenceKey() {
        return PREFERENCE_KEY;
    }

    public String getFreeAppPackageName() {
        return FREE_PACKAGE_NAME;
    }

    public String getPaidAppPackageName() {
        return PAID_PACKAGE_NAME;
    }
}
