/* Stand-in for Firebase Messaging's RemoteMessage (com.google.firebase:firebase-messaging), which the
 * registry does not serve: a push's data and, if it has one, its notification payload. */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }

    public static class Builder {
        final Map<String, String> data = new HashMap<>();
        Notification notification;

        public Builder(String to) {
        }

        public Builder setData(Map<String, String> map) {
            data.clear();
            data.putAll(map);
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /** Stand-in only: gives the message a notification payload. */
        public Builder setNotification(String title, String body) {
            notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data, notification);
        }
    }

    final Map<String, String> data;
    final Notification notification;

    RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = new HashMap<>(data);
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
