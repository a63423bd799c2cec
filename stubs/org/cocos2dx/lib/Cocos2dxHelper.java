// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper): the writable path,
// the clipboard and the Lua function the engine calls back.
package org.cocos2dx.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.File;

public class Cocos2dxHelper {

    private static int sLuaFunction;
    private static Cocos2dxSound.SoundLuaCallback sSoundLuaCallback;

    /** Ends with a separator: callers append "res/..." to it. */
    public static String getCocos2dxWritablePath() {
        Context context = Cocos2dxActivity.getContext();
        File dir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return dir.getAbsolutePath() + File.separator;
    }

    /** Returns 1 when the text is on the clipboard, else 0. */
    public static int copyToClipboard(String text) {
        Context context = Cocos2dxActivity.getContext();
        if (context == null) {
            return 0;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return 1;
    }

    public static void setLuaFunction(int function) {
        sLuaFunction = function;
    }

    public static void setLuaCallback(Cocos2dxSound.SoundLuaCallback callback) {
        sSoundLuaCallback = callback;
    }
}
