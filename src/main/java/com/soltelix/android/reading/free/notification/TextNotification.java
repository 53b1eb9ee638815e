/*
 * An alert-dialog notification built from "title", "text", and the "ok_button" and "cancel_button"
 * objects. show displays it at most once per id: it checks and sets the shared shown flag, builds
 * the dialog, and logs a Flurry event. The positive button opens the "action" URI with
 * ACTION_VIEW; the negative button only dismisses.
 */
package com.soltelix.android.reading.free.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TextNotification extends Notification {

    private String mId;
    private String mTitle;
    private String mDescription;
    private Uri mUri;
    private String mOkButtonText;
    private String mCancelButtonText;

    public TextNotification(String id, JSONObject data) {
        this.mId = id;
        // A missing key stops parsing at that point. For example, a missing "ok_button" leaves the
        // URI and both button texts null.
        try {
            this.mTitle = data.getString("title");
            this.mDescription = data.getString("text");
            JSONObject ok = data.getJSONObject("ok_button");
            this.mUri = Uri.parse(ok.getString("action"));
            this.mOkButtonText = ok.getString("text");
            JSONObject cancel = data.getJSONObject("cancel_button");
            this.mCancelButtonText = cancel.getString("text");
        } catch (JSONException e) {
        }
    }

    @Override
    public String toString() {
        return "Notification | Id:" + mId + " Title:" + mTitle + " Description:" + mDescription + " Uri:" + mUri + " OkText:" + mOkButtonText
                + " CancelText:" + mCancelButtonText;
    }

    @Override
    public void show(final Context context) {
        if (!isNotificationAlreadyShown(context, getId())) {
            // The flag is written before the dialog appears, so the id counts as shown even if
            // neither button is tapped.
            markNotificationAsShown(context);
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(mTitle);
            alert.setMessage(mDescription);
            alert.setPositiveButton(mOkButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    FlurryAgent.onEvent("Notification #" + mId + " was accepted");
                    // This uses the context passed to show, which also hosts the dialog.
                    // AlertDialog needs an Activity context to display.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, mUri));
                }
            });
            alert.setNegativeButton(mCancelButtonText, null);
            alert.create().show();
            FlurryAgent.onEvent("Notification #" + mId + " was shown");
        }
    }

    @Override
    public String getType() {
        return "text";
    }

    @Override
    public String getId() {
        return mId;
    }

}
