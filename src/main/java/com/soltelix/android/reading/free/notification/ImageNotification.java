/*
 * Holds an image promotion read from a JSON "data" object: a free and a paid package name, an
 * analytics event prefix and a background image URL. NotificationFactory builds it, rejects it by
 * preference key or installed package, and otherwise calls fetchBackgroundDrawable. That call does
 * blocking network I/O on the manager's worker thread. show then posts a launch of
 * ImageNotificationActivity through the Handler. The activity reads this same object back from the
 * NotificationManager singleton to get its background, prefix and package names.
 */
package com.soltelix.android.reading.free.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageNotification extends Notification {

    private final Handler mHandler;
    private final String mId;

    private String mPaidAppPackageName;
    private String mFreeAppPackageName;
    private String mEventPrefix;
    private String mBackgroundDrawableUrl;
    private Drawable mBackgroundDrawable;
    /**
     * Stops show from launching the activity twice on the same instance. The shown flag is still
     * written on every call.
     */
    private boolean wasShown;

    public String getPaidAppPackageName() {
        return mPaidAppPackageName;
    }

    public String getFreeAppPackageName() {
        return mFreeAppPackageName;
    }

    public Drawable getBackgroundDrawable() {
        return mBackgroundDrawable;
    }

    public String getEventPrefix() {
        return mEventPrefix;
    }

    /**
     * The factory reads this key, and the activity's "No, Thanks" and "Get Now" buttons write
     * false to it. With id "7" the key is "image_notification_7".
     */
    public String getPreferenceKey() {
        return "image_notification_" + mId;
    }

    public ImageNotification(JSONObject data, String id, Handler handler) {
        mId = id;
        mHandler = handler;
        // A missing key throws at that field, leaving it and every later field null. For example,
        // a missing "prefix" also leaves the background URL null.
        try {
            mFreeAppPackageName = data.getString("free_package");
            mPaidAppPackageName = data.getString("paid_package");
            mEventPrefix = data.getString("prefix");
            mBackgroundDrawableUrl = data.getString("background");
        } catch (JSONException e) {
        }
    }

    @Override
    public String getType() {
        return "image";
    }

    @Override
    public String getId() {
        return mId;
    }

    public void fetchBackgroundDrawable() {
        mBackgroundDrawable = getBackgroundDrawableByUrl(mBackgroundDrawableUrl);
    }

    @Override
    public void show(final Context context) {
        markNotificationAsShown(context);
        if (!wasShown) {
            wasShown = true;
            // Posting runs startActivity on the Handler's thread, which is the thread that called
            // checkNotification.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, ImageNotificationActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public String toString() {
        return " ImageNotification | mId:" + mId + " mEventPrefix:" + mEventPrefix + " mPaidAppPackageName:" + mPaidAppPackageName
                + " mFreeAppPackageName:" + mFreeAppPackageName + " mBackgroundDrawable:" + mBackgroundDrawable + " mBackgroundDrawableUrl:"
                + mBackgroundDrawableUrl;
    }

    private Drawable getBackgroundDrawableByUrl(String backgroundUrl) {
        BitmapDrawable drawable = null;
        try {
            URL url = new URL(backgroundUrl);
            URLConnection connection = url.openConnection();
            try (InputStream input = connection.getInputStream()) {
                // Decodes the image straight from the connection stream. Any IOException,
                // including a MalformedURLException, leaves the result null.
                drawable = new BitmapDrawable(input);
            }
        } catch (IOException e) {
        }
        return drawable;
    }

}
