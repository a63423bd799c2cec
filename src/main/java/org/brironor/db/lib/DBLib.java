/*
 * A static front over one shared DatabaseManager that stores key-value pairs in named tables, with
 * DEFAULT_TABLE for calls that name no table. createAndOpenDB must run before any other call,
 * because the others use database directly. Setters turn values into strings and tag them
 * "string", "number" or "boolean". Getters return DatabaseManager's JSON form of a value.
 */
package org.brironor.db.lib;

import org.brironor.db.lib.database.DatabaseManager;

/**
 * 数据库访问及存取接口管理
 */
public class DBLib {

    /**
     * Volatile so the unlocked check in initDatabase sees a fully built instance.
     */
    public static volatile DatabaseManager database;
    public static final String DEFAULT_TABLE = "default_gm_kv_db_tbl____987654321_v0_0";

    public static void createDB(final String filePath) {
    }

    /**
     * Double-checked locking: concurrent first callers still build only one DatabaseManager.
     */
    public static void initDatabase() {
        if (database == null) {
            synchronized (DatabaseManager.class) {
                if (database == null) {
                    database = new DatabaseManager();
                }
                return;
            }
        }
    }

    public static void createAndOpenDB(String filePath) {
        createAndOpenDB(filePath, false);
    }

    /**
     * Loads every table from the file, then makes sure the default table is present; updateLinker
     * is passed through unchanged.
     */
    public static void createAndOpenDB(String filePath, boolean updateLinker) {
        DBLib.initDatabase();
        database.loadAllTables(filePath, updateLinker);
        database.loadTable(DEFAULT_TABLE, false);
    }

    public static void createTable(String tableName) {
        database.loadTable(tableName, false);
    }

    /**
     * Passes a null value through, unlike setTableKeyValue, which stores null as "".
     */
    public static void setKeyValue(String key, String value) {
        database.putValue(DEFAULT_TABLE, key, value, "string");
    }

    public static void setKeyValue(String key, float value) {
        database.putValue(DEFAULT_TABLE, key, Float.toString(value), "number");
    }

    public static void setKeyValue(String key, boolean value) {
        database.putValue(DEFAULT_TABLE, key, String.valueOf(value), "boolean");
    }

    public static void setKeyBigFloatValue(String key, String value) {
        // Takes an already formatted number so no digits are lost: "12345678901234567890" is kept
        // exactly, while the float overload would store "1.2345679E19".
        database.putValue(DEFAULT_TABLE, key, value, "number");
    }

    public static void setTableKeyValue(String tableName, String key, String value) {
        if (value == null) {
            value = "";
        }
        database.putValue(tableName, key, value, "string");
    }

    public static void setTableKeyValue(String tableName, String key, float value) {
        // Float.toString turns 1.5f into "1.5".
        database.putValue(tableName, key, Float.toString(value), "number");
    }

    public static void setTableKeyValue(String tableName, String key, boolean value) {
        database.putValue(tableName, key, String.valueOf(value), "boolean");
    }

    public static void setTableKeyBigFloatValue(String tableName, String key, String value) {
        database.putValue(tableName, key, value, "number");
    }

    /**
     * Returns the value as JSON text, with the stored type tag deciding its form inside
     * DatabaseManager.
     */
    public static String getTableKeyValue(String tableName, String key) {
        return DBLib.database.getValueAsJson(tableName, key);
    }

    public static String getKeyValue(String key) {
        return DBLib.database.getValueAsJson(DEFAULT_TABLE, key);
    }
}
