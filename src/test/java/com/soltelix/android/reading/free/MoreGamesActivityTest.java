/*
 * Drives the home screen and the more-games screen under Robolectric on a landscape 800x480 mdpi
 * display. One test taps the games control three times and follows the started intent into
 * MoreGamesActivity. It then compares both app lists with the store asset that Config.STORE names,
 * checks the tab bar's layout and switching, and expects a row click to open a market URL. Another
 * test spaces the taps over more than three seconds, and a third checks that each icon named in
 * both store assets resolves to a drawable.
 */
package com.soltelix.android.reading.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;

import com.soltelix.android.reading.free.host.RealTabHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;

/**
 * The annotation is written fully qualified because the simple name Config in this package means
 * the app's own Config class used below; the RealTabHost shadows let TabHost lay its tabs out for
 * the geometry checks.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MoreGamesActivityTest {

    @Test
    public void thirdTapOpensMoreGamesWhichListsTheAssetAndOpensTheStorePage() throws Exception {
        StartupActivity home = Robolectric.buildActivity(StartupActivity.class).setup().get();
        View games = home.findViewById(R.id.startupGames);
        games.performClick();
        games.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        games.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreGamesActivity.class.getName(), intent.getComponent().getClassName());

        MoreGamesActivity moreGames = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
        JSONObject asset = readAsset(Config.STORE.getMoreGameFileName());
        String[] lists = {"related_apps", "other_apps"};
        int[] ids = {R.id.related_apps, R.id.other_apps};
        for (int i = 0; i < ids.length; i++) {
            JSONArray apps = asset.getJSONArray(lists[i]);
            // Rows are matched by index, so each adapter must keep the asset's count and order.
            ListAdapter adapter = ((ListView) moreGames.findViewById(ids[i])).getAdapter();
            assertEquals(apps.length(), adapter.getCount());
            for (int row = 0; row < apps.length(); row++) {
                assertEquals(apps.getJSONObject(row).getString("title"),
                        ((Map<?, ?>) adapter.getItem(row)).get("title"));
            }
        }

        // The two tabs share an ordinary bar, and a tap on the second shows its list.
        TabWidget tabs = (TabWidget) moreGames.findViewById(android.R.id.tabs);
        View otherTab = tabs.getChildTabViewAt(1);
        // Each of the two tabs takes half the bar: on an 800 px bar the second tab is 400 px wide
        // and starts at x 400.
        assertEquals(tabs.getWidth() / 2, otherTab.getWidth());
        assertEquals(tabs.getWidth() / 2, otherTab.getLeft());
        // At mdpi one dp is one pixel, so the screen is 480 px high and the bar must stay under 80
        // px, a sixth of it.
        assertTrue(tabs.getHeight() < 480 / 6);
        ListView other = (ListView) moreGames.findViewById(R.id.other_apps);
        assertEquals(View.GONE, other.getVisibility());
        otherTab.performClick();
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals(View.GONE, moreGames.findViewById(R.id.related_apps).getVisibility());
        // Clicks the second row (position 1, id 1) with no row view; the expected URL is built
        // from the package of the asset's second other_apps entry.
        other.performItemClick(null, 1, 1);
        Intent view = shadowOf(moreGames).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=" + asset.getJSONArray("other_apps").getJSONObject(1).getString("package"),
                view.getDataString());
    }

    @Test
    public void tapsSpreadOverMoreThanThreeSecondsOpenNothing() throws Exception {
        StartupActivity home = Robolectric.buildActivity(StartupActivity.class).setup().get();
        View games = home.findViewById(R.id.startupGames);
        games.performClick();
        games.performClick();
        Thread.sleep(3001); // the app reads the real System.currentTimeMillis()
        games.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The first test shows that the first two taps raise one toast, so the late third tap
        // accounts for the second.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void everyAppInBothStoreAssetsNamesADrawable() throws Exception {
        String[] files = {"more_games_google_play.json", "more_games_amazon.json"};
        for (String file : files) {
            JSONObject asset = readAsset(file);
            for (String list : new String[] {"related_apps", "other_apps"}) {
                JSONArray apps = asset.getJSONArray(list);
                for (int i = 0; i < apps.length(); i++) {
                    // getIdentifier returns 0 when no drawable of that name exists; the message
                    // names the file, list and index of the failing entry.
                    assertNotEquals(file + " " + list + " " + i, 0, RuntimeEnvironment.getApplication().getResources()
                            .getIdentifier(apps.getJSONObject(i).getString("icon"), "drawable", "com.soltelix.android.reading.free"));
                }
            }
        }
    }

    private static JSONObject readAsset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty asset makes next() throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
