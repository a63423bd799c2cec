/*
 * Starts Firebase analytics, Crashlytics and Cloud Messaging once Google Play Services is
 * confirmed, then obtains the FCM registration token and hands it to a listener. initialize stores
 * the listener and calls initFirebase. initFirebase posts work to the main thread 800 ms later
 * that sets one consent status for all four consent types and then requests the token.
 * fetchFcmToken keeps a count of successful fetches through SpStore and stops after five. Each
 * success caches the token in fcmToken and, 3 seconds later on a worker pool, saves it under
 * "fcm_token" and passes it to messageListener. All state is static and shared with the messaging
 * service, which reads messageListener and writes through storeToken.
 */
package org.brironor.sdk.firebase;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.EnumMap;
import java.util.Map;

import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.SpStore;

public class FirebaseServiceManager {
    /**
     * Receives tokens and, through the messaging service, "jackpot_announcement" payloads; it
     * stays null when Play Services is missing, so nothing is delivered then.
     */
    public static FirebaseMessageListener messageListener = null;
    public static String fcmToken = null;
    /**
     * Set as soon as a getToken request has been issued, before its result is known, so
     * registerFcmToken skips even if that request later fails.
     */
    public static boolean tokenRequested = false;
    public static FirebaseAnalytics analytics = null;
    /**
     * Set at the start of the delayed main-thread init, not when initFirebase is called.
     */
    public static boolean initStarted = false;
    /**
     * Delay before the main-thread init runs; registerFcmToken waits 100 ms beyond it when init
     * has not started yet.
     */
    public static final int INIT_DELAY_MS = 800;
    /**
     * Held so that a user id given before init is applied when the init task runs.
     */
    public static String userId = null;

    public static String getFcmToken() {
        return fcmToken;
    }

