/*
 * Shows a titleless promo screen for another app, scaled to the display, with three buttons whose
 * taps are logged to Flurry using a subclass-supplied prefix. "Remind Later" only closes the
 * screen, while "No, Thanks" and "Get Now" also store false under the subclass's preference key,
 * and "Get Now" opens the store listing for the free package name. isShowable reads that key,
 * defaulting to true, so the promo stays showable until one of those two choices is made. The back
 * key is swallowed, forcing a choice.
 */
package com.soltelix.android.reading.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

/**
 * Screen promoting another app, with "remind later", "no, thanks" and "get now" choices.
 */
public abstract class PromoActivity extends BaseActivity {

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.promo);

        setupDimensions();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        final View root = findViewById(R.id.root);
        root.setBackgroundResource(getBackgroundResource());

        findViewById(R.id.later_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlurryAgent.onEvent(getEventPrefix() + " 'Remind Later' button was tapped");
                finish();
            }
        });

        findViewById(R.id.no_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlurryAgent.onEvent(getEventPrefix() + " 'No, Thanks' button was tapped");
                doNotShowAgain(prefs);
                finish();
            }
        });

        findViewById(R.id.yes_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FlurryAgent.onEvent(getEventPrefix() + " 'Get Now' button was tapped");

                doNotShowAgain(prefs);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        getFreeAppPackageName()));
                startActivity(intent);

                finish();
            }
        });

        FlurryAgent.onEvent(getEventPrefix() + " was shown");
    }

    /**
     * Sizes the root to the 684x444 design scaled by 92.5% of the smaller screen ratio, keeping
     * its aspect; e.g. 800x480 gives ratios 1.17 and 1.081, so 0.925 * 1.081 = 1.0 and the root
     * stays 684x444.
     */
    private void setupDimensions() {
        final DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final int screenHeight = metrics.heightPixels;
        final int screenWidth = metrics.widthPixels;

        final int promoOriginalHeight = 444;
        final int promoOriginalWidth = 684;

        // Multiplying by 1.000f forces float division; integer division would truncate the ratio.
        final float horizontalRatio = screenWidth / (promoOriginalWidth * 1.000f);
        final float verticalRatio = screenHeight / (promoOriginalHeight * 1.000f);

        final float ratio = 0.925f * Math.min(horizontalRatio, verticalRatio);

        final View root = findViewById(R.id.root);
        root.setLayoutParams(new FrameLayout.LayoutParams(Math.round(promoOriginalWidth * ratio),
                Math.round(promoOriginalHeight * ratio)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on this screen until a button is tapped.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean isShowable(SharedPreferences prefs) {
        return prefs.getBoolean(getPreferenceKey(), true);
    }

    private void doNotShowAgain(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getPreferenceKey(), false);

        // commit writes synchronously, so the flag is stored before finish runs.
        editor.commit();
    }

    protected abstract String getPreferenceKey();

    protected abstract int getBackgroundResource();
    protected abstract String getEventPrefix();

    public abstract String getFreeAppPackageName();
    public abstract String getPaidAppPackageName();
}
