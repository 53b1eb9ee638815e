/*
 * Promo screen for the full version: its OK action logs a Flurry event, opens the store page for
 * Config.STORE's full-version app id, and finishes.
 */
package com.soltelix.android.reading.free;

import com.flurry.android.FlurryAgent;

public class GetFullVersionActivity extends PromoActivity2 {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected void onOkButtonPressed() {
        FlurryAgent.onEvent("Full Version Opened");
        Config.STORE.openAppPage(this, Config.STORE.getFullVersionAppId());
        finish();
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.get_full_version;
    }
}
