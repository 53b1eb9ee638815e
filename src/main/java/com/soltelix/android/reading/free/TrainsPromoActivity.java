/*
 * Supplies the train promo's background image, event-name prefix and preference key, plus the free
 * and paid package names that StartupActivity checks, skipping this promo when either app is
 * installed.
 */
package com.soltelix.android.reading.free;

public class TrainsPromoActivity extends PromoActivity {

	static final String FREE_PACKAGE_NAME = "com.soltelix.abc.trains.lite";
	static final String PAID_PACKAGE_NAME = "com.soltelix.abc.trains";
	static final String PREFERENCE_KEY = "promo_trains_showable";

	@Override
	protected int getBackgroundResource() {
		return R.drawable.promo_trains;
	}

	@Override
	protected String getEventPrefix() {
		return "Promo Trains";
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
