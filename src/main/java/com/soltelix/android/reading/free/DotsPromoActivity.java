/*
 * Fills in PromoActivity's abstract hooks for the dots app, giving the promo background, the event
 * prefix, the preference flag key and the free and paid package names.
 */
package com.soltelix.android.reading.free;

public class DotsPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "zok.android.dots";
    static final String PAID_PACKAGE_NAME = "com.anahoret.android.dots";
    /**
     * PromoActivity sets this key to false after "No, Thanks" or "Get Now", so isShowable then
     * returns false.
     */
    static final String PREFERENCE_KEY = "promo_dots_showable";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_dots;
    }

    @Override
    protected String getEventPrefix() {
        return "Promo Dots";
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
