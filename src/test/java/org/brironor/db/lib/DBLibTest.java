/*
 * Opens a key-value database through DBLib, writes typed values and a custom table, and waits for
 * the store's delayed writes to run. It then spoils the in-memory cache and reopens the database,
 * so the values the test reads back can only come from the rows on disk.
 */
package org.brironor.db.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import cache.CacheEntry;
import cache.DbTableCache;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DBLibTest {

    /** Runs the writes the store queued (posted 20 ms ahead on its own thread). */
    private static void flush() {
        // Idling 50 ms on the store's looper passes the 20 ms delay, so every queued write runs
        // before the test goes on.
        shadowOf(DBLib.database.store.getHandler().getLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Spoils a cached entry, so only reading the row back from the file restores it. */
    private static void spoil(String table, String... keys) {
        for (String key : keys) {
            CacheEntry e = DbTableCache.getTable(table).get(key);
            // A cached value that survives the reopen would now read "stale" and fail the checks.
            e.value = "stale";
            e.type = "string";
        }
    }

    private static JSONObject get(String table, String key) throws Exception {
        return new JSONObject(DBLib.getTableKeyValue(table, key));
    }

    @Test
    public void keyValueStoreKeepsTypedValuesAcrossReopen() throws Exception {
        // The activity is set up before the database is opened.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // Clearing the static handle makes createAndOpenDB open the file afresh instead of reusing
        // it.
        DBLib.database = null;
        DBLib.createAndOpenDB("kv_test.db", true);
        String t = DBLib.DEFAULT_TABLE;
        // Quotes and an apostrophe check that values are escaped when written and read.
        DBLib.setKeyValue("name", "it's \"ok\"");
        DBLib.setKeyValue("score", 1.5f);
        DBLib.setKeyValue("vip", true);
        // The big number goes in as a string and must come back unchanged, not as a float.
        DBLib.setKeyBigFloatValue("gold", "123456789012");
        DBLib.createTable("bag");
        DBLib.setTableKeyValue("bag", "sword", "1");
        flush();
        DBLib.setKeyValue("vip", false); // an update of a stored row
        DBLib.setTableKeyValue("bag", "sword", "it's 2");
        flush();

        spoil(t, "name", "score", "vip", "gold");
        spoil("bag", "sword");
        DBLib.database = null;
        DBLib.createAndOpenDB("kv_test.db", true); // reload reads the rows back
        // The exact JSON shows both the type tag and the escaped quotes.
        assertEquals("{\"t\":\"string\",\"v\":\"it's \\\"ok\\\"\"}", DBLib.getKeyValue("name"));
        assertEquals(1.5, get(t, "score").getDouble("v"), 0);
        assertEquals("number", get(t, "score").getString("t"));
        assertEquals(false, get(t, "vip").get("v"));
        assertEquals("123456789012", get(t, "gold").get("v"));
        assertEquals("it's 2", get("bag", "sword").getString("v"));
        // A missing key and an unknown table both answer null.
        assertNull(DBLib.getKeyValue("missing"));
        assertNull(DBLib.getTableKeyValue("no_such_table", "sword"));
    }
}
