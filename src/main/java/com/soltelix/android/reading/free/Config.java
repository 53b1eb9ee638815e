/*
 * Holds the one Store instance, a GooglePlayStore, that activities use for Flurry ids and app
 * pages.
 */
package com.soltelix.android.reading.free;

import com.soltelix.android.reading.free.store.GooglePlayStore;
import com.soltelix.android.reading.free.store.Store;

public interface Config {

// ------------------------------ FIELDS ------------------------------

    Store STORE = new GooglePlayStore();

}
