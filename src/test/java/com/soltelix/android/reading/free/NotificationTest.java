/*
 * Runs StartupActivity against a NotificationHost that serves one folder, with the JVM's HTTP
 * proxy properties pointed at it so the app's fetch reaches it. Each launch snapshots the live
 * threads, creates the activity, joins the threads that appeared and drains the main looper before
 * resuming, so the fetched notification is in place on resume. Crashes on background threads are
 * captured and fail the wait. The tests cover a text dialog shown once per id, an image promo
 * ended by its no button, and silence on malformed JSON or a stopped host.
 */
package com.soltelix.android.reading.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.soltelix.android.reading.free.notification.ImageNotificationActivity;
import com.soltelix.android.reading.free.notification.NotificationManager;
import com.soltelix.stub.NotificationHost;

import java.io.File;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen fetches a notification from the stand-in host and shows it from the second run on. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private NotificationHost mHost;
    private SharedPreferences mPrefs;
    private Thread.UncaughtExceptionHandler mHandler;
    private Throwable mCrash;

    @Before
    public void setUp() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A stored run count of 1 makes a test's first launch count as a later run, so a
        // notification can show at once; the text test clears the preferences to get a true first
        // run.
        mPrefs.edit().putInt("runCount", 1).commit();
        mHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Records exceptions from threads with no handler of their own, so a failure on the fetch
        // thread reaches await instead of vanishing; tearDown restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> mCrash = e);
    }

    @After
    public void tearDown() throws Exception {
        // The manager is process-wide: a fetch from the stopped host leaves it empty for later tests.
        mHost.stop();
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Waiting for the threads of this last fetch keeps it from running on into the next test.
        NotificationManager.getInstance().checkNotification(RuntimeEnvironment.getApplication());
        await(before);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Thread.setDefaultUncaughtExceptionHandler(mHandler);
    }

    private void host(String folder) throws Exception {
        mHost = new NotificationHost(new File("stubs/com/soltelix/stub/notifications", folder));
        mHost.start();
        // These properties route plain-http requests made through the JDK's default proxy
        // selection to the host on loopback, whatever host name the URL names.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(mHost.getPort()));
    }

    private void await(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Each new thread gets up to 5 s; one already finished returns at once, and one
                // still running after 5 s is left behind without failing here.
                thread.join(5000);
            }
        }
        // Runs what those threads posted to the main thread, so their results are applied before
        // the crash check and the caller's assertions.
        shadowOf(getMainLooper()).idle();
        assertNull(mCrash);
    }

    /** Starts the home screen, lets its fetch finish, then resumes it. */
    private ActivityController<StartupActivity> launch() throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<StartupActivity> home = Robolectric.buildActivity(StartupActivity.class).create();
        // Waiting after create but before start and resume lets the fetch begun during create
        // finish first.
        await(before);
        home.start().resume();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    @Test
    public void textNotificationShowsItsDialogOncePerId() throws Exception {
        host("text");
        mPrefs.edit().clear().commit();
        launch().pause().stop().destroy();
        assertNull("first run", ShadowAlertDialog.getLatestAlertDialog());

        ActivityController<StartupActivity> home = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New words", shadowOf(dialog).getTitle().toString());
        assertEquals("Twenty new words are waiting for you.", shadowOf(dialog).getMessage().toString());
        assertEquals("Not now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Show me", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.soltelix.android.reading"), store.getData());

        // Clears the recorded dialogs, so the null check below sees only dialogs created after
        // this point.
        ShadowAlertDialog.reset();
        home.pause().resume();
        launch();
        assertNull("same id again", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void imageNotificationOpensThePromoAndNoThanksEndsIt() throws Exception {
        host("image");
        ActivityController<StartupActivity> home = launch();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ImageNotificationActivity.class.getName(), intent.getComponent().getClassName());

        ImageNotificationActivity promo = Robolectric.buildActivity(ImageNotificationActivity.class, intent).setup().get();
        Bitmap background = ((BitmapDrawable) promo.findViewById(R.id.root).getBackground()).getBitmap();
        assertEquals(6, background.getWidth());
        assertEquals(4, background.getHeight());
        promo.findViewById(R.id.no_button).performClick();
        assertTrue(promo.isFinishing());
        // After this the relaunch below finds no notification in the manager and starts no
        // activity.
        assertFalse(mPrefs.getBoolean("image_notification_8", true));

        home = launch();
        assertNull(NotificationManager.getInstance().getNotification());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void malformedJsonOrUnreachableHostShowsNothing() throws Exception {
        host("malformed");
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the host stopped the fetch cannot connect, which covers the unreachable case.
        mHost.stop();
        ActivityController<StartupActivity> home = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
