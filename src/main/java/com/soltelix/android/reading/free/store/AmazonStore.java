/*
 * Supplies the Amazon store's settings to code that uses Store. openAppPage fires an ACTION_VIEW
 * intent at a web link made from a fixed prefix and a package name. getAppId reports the running
 * app's own package name, and the other getters return fixed ids, a file name and a URL.
 */
package com.soltelix.android.reading.free.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AmazonStore implements Store {

	private static final String URL = "http://www.amazon.com/gp/mas/dl/android?p=";
	
	@Override
	public void openAppPage( Context context, String packageName ) {
    	// The package name is appended unencoded, e.g. "com.soltelix.sightwords.lite" gives
    	// "...android?p=com.soltelix.sightwords.lite".
    	final String url = URL + packageName;
    	// ACTION_VIEW with only a data URI lets the system choose whichever installed app handles
    	// the link.
    	final Intent myIntent = new Intent(Intent.ACTION_VIEW);
    	myIntent.setData(Uri.parse(url));
    	context.startActivity(myIntent);

	}

	@Override
	public String getAppId( Context context ) {
		// Uses the installed package name rather than a fixed string, so it follows whatever
		// package this build runs under.
		return context.getPackageName();
	}
	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getFullVersionAppId()
	 */
	@Override
	public String getFullVersionAppId() {
		return "com.soltelix.android.reading.hd";
	}
	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getFlurryAppId()
	 */
	@Override
	public String getFlurryAppId() {
		return "YOUR_FLURRY_APP_ID";
	}
	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getMoreGameFileName()
	 */
	@Override
	public String getMoreGameFileName() {
		return "more_games_amazon.json";
	}
	
	/* (non-Javadoc)
	 * @see com.soltelix.android.reading.free.store.Store#getNotificationUrl()
	 */
	@Override
	public String getNotificationUrl() {
		return "http://notifications.example/kids_reading_lite_amazon/notification.json";
	}
	
	public String getNextStepAppId() {
		return "com.soltelix.sightwords.lite";
	}
}