    /**
     * Returns early, without storing the listener or starting Firebase, when Play Services reports
     * anything but SUCCESS; later token fetches then have no listener to notify.
     */
    public static void initialize(final Context context, FirebaseMessageListener messageListener, boolean consent) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            Logger.warn("GoogleServiceManager onCreate | Google Play Services not available, resultCode = " + result);
            Logger.warn("GoogleServiceManager onCreate | FCM will not work on this device (e.g., Amazon Fire devices)");
            return;
        }
        FirebaseServiceManager.messageListener = messageListener;

        initFirebase(context, consent);
    }

    public static void onStart(Context context) {
    }

    /**
     * Empty, so a consent change after startup is not applied; consent reaches analytics only
     * inside initFirebase, through buildConsentMap.
     */
    public static void onConsentChanged(Context context, boolean consent) {
    }

    /**
     * Schedules a token fetch on the work pool unless one was already issued. The delay is 200 ms
     * when init has started and otherwise INIT_DELAY_MS + 100 = 900 ms, so the fetch follows the
     * init task.
     */
    public static void registerFcmToken() {
        if (!tokenRequested) {
            long delay = initStarted ? 200L : INIT_DELAY_MS + 100L;
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask().setDelay(delay).setTask(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the init task's own fetchFcmToken may have run during
                    // the delay.
                    if (tokenRequested) {
                        return;
                    }
                    fetchFcmToken();
                }
            }));
            return;
        }
        Logger.warn("GoogleServiceManager gegisterFcmToken | did register FCM token, skipping token fetch");
    }

    /**
     * Returns at once when analytics already exists, context is null or the init task has begun;
     * otherwise the setup below runs on the main thread after INIT_DELAY_MS.
     */
    public static void initFirebase(final Context context, boolean consent) {
        if (analytics != null) {
            return;
        }
        if (context == null || initStarted) {
            return;
        }

        BaseThreadHelper.runOnMainThread(new DelayedTask().setTask(new Runnable() {
            @Override
            public void run() {
                initStarted = true;
                try {
                    FirebaseApp.initializeApp(context);
                    analytics = FirebaseAnalytics.getInstance(context);
                    analytics.setAnalyticsCollectionEnabled(true);
                    FirebaseCrashlytics.getInstance();
                    // All four consent types get the same status, granted or denied according to
                    // the consent flag.
                    analytics.setConsent(buildConsentMap(consent));
                    if (!TextUtils.isEmpty(userId)) {
                        analytics.setUserId(userId);
                        FirebaseCrashlytics.getInstance().setUserId(userId);
                    }
                } catch (Exception e) {
                    Logger.error("GoogleServiceManager init | Firebase initialization failed: " + e.getMessage());
                    e.printStackTrace();
                }

                // analytics stays null only if the block above threw before it was assigned; in
                // that case messaging is not set up and no token is requested.
                if (analytics == null) {
                    Logger.warn("GoogleServiceManager onCreate | Firebase not initialized, skipping FCM setup");
                    return;
                }

                try {
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                } catch (Exception e) {
                    Logger.error("GoogleServiceManager onCreate | Failed to enable FirebaseMessaging auto init: " + e.getMessage());
                }
                fetchFcmToken();
            }
        }), INIT_DELAY_MS);
    }

    /**
     * Asks FirebaseMessaging for the token asynchronously. The stored "fcm_token_fetch_count"
     * limits this to five successful fetches in total. For example, a stored 4 allows this call
     * and writes 5 on success, after which every later call returns here.
     */
    public static void fetchFcmToken() {
        int fetchCount = SpStore.getInt("fcm_token_fetch_count");
        // Computed before the async call, so the value written on success is the count read now
        // plus one, whatever happened in between.
        final int reqCount = fetchCount + 1;
        if (fetchCount >= 5) {
            Logger.warn("GoogleServiceManager fetchAndSendFcmToken | fcm_token fetch count reached max limit (5), skipping token fetch");
            return;
        }
        try {
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(
                            new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    // A failed fetch only logs and leaves the counter unchanged,
                                    // so failures do not use up the limit.
                                    if (!task.isSuccessful()) {
                                        Logger.error("GoogleServiceManager fetchAndSendFcmToken | Fetching FCM registration token failed");
                                        if (task.getException() != null) {
                                            Logger.error("GoogleServiceManager fetchAndSendFcmToken | Exception: " + task.getException().getMessage());
                                            task.getException().printStackTrace();
                                        }
                                        return;
                                    }

                                    SpStore.putInt2("fcm_token_fetch_count", reqCount);
                                    String token = task.getResult();
                                    fcmToken = token;
                                    // Only the first 20 characters of the token go to the log.
                                    Logger.info("GoogleServiceManager fetchAndSendFcmToken | FCM token fetched successfully: " + (token != null ? (token.substring(0, Math.min(20, token.length())) + "...") : "null"));
                                    if (token != null) {
                                        try {
                                            // The save and the listener callback run 3000 ms later
                                            // on the work pool; fcmToken is already set, so
                                            // getFcmToken returns the token during that wait.
                                            BaseThreadHelper.runInWorkThreadPool(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Logger.info("GoogleServiceManager fetchAndSendFcmToken | sending fcm_token to Lua: " + token.substring(0, Math.min(20, token.length())) + "...");
                                                        SpStore.putString2("fcm_token", token);
                                                        // Copied to a local so the same value is both
                                                        // checked and used.
                                                        FirebaseMessageListener listener = messageListener;
                                                        if (listener != null) {
                                                            listener.onTokenReceived(token);
                                                        }
                                                    } catch (Exception e) {
                                                        Logger.error("GoogleServiceManager fetchAndSendFcmToken | Failed to send token to Lua: " + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 3000);
                                        } catch (Exception e) {
                                            Logger.error("GoogleServiceManager fetchAndSendFcmToken | Failed to schedule token send: " + e.getMessage());
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Logger.warn("GoogleServiceManager fetchAndSendFcmToken | Token or jxFcmMsgInterface is null, cannot send token");
                                    }
                                }
                            });
            // Set even when the request later fails.
            tokenRequested = true;
        } catch (Exception e) {
            Logger.error("GoogleServiceManager fetchAndSendFcmToken | Failed to call getToken: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Updates only the in-memory token; it neither persists it nor notifies the listener.
     */
    public static void storeToken(String token) {
        fcmToken = token;
    }

    /**
     * Always stores the id for use at init. When analytics is already set up and the id is
     * non-empty, it also applies the id to analytics and Crashlytics right away.
     */
    public static void setUserId2(String id, Context context) {
        userId = id;
        if (analytics != null && !TextUtils.isEmpty(userId)) {
            analytics.setUserId(id);
            FirebaseCrashlytics.getInstance().setUserId(id);
        }
    }

    /**
     * Skips the tokenRequested check but is still bound by the fetch-count limit in fetchFcmToken.
     */
    public static void refetchToken() {
        fetchFcmToken();
    }

    /**
     * Sends the known token to messageListener again after 1 s without contacting Firebase. It
     * uses the in-memory token first and the saved "fcm_token" otherwise, and sends nothing when
     * neither exists or no listener is set. Returns early when the stored fetch count exceeds 5.
     */
    public static void resendTokenDelayed(Context context) {
        int fetchCount = SpStore.getInt("fcm_token_fetch_count");
        if (fetchCount > 5) {
            return;
        }

        BaseThreadHelper.runInWorkThreadPool(
            new DelayedTask().setDelay(1000).setTask(new Runnable() {
                @Override
                public void run() {
                    String token = fcmToken;
                    if (token == null || token.length() == 0) {
                        token = SpStore.getString("fcm_token");
                    }
                    if (token != null && token.length() > 0) {
                        FirebaseMessageListener listener = messageListener;
                        if (listener != null) {
                            listener.onTokenReceived(token);
                        }
                    }
                }
            })
        );
    }

    /**
     * Builds an EnumMap that sets ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA and
     * AD_PERSONALIZATION all to GRANTED when granted is true and all to DENIED otherwise.
     */
    public static Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> buildConsentMap(boolean granted) {
        FirebaseAnalytics.ConsentStatus status = granted
                ? FirebaseAnalytics.ConsentStatus.GRANTED
                : FirebaseAnalytics.ConsentStatus.DENIED;
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap =
                new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, status);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, status);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, status);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, status);
        return consentMap;
    }

    /**
     * Empty, so events passed here are not reported.
     */
    public static void reportEvent(String eventName, String params) {
    }

}
