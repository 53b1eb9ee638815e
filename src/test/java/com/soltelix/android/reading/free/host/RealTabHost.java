package com.soltelix.android.reading.free.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's own TabHost shadow keeps the tabs in a list and leaves them off the
 * tab bar. These shadows implement nothing, so TabHost and its TabSpec run their real code and lay
 * the tabs out as a device does.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
