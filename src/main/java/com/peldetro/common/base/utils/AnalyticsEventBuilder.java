/*
 * Assembles one event for ALYAnalysis from three static maps and per-builder params. flush layers
 * them in order: global params first, then cached values, then this builder's params, each later
 * layer overwriting earlier keys. For example, with global "a"="1", cache "a"="2" and param
 * "a"="3", the event sends "a"="3". Session params and device info join an event only when
 * addSessionParams or addDeviceInfoParams is called before flush.
 */
package com.peldetro.common.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.aly.sdk.ALYAnalysis;
import com.peldetro.common.AppContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


/**
 * Builds one ad SDK event and hands it to the game's aly analytics. Global params go with every
 * event; session params and device info only when added.
 */
public class AnalyticsEventBuilder {
    /**
     * These are ConcurrentHashMaps, so putting a null key or value throws a NullPointerException.
     */
    public static final Map<String, String> globalParams = new ConcurrentHashMap<>();
    public static final Map<String, String> sessionParams = new ConcurrentHashMap<>();
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    private String eventName;
    private final HashMap<String, String> params = new HashMap<>();

    public static AnalyticsEventBuilder create() {
        return new AnalyticsEventBuilder();
    }

    public static void putGlobalParam(String key, String value) {
        globalParams.put(key, value);
    }

    public static void putSessionParam(String key, String value) {
        sessionParams.put(key, value);
    }

    public static void clearSessionParams() {
        sessionParams.clear();
    }

    /**
     * Values kept for every later event, such as the app id from the online config.
     */
    public static void putCache(String key, String value) {
        // An empty key or a null value is skipped instead of being stored.
        if (!TextUtils.isEmpty(key) && value != null) {
            cache.put(key, value);
        }
    }

    public AnalyticsEventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public AnalyticsEventBuilder addHashMapParams(HashMap<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public AnalyticsEventBuilder addSessionParams() {
        // The session values are copied at this call; session params changed later do not reach
        // this builder.
        params.putAll(sessionParams);
        return this;
    }

    public AnalyticsEventBuilder addDeviceInfoParams() {
        params.put("__brand", String.valueOf(Build.BRAND));
        params.put("__model", String.valueOf(Build.MODEL));
        params.put("__os_ver", String.valueOf(Build.VERSION.SDK_INT));
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // The network type is added only after CommonSettings.init has set the context.
            params.put("__net", DeviceUtils.getNetworkType(context));
        }
        return this;
    }

    /**
     * Sends a message as an event of its own.
     */
    public void trackEvent(String message) {
        // The message becomes the event name, replacing any name set earlier.
        setEventName(message).flush();
    }

    public void flush() {
        // The event is built in a new map, so flushing never changes the shared global or cache
        // maps.
        HashMap<String, String> event = new HashMap<>(globalParams);
        event.putAll(cache);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Builder params are a plain HashMap and can hold nulls, for example from
            // addHashMapParams; such entries are left out.
            if (entry.getKey() != null && entry.getValue() != null) {
                event.put(entry.getKey(), entry.getValue());
            }
        }
        ALYAnalysis.log(eventName, event);
    }
}
