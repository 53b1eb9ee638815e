/*
 * Shows a promo screen whose sizing, close button and guarded "yes" button are set up here, while
 * subclasses supply the background image and the action to run. On large screens, setupDimensions
 * scales the root view to a fixed aspect ratio before the background is applied. The "no" button
 * cancels any hint toast and closes the screen. The "yes" button goes through
 * ExternalLinkOnClickListener, so the subclass's onOkButtonPressed runs only after repeated quick
 * taps, and a hint toast appears on the first tap.
 */
package com.soltelix.android.reading.free;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

public abstract class PromoActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or Android throws;
        // so this call has to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.promo2);

        setupDimensions();

        findViewById(R.id.root).setBackgroundResource(getBackgroundResource());

        // The listener is final so the "no" handler below can reach it and cancel a hint toast
        // that is still showing when the screen closes.
        final ExternalLinkOnClickListener listener = new ExternalLinkOnClickListener(new Runnable() {
            public void run() {
                onOkButtonPressed();
            }
        });

        findViewById(R.id.no_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.hideHint();
                finish();
            }
        });

        findViewById(R.id.yes_button).setOnClickListener(listener);
    }

    /**
     * Runs only after the triple-tap check in ExternalLinkOnClickListener passes, never on a
     * single tap.
     */
    protected abstract void onOkButtonPressed();

    protected abstract int getBackgroundResource();

    /**
     * Below 1025 px of width the layout's own size is kept; above it, the 684x444 shape is scaled
     * to 75% of the largest size that fits. For example, 1920x1080 gives min(2.81, 2.43) * 0.75 ≈
     * 1.82, so the root becomes about 1247x810.
     */
    private void setupDimensions() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        
        final int screenHeight = displayMetrics.heightPixels;
        final int screenWidth = displayMetrics.widthPixels;

        final int smallWidth = 684;
        final int smallHeight = 444;

        if (screenWidth > 1024) {
            final float ratio = Math.min((float) screenWidth / smallWidth, (float) screenHeight / smallHeight) * 0.75f;
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (smallWidth * ratio), (int) (smallHeight * ratio));
            findViewById(R.id.root).setLayoutParams(layoutParams);
        }
    }

    /**
     * Guards an action behind three taps: the tap that shows the hint, plus two more within 3000
     * ms of it.
     */
    private class ExternalLinkOnClickListener implements View.OnClickListener {
        private Runnable mAction;
        private int mClickCounter;
        /**
         * Starts at 0, so the very first tap always counts as outside the interval and shows the
         * hint.
         */
        private long mLastHintTimestamp;
        private static final long HINT_INTERVAL_MILLIS = 3000;
        private Toast mToast;

        public ExternalLinkOnClickListener(Runnable action) {
            mAction = action;
        }

        public void onClick(View v) {
            final long currentTimeMillis = System.currentTimeMillis();
            // A tap more than 3 s after the last hint starts a new round: the hint is shown again
            // and the counter goes back to 0. Taps inside the window only count up, so the third
            // tap within 3 s brings the counter to 2.
            if ((currentTimeMillis - mLastHintTimestamp) > HINT_INTERVAL_MILLIS) {
                showHint();
                mLastHintTimestamp = currentTimeMillis;
                mClickCounter = 0;
            } else {
                mClickCounter++;
            }

            if (mClickCounter >= 2) {
                hideHint();
                mAction.run();
            }
        }

        public void hideHint() {
            if (mToast != null) {
                mToast.cancel();
            }
        }

        private void showHint() {
            // Cancels any earlier toast first, so repeated rounds never stack hint toasts.
            hideHint();

            final View hintView = getLayoutInflater().inflate(R.layout.child_lock_hint, null);

            mToast = new Toast(getApplicationContext());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(hintView);

            mToast.show();
        }

    }
}
