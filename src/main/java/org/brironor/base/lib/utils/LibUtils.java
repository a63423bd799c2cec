package org.brironor.base.lib.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the game's Lua bridge: md5, maps to JSON or URL queries, country and address of the
 * device, and the system screens the game opens (store, browser, e-mail, settings, gallery).
 */
public class LibUtils {

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Lower-case hex md5 of the text's UTF-8 bytes. */
    public static String textOfMd5(String text) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        return toHex(md.digest(text.getBytes("UTF-8")));
    }

    /** Lower-case hex md5 of a file's content, or null when it cannot be read. */
    public static String fileToMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return streamToMD5(in);
        } catch (Exception e) {
            return null;
        }
    }

    private static String streamToMD5(InputStream in) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            md.update(buf, 0, n);
        }
        return toHex(md.digest());
    }

    /**
     * md5 of a file on disk, or of an asset when the path is not absolute: the asset is first
     * copied into the cache folder, and that copy is deleted afterwards when deleteCopyFile is set.
     */
    public static String fileToMD5(String path, Context context, boolean deleteCopyFile) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("/") || context == null) {
            return fileToMD5(path);
        }
        File copy = new File(context.getCacheDir(), "md5_" + path.replace('/', '_'));
        try (InputStream in = context.getAssets().open(path);
             OutputStream out = new java.io.FileOutputStream(copy)) {
            out.write(FileCopyHelper.readAll(in));
        } catch (Exception e) {
            return null;
        }
        String md5 = fileToMD5(copy.getAbsolutePath());
        if (deleteCopyFile) {
            copy.delete();
        }
        return md5;
    }

    public static String convertMapToJson(Map<String, String> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /**
     * Appends the map to the url as query parameters, after '?' or '&' as the url needs; values
     * are URL-encoded when encode is set.
     */
    public static String convertMapToUrlPath(String url, Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        char sep = sb.indexOf("?") < 0 ? '?' : (sb.length() > 0 && (sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&') ? 0 : '&');
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sep != 0) {
                sb.append(sep);
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                sb.append(entry.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
            } catch (Exception e) {
                sb.append(entry.getKey()).append('=').append(value);
            }
            sep = '&';
        }
        return sb.toString();
    }

    /** Upper-case ISO country of the SIM, else of the network, else of the locale. */
    public static String getCountry(Context context) {
        String country = null;
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /** The device's first IPv4 address that is not a loopback one, or "". */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    private static boolean startActivity(Context context, Intent intent) {
        if (context == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error("startActivity " + intent + ": " + e);
            return false;
        }
    }

    /** The game's page in the Play Store app, else in the browser. */
    public static void openGooglePlayAppStore(Context context) {
        String pkg = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        market.setPackage("com.android.vending");
        if (!startActivity(context, market)) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static void openWireLessSettingUI(Context context) {
        startActivity(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** Opens the e-mail app with the address, subject and text filled in. */
    public static void postEmail(Context context, String to, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, Intent.createChooser(intent, subject));
    }

    /** Adds the image file to the gallery; returns the new item's uri, or "" when it fails. */
    public static String saveImageToGallery(Context context, String path) {
        File file = new File(path);
        if (context == null || !file.isFile()) {
            return "";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, path.toLowerCase(Locale.US).endsWith(".png") ? "image/png" : "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return "";
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri);
                 InputStream in = new FileInputStream(file)) {
                out.write(FileCopyHelper.readAll(in));
            }
            return uri.toString();
        } catch (Exception e) {
            Logger.error("saveImageToGallery " + e);
            return "";
        }
    }
}
