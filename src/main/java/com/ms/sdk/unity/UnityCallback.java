package com.ms.sdk.unity;

/**
 * What the ad SDK hands back to the Unity host: an event key, a message and a place id. Callers
 * use onAdEvent or sendMessage; both reach onEvent unless a subclass delivers sendMessage itself.
 */
public abstract class UnityCallback {

    public abstract void onEvent(String key, String msg, String value);

    public void onAdEvent(String key, String msg, String value) {
        sendMessage(key, msg, value);
    }

    public void sendMessage(String key, String msg, String value) {
        onEvent(key, msg, value);
    }
}
