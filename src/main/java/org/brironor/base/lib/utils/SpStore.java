/*
 * Wraps one app-private SharedPreferences file in static helpers for reads, one-off writes and
 * batched writes. The shared prefs field stays null until init(Context) runs. Before that, every
 * read returns its default and every write is silently dropped, a state that isReady() reports.
 * Batched writes go through newEditor(), whose editor records whether any put happened, so apply
 * or commit touch storage only when something is pending.
 */
package org.brironor.base.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpStore {

    /**
     * Set only by init. Every other member checks it, either through isReady or through a null
     * editor.
     */
    private static SharedPreferences prefs;


    // ============ 写入操作 ============

    /**
     * 获取新的Editor
     */
    public static Editor newEditor() {
        // The editor binds to prefs as it is at this moment, so an editor created before init
        // stays inert even after init runs.
        return new PendingEditor(prefs);
    }

    /**
     * Editor实现类
     */
    private static class PendingEditor implements Editor {
        private SharedPreferences.Editor editor;
        /**
         * Set by any put that reached the real editor and cleared after apply or commit, so a
         * second apply with no new puts does nothing.
         */
        private boolean modified;

        PendingEditor(SharedPreferences prefs) {
            if (prefs != null) {
                this.editor = prefs.edit();
            }
            this.modified = false;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            if (editor != null) {
                editor.putBoolean(key, value);
                modified = true;
            }
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            if (editor != null) {
                editor.putInt(key, value);
                modified = true;
            }
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            if (editor != null) {
                editor.putLong(key, value);
                modified = true;
            }
            return this;
        }

        @Override
        public Editor putString(String key, String value) {
            if (editor != null) {
                editor.putString(key, value);
                modified = true;
            }
            return this;
        }

        @Override
        public void apply() {
            if (editor != null && modified) {
                editor.apply();
                modified = false;
            }
        }

        @Override
        public boolean commit() {
            if (editor != null && modified) {
                boolean result = editor.commit();
                modified = false;
                return result;
            }
            // False here means nothing was pending or no prefs existed, and callers cannot tell
            // either case apart from a failed commit.
            return false;
        }
    }

    /**
     * Every put returns the same editor, so calls can be chained before a single apply or commit.
     */
    public interface Editor {
        Editor putBoolean(String key, boolean value);

        Editor putInt(String key, int value);

        Editor putLong(String key, long value);

        Editor putString(String key, String value);

        void apply();

        boolean commit();
    }

    // ============ 读取操作（同步） ============
    public static boolean contains(String key) {
        if (!isReady()) return false;
        return prefs.contains(key);
    }

    public static boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean def) {
        if (!isReady()) return def;
        return prefs.getBoolean(key, def);
    }

    public static int getInt(String key) {
        if (!isReady()) return 0;
        return prefs.getInt(key, 0);
    }

    public static long getLong(String key) {
        if (!isReady()) return 0L;
        return prefs.getLong(key, 0L);
    }

    public static String getString(String key) {
        if (!isReady()) return "";
        // Before init this returns an empty string, but after init a missing key returns null, so
        // callers must handle both.
        return prefs.getString(key, null);
    }


    /**
     * 判断SharedPreferences是否就绪
     */
    public static boolean isReady() {
        return prefs != null;
    }

    public static void putBoolean2(String key, boolean value) {
        if (!isReady()) return;
        // Each single-value writer opens its own editor and applies it. The value is visible to
        // reads at once while the disk write happens asynchronously, and separate calls are not
        // grouped into one write.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt2(String key, int value) {
        if (!isReady()) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong2(String key, long value) {
        if (!isReady()) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString2(String key, String value) {
        if (!isReady()) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveString(String s, String hasReportCodes) {
        putString2(s,hasReportCodes);
    }

    public static void init(Context context) {
        // The file name is fixed and MODE_PRIVATE limits it to this app. Calling init again just
        // replaces the reference.
        prefs = context.getSharedPreferences("game_shared_key_value_1.0", Context.MODE_PRIVATE);
    }
}
