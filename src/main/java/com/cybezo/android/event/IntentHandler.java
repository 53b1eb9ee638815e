/*
 * Callback for an image request: receives the chosen URI or a cancel.
 */
package com.cybezo.android.event;

import android.net.Uri;

public interface IntentHandler
{
    public void handleResult(Uri data);
    public void handleCancel();
}
