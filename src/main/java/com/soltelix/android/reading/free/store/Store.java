/*
 * Defines what differs between store builds: how to open an app's store page, and the ids, file
 * name and notification URL each store uses.
 */
package com.soltelix.android.reading.free.store;

import android.content.Context;

public interface Store {

	public void openAppPage( Context context, String packageName );
	
	public String getAppId( Context context );
	
	public String getFullVersionAppId();
	
	public String getFlurryAppId();
	
	public String getMoreGameFileName();
	
	public String getNextStepAppId();
	
	public String getNotificationUrl();
}
