package com.ms.sdk.unity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callback MsBaseProxy binds to every ad manager. The engine side delivers sendMessage; an
 * event it leaves undelivered (no Unity host was found) ends in onEvent, which prints it and keeps
 * it in SENT as "key|msg|value".
 */
public abstract class ProxyCallback extends UnityCallback {
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    @Override
    public abstract void sendMessage(String key, String msg, String value);

    @Override
    public void onEvent(String key, String msg, String value) {
        String line = key + "|" + msg + "|" + value;
        SENT.add(line);
        System.out.println("[to Unity] " + line);
    }
}
