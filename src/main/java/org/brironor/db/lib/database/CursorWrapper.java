/*
 * Wraps an Android Cursor so callers can read rows without null checks. Each accessor falls back
 * to 0, -1, null or a caller default when no cursor is set or a column is missing, and close()
 * drops the reference so later calls take those fallbacks. Callers iterate by calling moveToFirst,
 * testing isValid as the loop condition and calling moveToNext.
 */
package org.brironor.db.lib.database;

import android.database.Cursor;

public class CursorWrapper {
    /**
     * Null until setCursor is called, and reset to null by close().
     */
    public android.database.Cursor cursor;

    public void setCursor(Cursor c) {
        cursor = c;
    }

    public int getColumnCount() {
        if (cursor != null) {
            return cursor.getColumnCount();
        }

        return 0;
    }

    /**
     * Used as the row-loop test: it turns false once the cursor moves past the last row. If the
     * check itself throws, the cursor is closed and cleared.
     */
    public boolean isValid() {
        try {
            return cursor != null && !cursor.isClosed() && !cursor.isAfterLast();
        } catch (Throwable e) {
            close();
        }

        return false;
    }

    /**
     * Returns -1 when there is no cursor or no such column; getIntOrDefault lets the caller choose
     * another fallback value.
     */
    public int getInt(String columnName) {
        return getIntOrDefault(columnName, -1);
    }

    public int getIntOrDefault(String columnName, int defValue) {
        if (cursor != null && columnName != null) {
            // getColumnIndex returns -1 for an unknown name, which falls through to defValue.
            int columIndex = cursor.getColumnIndex(columnName);
            if (columIndex >= 0) {
                return cursor.getInt(columIndex);
            }
        }

        return defValue;
    }

    public int getIntAt(int columnIndex) {
        return getIntAtOrDefault(columnIndex, -1);
    }

    public int getIntAtOrDefault(int columnIndex, int defValue) {
        // The bounds are checked here so that an out-of-range index yields the default instead of
        // reaching Cursor.getInt.
        if (cursor != null && columnIndex >= 0 && columnIndex < cursor.getColumnCount()) {
            return cursor.getInt(columnIndex);
        }

        return defValue;
    }

    public long getLongOrDefault(String columnName, long defValue) {
        if (cursor != null && columnName != null) {
            int columIndex = cursor.getColumnIndex(columnName);
            if (columIndex >= 0) {
                return cursor.getLong(columIndex);
            }
        }
        return defValue;
    }

    public void moveToFirst() {
        if (cursor != null) {
            cursor.moveToFirst();
        }
    }

    public void moveToNext() {
        if (cursor != null) {
            cursor.moveToNext();
        }
    }

    public int getCount() {
        if (cursor != null) {
            // A closed cursor reports 0 rows instead of being asked for its count.
            if (cursor.isClosed()) {
                return 0;
            } else {
                return cursor.getCount();
            }
        } else {
            return 0;
        }
    }

    public String getString(String columnName) {
        if (cursor != null && columnName != null) {
            int columIndex = cursor.getColumnIndex(columnName);
            if (columIndex >= 0) {
                return cursor.getString(columIndex);
            }
        }

        return null;
    }

    public String getStringAt(int columnIndex) {
        if (cursor != null && columnIndex >= 0 && columnIndex < cursor.getColumnCount()) {
            return cursor.getString(columnIndex);
        }

        return null;
    }

    /**
     * Errors from close are swallowed, and the finally clears the field even then, so repeated
     * calls do nothing and isValid returns false afterwards.
     */
    public void close() {
        if (cursor != null) {
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
            } finally {
                cursor = null;
            }
        }
    }
}
