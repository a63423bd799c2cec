/*
 * Handles incoming FCM messages and token refreshes. A message of type "jackpot_announcement"
 * hands its "data" string to FirebaseServiceManager.messageListener on the notify pool. Other
 * data-only messages go to the static MessageDispatcher, which drains its queue one message per
 * tick on the work handler and paces the ticks by app state. Each drained message may trigger a
 * permission report to its "report_url" and, when it carries display keys, is shown through
 * SmartNotificationBuilder. New tokens are saved under "fcm_token" and, when a listener exists,
 * cached in FirebaseServiceManager and passed on.
 */
package org.brironor.sdk.firebase;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;
import org.brironor.sdk.AppStateTracker;
import org.brironor.sdk.notification.NotificationPermissionReporter;
import org.brironor.sdk.notification.SmartNotificationBuilder;

public class JXFirebaseMessagingService extends FirebaseMessagingService {

    public static final String DEFAULT_CHANNEL_ID = "fcm_default_channel";
    public static final String DEFAULT_CHANNEL_NAME = "FCM Notifications";

    /**
     * A single static dispatcher, so its queue and pacing state are shared by every service
     * instance in the process.
     */
    public static final MessageDispatcher dispatcher = new MessageDispatcher();

    /**
     * Sends queued messages one at a time from drainTask, each run rescheduling itself until the
     * queue is empty. While the app is killed, runs are 2 s apart and at most 8 sends count within
     * one 20 s window. Otherwise the gap starts at 3 s and grows after every second successful
     * send.
     */
    public static class MessageDispatcher {
        public static final long INITIAL_DELAY_MS = 3 * 1000L;
        public static final int BACKOFF_EVERY = 2;
        public static final long MAX_DELAY_MS = 15 * 1000L;
        public static final long KILLED_RETRY_DELAY_MS = 2 * 1000L;
        public static final long KILLED_RETRY_WINDOW_MS = 20 * 1000L;
        public static final int MAX_KILLED_RETRIES = 8;

        public final ConcurrentLinkedQueue<PendingMessage> queue = new ConcurrentLinkedQueue<>();
        /**
         * True while a drain chain is live; volatile so the unlocked check in enqueue sees updates
         * made on the work thread.
         */
        public volatile boolean scheduled = false;
        /**
         * Pacing state, updated by drainQueue on the work handler and cleared by resetState:
         * windowStartMs and killedRetryCount track the killed-state window, and sentCount and
         * currentDelayMs the normal backoff.
         */
        public long windowStartMs = 0L;
        public int killedRetryCount = 0;
        public int sentCount = 0;
        public long currentDelayMs = INITIAL_DELAY_MS;

        public final DelayedTask drainTask = new DelayedTask(new Runnable() {
            @Override
            public void run() {
                drainQueue();
            }
        });

        /**
         * Drops every queued message, clears the pacing state and removes any pending drainTask
         * run.
         */
        public void reset() {
            queue.clear();
            scheduled = false;
            resetState();
            BaseThreadHelper.removeOnWorkHandler(drainTask);
        }

        /**
         * Queues the message, and only the first caller that finds no live chain starts one. The
         * unlocked check is a fast path, and the repeated check under the lock keeps two callers
         * from both starting drainTask.
         */
        public void enqueue(Map<String, String> data, Context context) {
            PendingMessage pending = new PendingMessage(data, context);
            queue.offer(pending);
            if (scheduled) {
                return;
            }
            synchronized (this) {
                if (scheduled) {
                    return;
                }
                resetState();
                scheduled = true;
                // Opens the killed-state window now rather than at the first killed send.
                windowStartMs = System.currentTimeMillis();
                BaseThreadHelper.runOnWorkHandler(drainTask);
            }
        }

        public final void drainQueue() {
            PendingMessage message = queue.poll();
            // When the queue looks empty, scheduled is cleared under the lock and the queue is
            // polled once more. A message offered by an enqueue that still saw scheduled as true,
            // and so returned, is picked up here instead of being stranded.
            if (message == null) {
                synchronized (this) {
                    scheduled = false;
                    message = queue.poll();
                    if (message == null) {
                        resetState();
                        BaseThreadHelper.removeOnWorkHandler(drainTask);
                        return;
                    }
                    scheduled = true;
                }
            }

            AppStateTracker.AppState state = AppStateTracker.getState();
            // A window older than 20 s restarts the count, and once 8 sends are counted within one
            // window the queue is discarded and the chain stops. Example: ten messages queued
            // while killed are sent at 2 s intervals up to the eighth, and the last two are
            // dropped.
            if (state == AppStateTracker.AppState.KILLED) {
                long now = System.currentTimeMillis();
                if (now - windowStartMs > KILLED_RETRY_WINDOW_MS) {
                    windowStartMs = now;
                    killedRetryCount = 0;
                }
                if (killedRetryCount >= MAX_KILLED_RETRIES) {
                    queue.clear();
                    scheduled = false;
                    windowStartMs = 0L;
                    killedRetryCount = 0;
                    BaseThreadHelper.removeOnWorkHandler(drainTask);
                    return;
                }
                try {
                    sendMessage(message);
                    // Counted only if sendMessage did not throw; a failed message has still been
                    // removed from the queue.
                    killedRetryCount++;
                } catch (Exception ignored) {}
                BaseThreadHelper.runOnWorkHandler(drainTask, KILLED_RETRY_DELAY_MS);
            } else {
                // sentCount is 0 only at the start of a chain or after resetState, so every new
                // chain starts from the 3 s gap.
                if (sentCount == 0) {
                    currentDelayMs = INITIAL_DELAY_MS;
                }
                try {
                    sendMessage(message);
                    sentCount++;
                } catch (Exception ignored) {}

                // Every second successful send lengthens the gap by 1 s, up to 15 s. While PAUSED
                // it grows by 0.5 s, capped at 5 s, which also pulls a longer gap back to 5 s.
                // Example in the active state: the gaps after sends 1 to 6 are 3, 4, 4, 5, 5 and 6
                // s.
                if (sentCount > 0 && sentCount % BACKOFF_EVERY == 0) {
                    if (AppStateTracker.getState() == AppStateTracker.AppState.PAUSED) {
                        currentDelayMs += 500;
                        if (currentDelayMs > 5000) currentDelayMs = 5000;
                    } else {
                        currentDelayMs += 1000;
                        if (currentDelayMs > MAX_DELAY_MS) currentDelayMs = MAX_DELAY_MS;
                    }
                }

                BaseThreadHelper.runOnWorkHandler(drainTask, currentDelayMs);
            }
        }

