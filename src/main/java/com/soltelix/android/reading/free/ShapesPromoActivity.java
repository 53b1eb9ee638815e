/*
 * Supplies the shapes promo's preference key, free and paid package names, analytics event prefix
 * and background drawable as fixed values. The superclass reads these through the overridden
 * getters.
 */
package com.soltelix.android.reading.free;

public class ShapesPromoActivity extends PromoActivity {
    final static String PREFERENCE_KEY = "promo_shapes_showable";

    final static String FREE_PACKAGE_NAME = "zok.android.shapes";
    final static String PAID_PACKAGE_NAME = "com.anahoret.android.shapes";

    @Override
    protected int getBackgroundResource() {
        return R.drawable.promo_shapes;
    }
    
    @Override
    protected String getEventPrefix() {
        return "Promo Shapes";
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
