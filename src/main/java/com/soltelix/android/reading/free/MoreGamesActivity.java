/*
 * onCreate reads the store's JSON asset into a string and fills two list views from its arrays. It
 * then makes those same views the contents of two tabs, so the lists are filled before the tab
 * setup, which takes each tab's content by view id. The row maps feed SimpleAdapter for display
 * and also keep each app's package, which the click handler reads back by position. Any read or
 * JSON failure stops the activity with an unchecked exception that keeps its cause.
 */
package com.soltelix.android.reading.free;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two tabs of apps read from the store's asset (Config.STORE.getMoreGameFileName()): the
 * "related_apps" and "other_apps" arrays, each app with "title", "description", "icon" (a
 * drawable name) and "package". A tap on an app opens its store page.
 */
public class MoreGamesActivity extends BaseActivity {

    /**
     * FROM and TO pair up by index: the title key goes to R.id.title, description to R.id.text,
     * and the icon's resource id to R.id.image; the package key is stored in each row but never
     * displayed.
     */
    private static final String[] FROM = {"title", "description", "icon"};
    private static final int[] TO = {R.id.title, R.id.text, R.id.image};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_games);

        try {
            // A missing array or key, or malformed text, raises JSONException, which is rethrown
            // below.
            JSONObject games = new JSONObject(readAsset(Config.STORE.getMoreGameFileName()));
            setupList(R.id.related_apps, games.getJSONArray("related_apps"));
            setupList(R.id.other_apps, games.getJSONArray("other_apps"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must come before addTab when the TabHost is found by id rather than through a
        // TabActivity.
        tabHost.setup();
        addTab(tabHost, "Related Apps", R.id.related_apps);
        addTab(tabHost, "Other Apps", R.id.other_apps);
    }

    private void addTab(TabHost tabHost, String title, int contentId) {
        // The label is inflated with the tab widget as parent for its layout params but not
        // attached; addTab attaches it.
        TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.tab_layout,
                tabHost.getTabWidget(), false);
        indicator.setText(title);
        // The title also serves as the tab's tag.
        tabHost.addTab(tabHost.newTabSpec(title).setIndicator(indicator).setContent(contentId));
    }

    private void setupList(int listId, JSONArray apps) throws JSONException {
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("title", app.getString("title"));
            row.put("description", app.getString("description"));
            // getIdentifier returns 0 when no drawable has that name.
            row.put("icon", getResources().getIdentifier(app.getString("icon"), "drawable",
                    getPackageName()));
            row.put("package", app.getString("package"));
            rows.add(row);
        }

        ListView list = (ListView) findViewById(listId);
        // rows is final so the click listener can read it; a list position indexes rows directly
        // because the adapter shows them in the same order.
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.more_games_item, FROM, TO));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Config.STORE.openAppPage(MoreGamesActivity.this,
                        (String) rows.get(position).get("package"));
            }
        });
    }

    /**
     * Reads the whole asset in 4 KB chunks and decodes the bytes as UTF-8 only at the end, so a
     * multi-byte character split across chunks still decodes correctly.
     */
    private String readAsset(String fileName) throws IOException {
        InputStream in = getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing in finally releases the stream even when a read fails.
            in.close();
        }
    }
}
