/*
 * A landscape, title-less promo screen for the current ImageNotification. It sizes its root view
 * to the asset's proportions, sets the downloaded background, and wires three buttons that log
 * Flurry events using the notification's prefix. "Remind Later" only closes the screen. "No,
 * Thanks" and "Get Now" also store false under the notification's preference key, so
 * NotificationFactory drops it on later fetches, and "Get Now" additionally opens the store page
 * of the free package. The notification comes from the NotificationManager singleton, so a fetched
 * ImageNotification must be present there when this activity starts.
 */
package com.soltelix.android.reading.free.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.soltelix.android.reading.free.R;

public class ImageNotificationActivity extends Activity {

    private SharedPreferences mPrefs;
    private ImageNotification mImageNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation and the no-title feature are set before setContentView, because Android
        // throws if a window feature is requested after content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.promo);

        setupDimensions();

        // The cast assumes the manager currently holds an ImageNotification, as it does when
        // ImageNotification.show launched this activity.
        mImageNotification = (ImageNotification) NotificationManager.getInstance().getNotification();

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        Drawable backgroundDrawable = getBackgroundDrawable();

        View root = findViewById(R.id.root);
        root.setBackgroundDrawable(null);
        // backgroundDrawable is null when the download failed, which leaves the root with no
        // background.
        root.setBackgroundDrawable(backgroundDrawable);

        findViewById(R.id.later_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryAgent.onEvent(getEventPrefix() + " 'Remind Later' button was tapped");
                finish();
            }
        });

        findViewById(R.id.no_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryAgent.onEvent(getEventPrefix() + " 'No, Thanks' button was tapped");
                // Storing false makes NotificationFactory.isShowable reject this notification id
                // on later fetches.
                doNotShowAgain(mPrefs);
                finish();
            }
        });

        findViewById(R.id.yes_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryAgent.onEvent(getEventPrefix() + " 'Get Now' button was tapped");
                doNotShowAgain(mPrefs);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getFreeAppPackageName()));
                startActivity(intent);
                finish();
            }
        });

        FlurryAgent.onEvent(getEventPrefix() + " was shown");
    }

    private void setupDimensions() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;

        int assetWidth = 684;
        int assetHeight = 444;
        // fit the asset into the screen, leaving a small margin
        float ratio = Math.min((float) screenWidth / assetWidth, (float) screenHeight / assetHeight) * 0.925f;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(assetWidth * ratio), Math.round(assetHeight * ratio));

        findViewById(R.id.root).setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming Back keeps the activity open; only the buttons call finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A missing key counts as showable, matching NotificationFactory.isShowable.
     */
    public boolean isShowable(SharedPreferences prefs) {
        return prefs.getBoolean(getPreferenceKey(), true);
    }

    public Drawable getBackgroundDrawable() {
        return mImageNotification.getBackgroundDrawable();
    }

    public String getEventPrefix() {
        return mImageNotification.getEventPrefix();
    }

    public String getPreferenceKey() {
        return mImageNotification.getPreferenceKey();
    }

    public String getFreeAppPackageName() {
        return mImageNotification.getFreeAppPackageName();
    }

    public String getPaidAppPackageName() {
        return mImageNotification.getPaidAppPackageName();
    }

    private void doNotShowAgain(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mImageNotification.getPreferenceKey(), false);
        editor.commit();
    }
}
