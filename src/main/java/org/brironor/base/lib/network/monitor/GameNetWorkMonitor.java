/*
 * Keeps one process-wide receiver for connectivity broadcasts and fans each change out to the
 * registered callbacks. The receiver is registered only between bindIntoConnectivity and
 * unbindConnectivity, but callbacks can be added or removed at any time and are kept across
 * rebinding.
 */
package org.brironor.base.lib.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.NetUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the system's connectivity changes while bound, and tells each registered
 * GameNetWorkCallback whether the device is connected and whether on Wi-Fi.
 */
public class GameNetWorkMonitor {
    private static final GameNetWorkMonitor INSTANCE = new GameNetWorkMonitor();

    /**
     * Copy-on-write lets a callback add or remove callbacks while a broadcast is being dispatched;
     * the loop walks a snapshot.
     */
    private final List<GameNetWorkCallback> callbacks = new CopyOnWriteArrayList<>();
    private Context boundContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both flags come from one subtype reading, so "wifi" implies "connected".
            int type = NetUtils.getNetworkSubType(context);
            boolean connected = type != NetUtils.NETWORK_NONE;
            boolean wifi = type == NetUtils.NETWORK_WIFI;
            Logger.debug("GameNetWorkMonitor connected:" + connected + " wifi:" + wifi);
            for (GameNetWorkCallback callback : callbacks) {
                callback.onNetWorkChanged(connected, wifi);
            }
        }
    };

    public static GameNetWorkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isBinded() {
        return boundContext != null;
    }

    /**
     * A second bind while already bound is ignored. Keeping the application context means the
     * registration does not hold the passed activity.
     */
    public synchronized void bindIntoConnectivity(Context context) {
        if (boundContext == null && context != null) {
            boundContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            boundContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * The argument is not used; the receiver is unregistered from the context it was bound with.
     */
    public synchronized void unbindConnectivity(Context context) {
        if (boundContext != null) {
            try {
                boundContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            boundContext = null;
        }
    }

    public void addNetworkCallback(GameNetWorkCallback callback) {
        // A callback already in the list is not added twice, so each one hears a change once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeNetworkCallback(GameNetWorkCallback callback) {
        // Removing a callback that is not in the list does nothing.
        callbacks.remove(callback);
    }
}
