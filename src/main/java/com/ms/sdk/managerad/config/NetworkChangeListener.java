/*
 * Callback that AdConfigManager's connectivity receiver invokes with the current connection and
 * Wi-Fi state.
 */
package com.ms.sdk.managerad.config;

public interface NetworkChangeListener {
    void onNetworkChanged(boolean isConnected, boolean isWifi);
}
