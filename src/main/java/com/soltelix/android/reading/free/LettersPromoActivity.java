/*
 * Supplies PromoActivity with the letters app's promo background, Flurry event prefix,
 * showable-flag key and distinct free and paid package names.
 */
package com.soltelix.android.reading.free;

public class LettersPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "zok.android.letters";
    static final String PAID_PACKAGE_NAME = "com.anahoret.android.letters";
    static final String PREFERENCE_KEY = "promo_letters_showable";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_letters;
    }

    @Override
    protected String getEventPrefix() {
        return "Promo Letters";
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
