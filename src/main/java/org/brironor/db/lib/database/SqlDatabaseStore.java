/*
 * Persists key/value rows in SQLite tables that each have key, value and type text columns. Reads
 * of the table list and table contents run directly on the calling thread. Inserts, updates and
 * other DbOrders go into a shared list and are executed by flushTask on a dedicated HandlerThread.
 * enqueue posts flushTask only when it is neither scheduled nor running, and flushTask drains the
 * list, grouping runs of consecutive insert or update orders into one transaction and handling any
 * other order by itself. open must be called first, since it creates the helper, locks, order list
 * and handler that the other methods use.
 */
package org.brironor.db.lib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import cache.CacheEntry;
import org.brironor.base.lib.utils.Logger;
import orders.DbOrder;

import org.brironor.db.lib.order.DBOrderType;

public class SqlDatabaseStore implements DatabaseStore {
    public KeyValueDbHelper helper;
    public SQLiteDatabase database;
    public ReadWriteLock rwLock;
    public Lock readLock;
    public Lock writeLock;
    /**
     * Pending orders in arrival order. enqueue adds to it under writeLock, and flushTask removes
     * from it under readLock.
     */
    public List<DbOrder> orders;
    public Handler handler;
    /**
     * True while flushTask is draining the list; enqueue does not post during that time, because
     * the running loop will pick up the new order.
     */
    public boolean processing;
    /**
     * True from the moment flushTask is posted until it starts, so that repeated enqueue calls
     * post it only once.
     */
    public boolean scheduled;
    /**
     * Set once getWritableDatabase returns an open database; openDatabase and flushTask both try
     * again while it is false.
     */
    public boolean opened;

