/*
 * A process-wide singleton that downloads the notification JSON from Config.STORE's URL on a new
 * background thread, parses it through NotificationFactory and keeps the result. checkNotification
 * must run on a thread with a Looper, because it creates the Handler that image notifications post
 * to. showNotifacation shows whatever has been fetched so far, so calling it before the worker
 * finishes does nothing. mNotification is volatile so that the worker's write is visible to the
 * showing thread.
 */
package com.soltelix.android.reading.free.notification;

import android.content.Context;
import android.os.Handler;

import com.soltelix.android.reading.free.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationManager  {

    private final static NotificationManager INSTANCE = new NotificationManager();
    
    private Handler mHandler;
    private volatile Notification mNotification;

    
    
    public void checkNotification(final Context context) {
        // Each call replaces the Handler and starts another fetch, so whichever thread finishes
        // last sets mNotification.
        this.mHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                mNotification = fetchNotification(context, mHandler); 
            }
        }).start();

    }

    public static NotificationManager getInstance(){
    	
        return NotificationManager.INSTANCE;
    }
    
    public Notification getNotification() {
    	
        return mNotification;
    }

    public void showNotifacation(Context context) {
    	
        if (mNotification != null) {      	
            mNotification.show(context);
        }
    }
    
    private Notification fetchNotification(Context context, Handler handler) {
    	
        Notification result = null;
        // This is null on any I/O failure, and parsing is then skipped.
        String notificationAsString = fetchNotificationAsString();

        if (notificationAsString != null) {
            try {
                JSONObject jsonObject = new JSONObject(notificationAsString);
                result = NotificationFactory.createNotification(jsonObject, context, handler);
            } catch (JSONException e) {
            }

        }
        return result;
    }

    private String fetchNotificationAsString() {
    	
        String result = null;
        try {
            URL url = new URL(Config.STORE.getNotificationUrl());
            URLConnection connection = url.openConnection();
            result = readText(connection.getInputStream());
        } catch (IOException e) {
        }
        return result;

    }
    
    private String readText(InputStream inputStream) {
    	
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        try (inputStream) {
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, len);

            }
            byteArrayOutputStream.close();
        } catch (IOException e) {
        }
        // The bytes are decoded with the platform default charset. After a read error, whatever
        // arrived so far is returned, possibly "". new JSONObject then throws, and
        // fetchNotification catches that and returns null.
        return byteArrayOutputStream.toString();
    }
}
