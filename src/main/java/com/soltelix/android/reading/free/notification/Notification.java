/*
 * Base type for server-driven notifications. Subclasses supply type, id and show. The base
 * provides a "notification_" + id flag in the default SharedPreferences that records a
 * notification as shown. NotificationFactory and TextNotification check that flag through
 * isNotificationAlreadyShown to skip notifications already displayed.
 */
package com.soltelix.android.reading.free.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class Notification {

    private static final String NOTIFICATION_PREFIX = "notification_";

    public abstract void show(Context context);

    public abstract String getType();

    public abstract String getId();

    protected void markNotificationAsShown(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(getNotificationPreferenceKey(), true);
        editor.commit();
    }

    private String getNotificationPreferenceKey() {
        return getNotificationPreferenceKey(getId());
    }

    public static String getNotificationPreferenceKey(String notificationId) {
        return NOTIFICATION_PREFIX + notificationId;
    }

    public static boolean isNotificationAlreadyShown(Context context, String currentId) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the key's presence is tested, not its value, so any stored value counts as shown.
        return pref.contains(getNotificationPreferenceKey(currentId));
    }

}
