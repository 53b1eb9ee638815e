/*
 * Key listener that passes only the first down press of the back key to a KeyHandler; that
 * handler's answer decides whether the key is consumed.
 */
package com.cybezo.android.event;

import android.view.KeyEvent;
import android.view.View;

import com.cybezo.android.ActivityBase;

public class KeyListener implements View.OnKeyListener
{

    private KeyHandler handler = null;

    public KeyListener(KeyHandler handler)
    {
        this.handler = handler;
    }

    public KeyListener(KeyHandler handler, ActivityBase activity)
    {
        this.handler = handler;
        // Registers itself so the activity's onKeyDown reaches this listener.
        activity.setOnKeyListener(this);
    }

    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = false;

        // A repeat count of zero skips auto-repeats while the key is held, and ACTION_DOWN skips
        // the release.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            result = this.handler.backButton();
        }

        return result;
    }
}
