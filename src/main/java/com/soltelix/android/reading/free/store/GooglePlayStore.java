package com.soltelix.android.reading.free.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store binding using the market: scheme, which resolves only where an app registered for that
 * scheme is installed.
 */
public class GooglePlayStore implements Store {

	@Override
	public void openAppPage( Context context, String packageName ) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ packageName)));
	}

	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getFlurryAppId()
	 */
	@Override
	public String getFlurryAppId() {
		return "YOUR_FLURRY_APP_ID";
	}

	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getNotificationUrl()
	 */
	@Override
	public String getNotificationUrl() {
		return "http://notifications.example/kids_reading_lite/notification.json";
	}
	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getFullVersionAppId()
	 */
	@Override
	public String getFullVersionAppId() {
		return "com.soltelix.android.reading";
	}
	 
	@Override
	public String getAppId( Context context ) {
		// The running app's own package, not a fixed id.
		return context.getPackageName();
	}
	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getMoreGameFileName()
	 */
	@Override
	public String getMoreGameFileName() {
		return "more_games_google_play.json";
	}
	
	public String getNextStepAppId() {
		return "com.soltelix.sightwords.lite";
	}
	
}