        /**
         * Does nothing for a missing context or empty data. A "report_url" beginning with "http",
         * which also covers "https", starts a permission report on the notify pool. A notification
         * is built only when title, body, image or image_banner is present, so data without any of
         * these shows nothing.
         */
        public final void sendMessage(PendingMessage message) {
            if (message == null || message.context == null) return;
            Map<String, String> data = message.data;
            if (data == null || data.isEmpty()) return;

            String jxRptUrl = data.get("report_url");
            if (!TextUtils.isEmpty(jxRptUrl) && jxRptUrl.startsWith("http")) {
                final String jxRepUrl = jxRptUrl;
                final Context jxRepContext = message.context;
                BaseThreadHelper.runInNotifyThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        NotificationPermissionReporter.reportPermissionAsync(jxRepContext, jxRepUrl);
                    }
                });
            }

            if (data.containsKey("title") ||
                    data.containsKey("body") ||
                    data.containsKey("image") ||
                    data.containsKey("image_banner")) {
                SmartNotificationBuilder.fromMap(
                        message.context,
                        data,
                        SmartNotificationBuilder.NotificationSource.FCM
                ).send();
                return;
            }
        }

        public int pendingCount() {
            return queue.size();
        }

        public void resetState() {
            windowStartMs = 0L;
            killedRetryCount = 0;
            sentCount = 0;
            currentDelayMs = INITIAL_DELAY_MS;
        }
    }

    /**
     * Keeps the application context of the given context rather than the service itself, since a
     * message can wait in the queue after the call that queued it has returned.
     */
    public static class PendingMessage {
        public final Map<String, String> data;
        public final Context context;

        public PendingMessage(Map<String, String> data, Context context) {
            this.data = data;
            this.context = context != null ? context.getApplicationContext() : null;
        }
    }

    /**
     * Reports AppStateTracker's active flag; onMessageReceived does not consult it.
     */
    public final boolean isAppInForeground() {
        return AppStateTracker.isActive();
    }

    /**
     * True only when called on the main looper's thread.
     */
    public final boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        if (data == null) {
            data = new HashMap<>();
        }

        // "jackpot_announcement" messages end here whether or not a listener is set or "data" is
        // non-empty, so they are never queued for display.
        if (data.size() > 0) {
            String messageType = data.get("type");
            if ("jackpot_announcement".equals(messageType)) {
                if (FirebaseServiceManager.messageListener != null) {
                    final String jsonData = data.get("data");
                    if (jsonData != null && jsonData.length() != 0) {
                        // Delivered on the notify pool so that onMessageReceived returns without
                        // waiting for the listener; exceptions the listener throws are only
                        // printed.
                        BaseThreadHelper.runInNotifyThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FirebaseServiceManager.messageListener.onMessageReceived(jsonData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                return;
            }
        }

        // Only data-only pushes (without a notification payload) are queued for display
        if (remoteMessage.getNotification() == null && !data.isEmpty()) {
            dispatcher.enqueue(data, this);
        }
    }

    /**
     * Persists a refreshed token. Only when a listener is registered does it update
     * FirebaseServiceManager's cached token and pass the token on. Without a listener the token is
     * still saved under "fcm_token", where resendTokenDelayed can find it.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Logger.info("onNewToken fcm_token: " + (token != null ? token.substring(0, Math.min(20, token.length())) + "..." : "null"));
        if (token == null) {
            return;
        }
        try {
            // SpStore is initialized from this service when it is not ready, so the save below can
            // run even if nothing else has set it up.
            if (!SpStore.isReady()) {
                SpStore.init(this);
            }
            // The save and the callback run on the work pool, and any exception there or while
            // scheduling them is swallowed without logging.
            BaseThreadHelper.runInWorkThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        SpStore.putString2("fcm_token", token);
                        if (FirebaseServiceManager.messageListener != null) {
                            FirebaseServiceManager.storeToken(token);
                            FirebaseServiceManager.messageListener.onTokenReceived(token);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
