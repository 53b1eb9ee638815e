/*
 * Serves as the home screen: each image or button opens another activity, and a shared-preferences
 * store tracks the run count and first-run time so that onResume can choose between a one-time
 * rating dialog and a notification. onCreate must set mPreferences before increaseRunCount reads
 * and writes it. The back key walks a fixed list of promo screens and opens the first one that is
 * showable and whose apps are not on the device, using a package list cached on first lookup. When
 * none qualifies, the process is killed.
 */
package com.soltelix.android.reading.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.soltelix.android.reading.free.notification.NotificationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StartupActivity extends BaseActivity {

	/**
	 * Request code for every promo launch; onActivityResult finishes this screen when any promo
	 * returns, whatever its result code.
	 */
	private static final int PROMO_ACTIVITY_REQUEST = 0;
	private SharedPreferences mPreferences;
	/**
	 * Package names of installed apps, built once by isInstalled and then reused, so an app
	 * installed later is not seen until the activity is recreated.
	 */
	private List<String> mInstalledPackages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.startup);

		ImageView turtleImage = (ImageView) findViewById(R.id.startupTurtle);
		turtleImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), TurtleActivity.class));
			}
		});

		ImageView skateImage = (ImageView) findViewById(R.id.startupSkate);
		skateImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), SkateActivity.class));
			}
		});

		ImageView blocksImage = (ImageView) findViewById(R.id.startupCubes);
		blocksImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), BlocksActivity.class));
			}
		});

		ImageView moreGamesImage = (ImageView) findViewById(R.id.startupGames);
		// The wrapper runs the action only after repeated quick taps, not on a single touch.
		moreGamesImage.setOnClickListener(new ExternalLinkOnClickListener(new Runnable() {
			@Override
			public void run() {
				FlurryAgent.onEvent("More Games Opened");
				startActivity(new Intent(StartupActivity.this, MoreGamesActivity.class));
			}
		}));

		findViewById(R.id.startupFull).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), GetFullVersionActivity.class));
			}
		});

		findViewById(R.id.startupNext).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), NextStepActivity.class));
			}
		});

		mPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		increaseRunCount();
		NotificationManager.getInstance().checkNotification(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The rating check runs first; when it shows its dialog, the && short-circuit skips the
		// notification for this resume. Otherwise the notification needs at least two recorded
		// runs.
		if (!checkForRatingRequest() && getRunCount() > 1) {
			NotificationManager.getInstance().showNotifacation(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PROMO_ACTIVITY_REQUEST) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Promos are tried in this fixed order, and the chain stops at the first showPromo
			// that launches one; the back key is consumed in both cases.
			if (!showPromo(new SightWordsPromoActivity())
					&& !showPromo(new TrainsPromoActivity())
					&& !showPromo(new ShapesPromoActivity())
					&& !showPromo(new FishPromoActivity())
					&& !showPromo(new DotsPromoActivity())
					&& !showPromo(new AnimalsPromoActivity())
					&& !showPromo(new ProfessionsPromoActivity())
					&& !showPromo(new MathPromoActivity())
					&& !showPromo(new LettersPromoActivity())
					&& !showPromo(new PhonicsPromoActivity())
					&& !showPromo(new LearnShapesPromoActivity())
				) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns true only when it actually starts the promo. A promo that is not showable, or whose
	 * free or paid app is already installed, yields false so the caller tries the next one.
	 */
	private boolean showPromo(PromoActivity activity) {
		if (activity.isShowable(mPreferences)) {
			if (isInstalled(activity.getFreeAppPackageName())) {
				return false;
			}
			if (isInstalled(activity.getPaidAppPackageName())) {
				return false;
			}
			startActivityForResult(new Intent(this, activity.getClass()), PROMO_ACTIVITY_REQUEST);
			return true;
		}
		return false;
	}

	private boolean checkForRatingRequest() {
		final boolean ratingRequestShown = mPreferences.getBoolean("ratingRequestShown", false);

		// getDaysCountSinceFirstRun is reached only while the flag is false, and its first call
		// stores the timestamp. Days are whole days, so more than 3 means at least 4 full days,
		// together with at least 6 runs.
		if (!ratingRequestShown && getDaysCountSinceFirstRun() > 3 && getRunCount() > 5) {
			// The flag is committed before the dialog shows, so the request appears once whichever
			// button is chosen.
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putBoolean("ratingRequestShown", true);
			editor.commit();

			showRatingRequestDialog();
			return true;
		}
		return false;
	}

	private void increaseRunCount() {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("runCount", getRunCount() + 1);
		editor.commit();
	}

	public long getDaysCountSinceFirstRun() {
		long timeStamp = mPreferences.getLong("firstRunTimestamp", 0);
		// Zero means no timestamp yet, so the current time is stored and 0 days returned.
		if (timeStamp == 0) {
			SharedPreferences.Editor edit = mPreferences.edit();
			edit.putLong("firstRunTimestamp", new Date().getTime());
			edit.commit();
			return 0;
		} else {
			long deltaMs = new Date().getTime() - timeStamp;
			// Integer division floors the result, e.g. 95 hours is 342000000 ms / 86400000, which
			// gives 3 days.
			return deltaMs / (1000 * 60 * 60 * 24);
		}
	}

	private int getRunCount() {
		return mPreferences.getInt("runCount", 0);
	}

	private void showRatingRequestDialog() {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Config.STORE.openAppPage(StartupActivity.this, Config.STORE.getAppId(StartupActivity.this));
			}
		};
		new AlertDialog.Builder(this)
				.setTitle(R.string.like_this_app)
				.setMessage(getString(R.string.please_rate))
				.setPositiveButton(getString(R.string.rate_it), listener)
				.setNegativeButton(R.string.no_thanks, null)
				.show();

	}

	private boolean isInstalled(String packageName) {
		if (packageName == null) return false;
		if (mInstalledPackages == null) {
			mInstalledPackages = new ArrayList<String>();
			List<ApplicationInfo> installedApplications = getPackageManager()
					.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo installedApp : installedApplications) {
				mInstalledPackages.add(installedApp.packageName);
			}
		}
		return mInstalledPackages.contains(packageName);
	}

	/**
	 * The first tap only shows a hint and opens a 3-second window timed from that tap; the action
	 * runs once two more taps land inside it. Example: taps at 0, 1000 and 2000 ms set the counter
	 * to 0, 1 and 2, so the third tap runs the action, while a tap at 3500 ms instead shows the
	 * hint again and resets the counter.
	 */
	private class ExternalLinkOnClickListener implements View.OnClickListener {

		private static final long HINT_INTERVAL_MILLIS = 3000;
		private long mLastHintTimestamp;
		private Toast mToast;
		private Runnable mAction;
		private int mClickCounter;

		public ExternalLinkOnClickListener(Runnable action) {
			mAction = action;
		}

		@Override
		public void onClick(View v) {
			long timestamp = System.currentTimeMillis();
			// mLastHintTimestamp starts at 0, so the first tap always falls outside the window.
			if (timestamp - mLastHintTimestamp > HINT_INTERVAL_MILLIS) {
				showHint();
				mLastHintTimestamp = timestamp;
				mClickCounter = 0;
			}
			else {
				mClickCounter++;
			}

			// The counter is not reset after the action, so a further tap within the same window
			// runs it again.
			if (mClickCounter >= 2) {
				hideHint();
				mAction.run();
			}
		}

		private void hideHint() {
			if (mToast != null) {
				mToast.cancel();
			}
		}

		private void showHint() {
			// Any earlier hint is cancelled so only one hint toast is up at a time.
			hideHint();
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.child_lock_hint, null);
			mToast = new Toast(getApplicationContext());
			mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			mToast.setDuration(Toast.LENGTH_LONG);
			mToast.setView(layout);
			mToast.show();
		}
	}
}
