/*
 * Configures PromoActivity for the fish app with its background, event prefix and preference key;
 * both package constants hold one value, so the free and paid getters give the same string.
 */
package com.soltelix.android.reading.free;

public class FishPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "com.tipkogames.waterlandlite";
    static final String PREFERENCE_KEY = "promo_fish_showable";
    static final String PAID_PACKAGE_NAME = "com.tipkogames.waterlandlite";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_fish;
    }

    @Override
    protected String getEventPrefix() {
        // Prefix of every Flurry event this promo logs, such as "Promo Fish was shown".
        return "Promo Fish";
    }

    @Override
    public String getPreferenceKey() {
        return PREFERENCE_KEY;
    }

    public String getFreeAppPackageName() {
        return FREE_PACKAGE_NAME;
    }

    public String getPaidAppPackageName() {
        return FREE_PACKAGE_NAME; // -- free and paid are the same for fish
    }
}
