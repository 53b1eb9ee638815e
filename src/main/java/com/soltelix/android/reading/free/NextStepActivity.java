/*
 * Logs a Flurry event when OK is pressed, opens the store page for the next-step app id from
 * Config.STORE, then closes itself.
 */
package com.soltelix.android.reading.free;

import com.flurry.android.FlurryAgent;

public class NextStepActivity extends PromoActivity2 {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected void onOkButtonPressed() {
        FlurryAgent.onEvent("Next Step Opened");
        Config.STORE.openAppPage(this, Config.STORE.getNextStepAppId());
        finish();
    }

    @Override
    protected int getBackgroundResource() {
        return R.drawable.next_step;
    }
}
