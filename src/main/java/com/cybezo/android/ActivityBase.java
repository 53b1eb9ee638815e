/*
 * Base activity that sends hardware key presses to an optional listener and starts image-choosing
 * or camera activities. The image URI that comes back is handed to a caller-supplied
 * IntentHandler. Each image request stores its handler in one shared field, so only the handler of
 * the most recent request is notified. onActivityResult reports either a URI or a cancel, and
 * ignores results with any other request code.
 */
package com.cybezo.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.cybezo.android.event.IntentHandler;

public abstract class ActivityBase extends Activity
{
    /**
     * Request code shared by all four image-launching methods, so onActivityResult can recognise
     * their results as its own.
     */
    private static final int INTENT_GET_IMAGE_URI = 13;

    /**
     * Replaced by each launch call and never cleared, so any later result carrying this request
     * code still reaches the last handler set.
     */
    private IntentHandler intentHandler = null;

    private View.OnKeyListener onKeyListener = null;

    /**
     * Subclasses call this from their own onCreate so the layout is set right after the base
     * initialisation.
     */
    protected void onCreate(final Bundle bundle, final int layoutID)
    {
        super.onCreate(bundle);
        this.setContentView(layoutID);
    }

    public void setOnKeyListener(final View.OnKeyListener listener)
    {
        this.onKeyListener = listener;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The listener receives a null view and must not use its view argument. Returning true
        // consumes the key; otherwise the default activity handling runs.
        if (this.onKeyListener != null && this.onKeyListener.onKey(null, keyCode, event))
        {
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void selectImage(final IntentHandler handler, boolean showApps)
    {
        this.intentHandler = handler;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // With showApps the intent is wrapped in a system chooser, so the user picks an app every
        // time instead of using a default.
        if (!showApps)
        {
            this.startActivityForResult(intent, INTENT_GET_IMAGE_URI);
        }
        else
        {
            this.startActivityForResult(Intent.createChooser(intent, "Chose an image:"), INTENT_GET_IMAGE_URI);
        }
    }

    protected void selectImageFile(final IntentHandler handler, boolean showApps)
    {
        this.intentHandler = handler;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        if (!showApps)
        {
            this.startActivityForResult(intent, INTENT_GET_IMAGE_URI);
        }
        else
        {
            this.startActivityForResult(Intent.createChooser(intent, "Chose an image:"), INTENT_GET_IMAGE_URI);
        }
    }

    protected void pickImage(final IntentHandler handler)
    {
        this.intentHandler = handler;

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        this.startActivityForResult(intent, INTENT_GET_IMAGE_URI);
    }

    protected void captureImage(final IntentHandler handler)
    {
        this.intentHandler = handler;

        // No output URI extra is added, so any image must come back through the result intent's
        // data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        this.startActivityForResult(intent, INTENT_GET_IMAGE_URI);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Results that arrive with no handler set, or with another request code, are dropped.
        if ((this.intentHandler != null) && (requestCode == INTENT_GET_IMAGE_URI))
        {
            // Result codes other than RESULT_OK and RESULT_CANCELED notify nothing.
            switch (resultCode)
            {
                case RESULT_OK:
                    // A result that carries no image URI (a camera that returns none) counts as a cancel.
                    Uri imageURI = (intent != null) ? intent.getData() : null;
                    if (imageURI != null)
                    {
                        this.intentHandler.handleResult(imageURI);
                    }
                    else
                    {
                        this.intentHandler.handleCancel();
                    }
                    break;

                case RESULT_CANCELED:
                    this.intentHandler.handleCancel();
                    break;
            }
        }
    }
}
