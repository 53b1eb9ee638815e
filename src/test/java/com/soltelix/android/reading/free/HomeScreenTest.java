/*
 * Drives the home screen through Robolectric with helpers that build the activity an intent names,
 * press Back, click a view and take the next started intent, check analytics log lines and store
 * links, and mark packages as installed. Each promo opened by Back is built from the intent Back
 * produced. State kept between launches decides what the next launch shows: which promos were
 * declined and, in default shared preferences, the run count and first-run time.
 */
package com.soltelix.android.reading.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.soltelix.android.reading.free.host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** The home screen's promos on Back, rating request, full version and next step. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * One day in milliseconds, used to back-date the first-run timestamp.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The class is resolved by reflection so any activity the app starts can be built from its
		// intent; a class that is not an activity fails asSubclass.
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume with the intent attached.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent back(Activity home) {
		// The assertion requires the home screen to consume Back itself.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// null when Back started nothing.
		return shadowOf(home).getNextStartedActivity();
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertLogged(String event) {
		// Passes if any message logged under that tag equals the event exactly.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.equals(event)) return;
		}
		throw new AssertionError("not logged: " + event);
	}

	/**
	 * A store link must be a VIEW intent on the market details URI for the package.
	 */
	private static void assertStore(String packageName, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + packageName, intent.getDataString());
	}

	/** A floating window that wraps the panel, which the window manager centres over the screen. */
	private static void assertWrapsItsPanel(Activity promo) {
		View window = promo.getWindow().getDecorView();
		View panel = promo.findViewById(R.id.root);
		// A floating decor view the same size as the panel means the window is sized to its
		// content rather than stretched to the screen.
		assertTrue(promo.getWindow().isFloating());
		assertEquals(panel.getWidth(), window.getWidth());
		assertEquals(panel.getHeight(), window.getHeight());
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Registering the package with the shadow package manager makes the app see it as
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void backOpensPromoWhoseChoicesDecideTheNext() throws Exception {
		Activity home = StartApp.launch();
		Intent request = back(home);
		Activity promo = start(request);
		assertTrue(promo instanceof SightWordsPromoActivity);
		assertWrapsItsPanel(promo);
		assertLogged("StartupActivity");
		assertLogged("SightWordsPromoActivity");
		assertLogged("Promo Sight Words was shown");
		// Later starts nothing and finishes the promo.
		assertNull(click(promo, R.id.later_button));
		assertTrue(promo.isFinishing());
		// A cancelled result from the promo finishes the home screen.
		shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertTrue(home.isFinishing());

		// After Later the same promo comes back; only No moves on, so the third launch shows the
		// trains promo.
		home = StartApp.launch();
		promo = start(back(home));
		assertTrue(promo instanceof SightWordsPromoActivity);
		assertNull(click(promo, R.id.no_button));

		home = StartApp.launch();
		promo = start(back(home));
		assertTrue(promo instanceof TrainsPromoActivity);
		// Yes opens the promoted app's free edition in the store.
		assertStore(TrainsPromoActivity.FREE_PACKAGE_NAME, click(promo, R.id.yes_button));
		assertTrue(promo.isFinishing());
		// After Yes the chain also moves on, to the shapes promo.
		assertEquals(ShapesPromoActivity.class.getName(),
				back(StartApp.launch()).getComponent().getClassName());
	}

	@Test
	public void backSkipsInstalledAppsAndKillsTheProcessWhenNoneIsLeft() throws Exception {
		// Having one of these editions installed, free for sight words and paid for trains and
		// dots, keeps those promos out of the chain below.
		install(SightWordsPromoActivity.FREE_PACKAGE_NAME);
		install(TrainsPromoActivity.PAID_PACKAGE_NAME);
		install(DotsPromoActivity.PAID_PACKAGE_NAME);
		Activity home = StartApp.launch();
		Class<?>[] chain = {ShapesPromoActivity.class, FishPromoActivity.class,
				AnimalsPromoActivity.class, ProfessionsPromoActivity.class,
				MathPromoActivity.class, LettersPromoActivity.class, PhonicsPromoActivity.class,
				LearnShapesPromoActivity.class};
		// Each No moves Back to the next promo in the list.
		for (Class<?> expected : chain) {
			Activity promo = start(back(home));
			assertSame(expected, promo.getClass());
			click(promo, R.id.no_button);
		}
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// With every promo declined, Back starts nothing and kills the process.
		assertNull(back(home));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/** The rating requests shown so far (a fetched notification may show dialogs too). */
	private static List<AlertDialog> ratingRequests() {
		// Rating requests are told apart from other dialogs by their title text.
		String title = RuntimeEnvironment.getApplication().getString(R.string.like_this_app);
		List<AlertDialog> requests = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog
					&& title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				requests.add((AlertDialog) dialog);
			}
		}
		return requests;
	}

	@Test
	public void ratingRequestShowsOnceAfterThreeDaysAndFiveRuns() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		long now = System.currentTimeMillis();
		// Four earlier runs, with the first run exactly four days ago.
		prefs.edit().putInt("runCount", 4).putLong("firstRunTimestamp", now - 4 * DAY).commit();
		StartApp.launch(); // run 5 on day 4
		// With the first run a minute less than four days ago, even six runs bring no request.
		prefs.edit().putLong("firstRunTimestamp", now - 4 * DAY + 60000).commit();
		StartApp.launch(); // run 6 on day 3
		assertTrue(ratingRequests().isEmpty());
		// Resetting to five earlier runs and four full days makes the next launch run 6 with both
		// the count and the age reached.
		prefs.edit().putInt("runCount", 5).putLong("firstRunTimestamp", now - 4 * DAY).commit();

		Activity home = StartApp.launch(); // run 6 on day 4
		assertEquals(1, ratingRequests().size());
		ratingRequests().get(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so any work the click posted runs before the intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertStore(context.getPackageName(), shadowOf(home).getNextStartedActivity());

		// A later launch adds no second request.
		StartApp.launch();
		assertEquals(1, ratingRequests().size());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void fullVersionAndNextStepOpenTheStoreOnTheThirdQuickTap() throws Exception {
		Activity home = StartApp.launch();
		Activity full = start(click(home, R.id.startupFull));
		assertTrue(full instanceof GetFullVersionActivity);
		assertWrapsItsPanel(full);
		assertLogged("GetFullVersionActivity");
		// The first two Yes taps start nothing; the third opens the full version's store page and
		// finishes the screen.
		assertNull(click(full, R.id.yes_button));
		assertNull(click(full, R.id.yes_button));
		assertStore(Config.STORE.getFullVersionAppId(), click(full, R.id.yes_button));
		assertTrue(full.isFinishing());

		Activity next = start(click(home, R.id.startupNext));
		assertTrue(next instanceof NextStepActivity);
		assertLogged("NextStepActivity");
		// No starts nothing and finishes the next-step screen.
		assertNull(click(next, R.id.no_button));
		assertTrue(next.isFinishing());

		next = start(click(home, R.id.startupNext));
		assertNull(click(next, R.id.yes_button));
		assertNull(click(next, R.id.yes_button));
		// Sleeping 3.1 s of real time lets the quick-tap window lapse before the next tap.
		Thread.sleep(3100);
		assertNull(click(next, R.id.yes_button)); // a new hint: the count starts over
		assertNull(click(next, R.id.yes_button));
		assertStore(Config.STORE.getNextStepAppId(), click(next, R.id.yes_button));
	}
}
