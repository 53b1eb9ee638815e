/*
 * Supplies the animals-app details for the shared promo screen: its background drawable, Flurry
 * event prefix, preference key and package names, which PromoActivity reads through these
 * overrides.
 */
package com.soltelix.android.reading.free;

public class AnimalsPromoActivity extends PromoActivity {

// ------------------------------ FIELDS ------------------------------

    static final String FREE_PACKAGE_NAME = "com.nightboost.kids.animals.lite";

    static final String PAID_PACKAGE_NAME = "com.nightboost.kids.animals";
    private static final String PREFERENCE_KEY = "promo_animals_showable";

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_animals;
    }

    @Override
    protected String getEventPrefix() {
        // Events then read, for example, "Promo Animals 'No, Thanks' button was tapped".
        return "Promo Animals";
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
