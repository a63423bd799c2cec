/*
 * Callback receiving connectivity changes with whether the connection is Wi-Fi.
 */
package org.brironor.base.lib.network.monitor;

/**
 * 网络状态监听器
 * */
public interface GameNetWorkCallback {
    void onNetWorkChanged(boolean isConnected, boolean isWifi);
}
