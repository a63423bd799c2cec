/*
 * Keeps an in-memory key/value cache (DbTableCache) in step with SQLite tables through a
 * DatabaseStore. loadAllTables opens the store and fills the cache from every table. After that,
 * reads come only from the cache, while putValue writes to the cache first and then queues an
 * insert or update on the store. getValueAsJson renders one cached entry as a JSON object with a
 * type tag "t" and a value "v". loadAllTables has to run before putValue, because the store's
 * lock, queue and handler are created in open.
 */
package org.brironor.db.lib.database;

import android.content.Context;

import java.util.ArrayList;

import cache.CacheEntry;
import cache.CacheTable;
import cache.DbTableCache;
import org.brironor.base.lib.utils.Logger;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class DatabaseManager {
    public DatabaseStore store;

    public DatabaseManager() {
        store = new SqlDatabaseStore();
    }

    /**
     * A failed put is logged and the key is left unset, so the caller gets a JSON object without
     * that key instead of an exception.
     */
    public final void putJson(JSONObject root, String key, Object value) {
        try {
            root.put(key, value);
        } catch (Exception e){
            Logger.warn("db write json error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void loadAllTables(String dbName, boolean reload) {
        Context context = Cocos2dxActivity.getContext();
        store.open(context, dbName, 1);

        // getTableNames returns null when the database did not open, and then no table is loaded.
        ArrayList<String> tableList = store.getTableNames();
        if(tableList != null && !tableList.isEmpty()) {
            for (String table : tableList) {
                loadTable(table, reload);
            }
        }
    }

    public void loadTable(String tableName, boolean reload) {
        CacheTable table = DbTableCache.getTable(tableName);
        // A table that is already loaded is skipped unless reload is set. The table is marked
        // loaded before reading, so a table that queryTable had to create, and for which it
        // returns null, is not queried again.
        if(!table.isLoaded() || reload) {
            CursorWrapper querySqlCursor = store.queryTable(tableName);
            table.setLoaded(true);
            if(querySqlCursor != null) {
                if (querySqlCursor.isValid()) {
                    for (querySqlCursor.moveToFirst(); querySqlCursor.isValid(); querySqlCursor.moveToNext()) {
                        // Columns are read by position because queryTable selects key, value and
                        // type in that order.
                        String key = querySqlCursor.getStringAt(0);
                        String value = querySqlCursor.getStringAt(1);
                        String type = querySqlCursor.getStringAt(2);
                        table.put(key, new CacheEntry(key, value, type));
                    }
                    // removeStale is called only when the query returned at least one row; an
                    // empty table leaves the cached entries as they are.
                    table.removeStale();
                }
                querySqlCursor.close();
            }
        }
    }

    public String getValueAsJson(String tableName, String key) {
        CacheEntry keyValue = DbTableCache.getTable(tableName).get(key);
        if(keyValue != null) {
            JSONObject jsonObject = new JSONObject();
            if (keyValue.isBoolean()) {
                putJson(jsonObject,"t", "boolean");
                putJson(jsonObject, "v", Boolean.valueOf(keyValue.value));
            } else if (keyValue.isNumber()) {
                putJson(jsonObject,"t", "number");
                Double aDouble = Double.valueOf(keyValue.value);
                // Example: "12345678" parses to 1.2345678E7, which is above the limit, so "v"
                // keeps the string "12345678"; "42" is stored as the Double 42.0.
                if (aDouble > 9999999.0) {
                    putJson(jsonObject, "v", keyValue.value);
                } else {
                    putJson(jsonObject, "v", aDouble);
                }
            } else {
                putJson(jsonObject,"t", "string");
                putJson(jsonObject,"v", keyValue.value);
            }
            return jsonObject.toString();
        }

        return null;
    }

    public void putValue(String tableName, String key, String v, String t) {
        CacheTable table = DbTableCache.getTable(tableName);

        // There are three cases. A new key is cached and queued as an insert. A changed value or
        // type modifies the cached entry in place and is queued as an update. An identical value
        // and type writes nothing.
        CacheEntry oldValue = table.get(key);
        if (oldValue == null) {
            CacheEntry value = new CacheEntry(key, v, t);
            table.put(key, value);
            store.insertEntry(tableName, value);
            return;
        }

        if (!oldValue.value.equals(v) || !oldValue.type.equals(t)) {
            oldValue.value = v;
            oldValue.type = t;
            table.put(key, oldValue);
            store.updateEntry(tableName, oldValue);
        } else {
            return;
        }
    }
}
