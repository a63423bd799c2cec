package com.ms.sdk.unity;

/**
 * The callback MsBaseProxy binds to every ad manager. The engine side delivers sendMessage, and
 * every event goes there.
 */
public abstract class ProxyCallback extends UnityCallback {
    @Override
    public abstract void sendMessage(String key, String msg, String value);

    @Override
    public void onEvent(String key, String msg, String value) {
        sendMessage(key, msg, value);
    }
}