    public Runnable flushTask = new Runnable() {
        public void run() {
            // Cleared on entry so that a later enqueue can post a new run once this one has
            // stopped processing.
            scheduled = false;
            if(!opened) {
                try {
                    database = helper.getWritableDatabase();
                    opened = database != null && database.isOpen();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // If the database still cannot be opened, the orders stay in the list and the next
            // enqueue posts the task again.
            if(!opened)
                return ;

            boolean exit = true;
            ArrayList<DbOrder> bulks = new ArrayList<>();
            processing = true;

            // The loop repeats until a pass finds the list empty, which sets exit to false.
            while(exit) {
                DbOrder firstOrder = null;
                bulks.clear();
                readLock.lock();
                if(orders.isEmpty()) {
                    exit = false;
                    // processing is cleared under the lock in the same step that sees the list
                    // empty, so an enqueue that gets the write lock afterwards sees false and
                    // posts a new run.
                    processing = false;
                } else {
                    firstOrder = orders.get(0);
                    DBOrderType firstType = firstOrder.type;
                    // Example: the queue [insert A, insert B, update C, query D] moves A and B
                    // into bulks and stops at C, whose type differs. The next pass takes C alone
                    // as a batch, and the pass after that takes D.
                    while (firstOrder.type == firstType) {
                        // 只有连续的同类插入/更新指令才会合并为一个事务
                        if (firstType != DBOrderType.DBOrderTypeInsertData && firstType != DBOrderType.DBOrderTypeUpdateData) {
                            break;
                        }

                        bulks.add(firstOrder);
                        orders.remove(firstOrder);
                        if(orders.isEmpty())
                            break;

                        firstOrder = orders.get(0);
                    }

                    // A non-batchable order was not moved into bulks, so it is removed here and
                    // handled below as firstOrder.
                    if(bulks.isEmpty()) {
                        orders.remove(firstOrder);
                    }
                }

                readLock.unlock();
                if(!exit)
                    break;

                try {
                    if(bulks.size() > 0) {
                        database.beginTransaction();
                        try {
                            for(DbOrder order : bulks) {
                                if(!TextUtils.isEmpty(order.sql)) {
                                    try {
                                        database.execSQL(order.sql);
                                    } catch (Throwable ex) {
                                        // A failed insert, such as one that repeats an existing
                                        // primary key, is retried as an update of the same row.
                                        // Other failures inside the batch are ignored so that the
                                        // remaining orders still commit.
                                        if(order.type == DBOrderType.DBOrderTypeInsertData && order.data instanceof CacheEntry) {
                                            String upSql = buildUpdateSql(order.table, (CacheEntry) order.data);
                                            try {
                                                database.execSQL(upSql);
                                            } catch (Throwable ex2) {
                                            }
                                        }
                                    }
                                }
                            }
                            database.setTransactionSuccessful();
                        } catch (Throwable ex) {
                            // If anything outside the per-order handlers throws,
                            // setTransactionSuccessful is never reached and the batch rolls back.
                            // Those orders have already left the list and are not retried.
                            Logger.error("批量处理数据失败：" + ex);
                            try {
                                database.endTransaction();
                            } catch (Throwable ex2) {

                            }

                            ex.printStackTrace();
                            continue;
                        } finally {
                            // The transaction commits here only if setTransactionSuccessful was
                            // reached.
                            database.endTransaction();
                        }

                        bulks.clear();
                        continue;
                    } else { // 处理单个order
                        if(firstOrder != null) {
                            // A query order without a callback is dropped. The CursorWrapper,
                            // which is null if the query failed, is passed to the callback and is
                            // not closed here.
                            if(!TextUtils.isEmpty(firstOrder.sql) && firstOrder.type == DBOrderType.DBOrderTypeQueryData) {
                                if(firstOrder.callback != null) {
                                    CursorWrapper cursor = rawQuery(firstOrder.sql);
                                    firstOrder.callback.onQueryResult(firstOrder, cursor);
                                }
                            } else if(firstOrder.type == DBOrderType.DBOrderTypeExeVoidCall) {
                                if(firstOrder.callback != null)
                                    firstOrder.callback.onExecute(firstOrder, database);
                            } else if(!TextUtils.isEmpty(firstOrder.sql) && (firstOrder.type == DBOrderType.DBOrderTypeExeSql || firstOrder.type == DBOrderType.BOrderTypeResetSendState || firstOrder.type == DBOrderType.DBOrderTypeDeleteData)) {
                                // The Boolean passed to onSqlResult is true only when execSQL
                                // returned without throwing.
                                Boolean result = false;
                                try {
                                    database.execSQL(firstOrder.sql);
                                    result = true;
                                } catch (Exception ex) {

                                }

                                if(firstOrder.callback != null)
                                    firstOrder.callback.onSqlResult(firstOrder, result);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // An exception from a callback or a query is printed, and the loop continues
                    // with the next order.
                    e.printStackTrace();
                }
            }

            processing = false;
        }
    };


    @Override
    public void updateEntry(String table, CacheEntry keyValue) {
        // Update orders carry no data object, so flushTask has no fallback for them when execSQL
        // fails.
        String updateSql = buildUpdateSql(table, keyValue);
        addOrder(table, updateSql, DBOrderType.DBOrderTypeUpdateData);
    }

    @Override
    public void insertEntry(String table, CacheEntry keyValue) {
        String insertSql = "INSERT INTO " + table + " (key, value, type) VALUES (" + sqlLiteral(keyValue.key) + "," + sqlLiteral(keyValue.value) + "," + sqlLiteral(keyValue.type) + ")";
        DbOrder order = new DbOrder();
        order.type = DBOrderType.DBOrderTypeInsertData;
        order.sql = insertSql;
        order.table = table;
        // The entry is kept on the order so that flushTask can build an UPDATE from it if the
        // INSERT fails.
        order.data = keyValue;
        enqueue(order);
    }

    @Override
    public void open(Context context,String name, int version) {
        helper = new KeyValueDbHelper(context, name, null, version);
        // A fair ReentrantReadWriteLock, which hands the lock to threads in roughly arrival order.
        rwLock = new ReentrantReadWriteLock(true);
        readLock = rwLock.readLock();
        writeLock = rwLock.writeLock();
        orders = new ArrayList<>();

        // Every queued order runs on this single background thread, so orders execute one at a
        // time in list order.
        HandlerThread thread = new HandlerThread("org.brironor.dbthread");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Opens synchronously so that getTableNames and queryTable, which run on the caller's
        // thread, can use the database straight away. If this fails, flushTask tries again on its
        // first run.
        openDatabase();
    }

    @Override
    public ArrayList<String> getTableNames() {
        if(!opened)
            return null;
        CursorWrapper cursor = rawQuery("SELECT name FROM sqlite_master WHERE type='table' and name != 'android_metadata' ");

        ArrayList<String> list = null;
        if(cursor.isValid()) {
            // The list is created only when the query returns at least one row, so having no
            // tables yields null rather than an empty list.
            list = new ArrayList<>(4);
            for(cursor.moveToFirst(); cursor.isValid(); cursor.moveToNext()) {
                list.add(cursor.getStringAt(0));
            }
        }
        cursor.close();

        return list;
    }

    @Override
    public CursorWrapper queryTable(String table) {
        // Returns the table's key, value and type rows, or null when the table did not exist and
        // has just been created.
        return ensureTable(table);
    }

    @Override
    public void enqueue(DbOrder order) {
        boolean run = false;
        boolean post;
        writeLock.lock();
        // An order that is already pending is not added a second time.
        if(!orders.contains(order)) {
            orders.add(order);
        }
        run = processing;
        post = scheduled;
        writeLock.unlock();
        // Posts only when no run is pending or active. The 20 ms delay lets orders enqueued in
        // quick succession join the same run, so that consecutive inserts or updates share one
        // transaction.
        if(!run && !post) {
            scheduled = true;
            handler.postDelayed(flushTask, 20);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the order so the caller can keep a reference to it; no data object is attached.
     */
    public final DbOrder addOrder(String table, String sql, DBOrderType type) {
        DbOrder order = new DbOrder();
        order.type = type;
        order.sql = sql;
        order.table = table;

        enqueue(order);
        return order;
    }

    public final String buildUpdateSql(String table, CacheEntry keyValue) {
        // Example: key "k", value "it's" and type "string" in table t give UPDATE t SET value =
        // 'it''s', type = 'string' WHERE key = 'k'.
        return "UPDATE " + table + " SET value = " + sqlLiteral(keyValue.value) + ", type = " + sqlLiteral(keyValue.type) + " WHERE key = " + sqlLiteral(keyValue.key);
    }

    // Quotes a value as an SQL string literal, escaping embedded quotes
    private static String sqlLiteral(String value) {
        // String.valueOf turns a null value into the text "null", so a null is stored as that
        // four-letter string rather than as SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public final CursorWrapper ensureTable(String table) {
        String querySql = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + table + "'";
        CursorWrapper cursor = rawQuery(querySql);
        String selectDataSql;
        // isValid is true only when sqlite_master returned a row for this name, which means the
        // table exists.
        if(cursor.isValid()) {
            cursor.close();
            selectDataSql = "SELECT key,value,type FROM " + table;
            return rawQuery(selectDataSql);
        } else {
            cursor.close();
            String createSql = "CREATE TABLE if NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT, type TEXT)";
            // key is the primary key, so inserting a key a second time fails, and flushTask then
            // turns that insert into an update.
            database.execSQL(createSql);
            return null;
        }
    }

    public final void openDatabase() {
        if(!opened) {
            try {
                database = helper.getWritableDatabase();
                opened = database != null && database.isOpen();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public final CursorWrapper rawQuery(String sql) {
        Cursor cursor = null;
        try {
            // No selection arguments are passed, so the SQL must already contain its values. On
            // failure the error is logged and null is returned.
            cursor = database.rawQuery(sql, null);
            CursorWrapper cursorWrapper = new CursorWrapper();
            cursorWrapper.setCursor(cursor);
            return cursorWrapper;
        } catch (Throwable e) {
            Logger.error("doQuery Exception: " + e);

            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
