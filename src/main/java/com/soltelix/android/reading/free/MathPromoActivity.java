/*
 * Plugs the math app's promo data into PromoActivity: background image, event prefix, the
 * preference key that hides the promo, and the free and paid package names.
 */
package com.soltelix.android.reading.free;

public class MathPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "zok.android.numbers";
    static final String PAID_PACKAGE_NAME = "com.anahoret.android.numbers";
    /**
     * Read and written by PromoActivity as a boolean that defaults to true when missing.
     */
    private static final String PREFERENCE_KEY = "promo_math_showable";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_math;
    }

    @Override
    protected String getEventPrefix() {
        return "Promo Math";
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
