/*
 * Contract between the cache manager and its storage backend: open prepares the database,
 * getTableNames and queryTable read rows, and writes are queued as orders through enqueue.
 */
package org.brironor.db.lib.database;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import cache.CacheEntry;
import orders.DbOrder;

public interface DatabaseStore {
    void updateEntry(String table, CacheEntry keyValue);
    void insertEntry(String table, CacheEntry keyValue);
    void open(Context context,String name, int version);
    ArrayList<String> getTableNames();
    CursorWrapper queryTable(String table);
    void enqueue(DbOrder order);
    Handler getHandler();
}
