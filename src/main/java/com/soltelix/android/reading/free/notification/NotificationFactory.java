/*
 * Turns the server JSON object with "id", "type" and "data" into a Notification, or returns null
 * when it must not appear. A text notification is dropped once its shown flag exists. An image
 * notification is dropped when its own preference key holds false or either named package is
 * installed; otherwise its background is downloaded here before it is returned. Any other type
 * yields null. A JSONException from the top-level fields is swallowed, and the result is null.
 */
package com.soltelix.android.reading.free.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFactory {

    public static Notification createNotification(JSONObject jsonObject, Context context, Handler handler) {
        Notification notification = null;
        try {
            notification = doCreateNotification(jsonObject, context, handler);
        } catch (JSONException e) {
        }
        return notification;
    }

    private static Notification doCreateNotification(JSONObject jsonObject, Context context, Handler handler) throws JSONException {

        String notificationId = jsonObject.getString("id");
        String notificationType = jsonObject.getString("type");
        JSONObject notificationData = jsonObject.getJSONObject("data");

        Notification notification = null;
        // Computed for every type, but only the text branch reads it; image notifications use
        // their own preference key instead.
        boolean isAlreadyShown = Notification.isNotificationAlreadyShown(context, notificationId);
        if (notificationType.equals("text")) {
            // do not show notification if notification was read before
            notification = isAlreadyShown ? null : new TextNotification(notificationId, notificationData);
        } else if (notificationType.equals("image")) {
            ImageNotification imageNotification = new ImageNotification(notificationData, notificationId, handler);
            notification = imageNotification;
            // The checks short-circuit, so the package scans run only while the notification is
            // still showable. A package name left null by a failed parse counts as not installed,
            // because isInstalled returns false for null.
            if (!isShowable(context, imageNotification.getPreferenceKey()) || isInstalled(context, imageNotification.getFreeAppPackageName())
                    || isInstalled(context, imageNotification.getPaidAppPackageName())) {
                notification = null;
            } else {
                // The download runs on the caller's thread, which is the manager's worker thread.
                imageNotification.fetchBackgroundDrawable();
            }
        }

        return notification;
    }

    private static boolean isInstalled(Context context, String packageName) {
        boolean result = false;
        if (packageName != null) {
            final PackageManager pm = context.getPackageManager();
            // Each call scans the whole installed list, and this can happen twice per image
            // notification.
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (packageName.equals(packageInfo.packageName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isShowable(Context context, String preferenceKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(preferenceKey, true);
    }

}
