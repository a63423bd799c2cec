/*
 * Manages interstitial ads for Unity, one wrapper per placement id, and forwards their events to
 * Unity through a callback. Load outcomes are sent to Unity at once. Display-failed, click, opened
 * and close events go into a FIFO queue that is drained one message per main-thread turn, and only
 * while sending is enabled. Wrappers are created on first use, and closing an ad drops its wrapper
 * from the map, so the next call for that id builds a fresh one. Without an activity, isReady
 * returns false, showAd returns early and requestLoad reports an error.
 */
package com.ms.sdk.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.ms.sdk.string.AdEventStrings;
import com.ms.sdk.wrapper.interstitial.InterstitialAdListener;
import com.ms.sdk.wrapper.interstitial.InterstitialLoadCallback;
import com.ms.sdk.wrapper.interstitial.InterstitialWrapper;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.utils.ThreadUtils;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unity 插屏广告管理类（基于 SDK 包装类实现）
 */
public class InterstitialManager {
    private static volatile InterstitialManager instance;

    /**
     * Keyed by placement id; getOrCreateAd adds entries, and closing an ad removes its entry.
     */
    private final Map<String, InterstitialAdWrapper> interstitialAds = new ConcurrentHashMap<>(2);

    private UnityCallback unityCallback;
    /**
     * While false, queued events stay in pendingMessages until setSendEnabled(true) restarts
     * delivery.
     */
    private boolean sendEnabled = true;
    private Vector<InterstitialQueuedMessage> pendingMessages = new Vector<>(12);
    private Activity activity;

    /**
     * Double-checked lazy singleton; the volatile field lets other threads see the fully built
     * instance.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached wrapper for placeId, or builds one bound to the current activity. It
     * registers the new wrapper as its own InterstitialAdListener and the shared adListener as its
     * event target before caching it. Because isReady and showAd also go through here, asking
     * about an unknown id creates and caches a wrapper for it.
     */
    private InterstitialAdWrapper getOrCreateAd(String placeId) {
        InterstitialAdWrapper ad = null;
        synchronized (interstitialAds) {
            ad = interstitialAds.containsKey(placeId) ? interstitialAds.get(placeId) : null;
        }

        if (ad == null) {
            ad = new InterstitialAdWrapper(activity, placeId);
            ad.setInterstitialAdListener(ad);
            ad.placeId = placeId;
            ad.listener = adListener;

            synchronized (interstitialAds) {
                interstitialAds.put(placeId, ad);
            }
        }
        return ad;
    }

    /**
     * 判断插屏是否就绪
     */
    protected boolean isReady(String placeId) {
        if (activity == null) return false;

        InterstitialAdWrapper ad = getOrCreateAd(placeId);
        return ad.isReady();
    }

    protected void onClickReported(String placeId, String adValue) {
        // 仅查找对应广告，未做进一步处理
        InterstitialAdWrapper ad = null;
        if (interstitialAds.containsKey(placeId)) {
            ad = interstitialAds.get(placeId);
        }
    }

    protected void onCloseReported(String placeId, String adValue) {
        // 仅查找对应广告，未做进一步处理
        InterstitialAdWrapper ad = null;
        if (interstitialAds.containsKey(placeId)) {
            ad = interstitialAds.get(placeId);
        }
    }

    protected void onShowDidReported(String placeId, String adValue) {
        // 仅查找对应广告，未做进一步处理
        InterstitialAdWrapper ad = null;
        if (interstitialAds.containsKey(placeId)) {
            ad = interstitialAds.get(placeId);
        }
    }

    /**
     * Turning sending on while a callback is set and messages wait schedules delivery after 100
     * ms; turning it off only stops notifyRunnable from sending, so messages stay queued.
     */
    protected void setSendEnabled(boolean enabled) {
        sendEnabled = enabled;
        if (sendEnabled
                && unityCallback != null
                && pendingMessages.size() > 0) {
            scheduleNotify(100);
        }
    }

    /**
     * Runs on the main thread: it sends the oldest queued message and reposts itself while more
     * remain, so messages reach Unity in arrival order, one per main-thread turn. Repeated
     * scheduling can start several chains; the size check makes surplus runs stop once the queue
     * is empty.
     */
    private NamedRunnable notifyRunnable = new NamedRunnable("unity-inter-notifyRun") {
        @Override
        public void run() {
            showLog();

            if (sendEnabled
                    && pendingMessages.size() > 0
                    && unityCallback != null) {
                InterstitialQueuedMessage message = pendingMessages.remove(0);
                unityCallback.sendMessage(
                        message.eventName, message.message, message.placeId);

                if (pendingMessages.size() > 0) {
                    ThreadUtils.runOnMainThread(this);
                }
            }
        }
    };

    /**
     * Waits delay milliseconds on a background thread, then hands notifyRunnable to the main
     * thread if sending is still enabled and anything is queued.
     */
    private void scheduleNotify(int delay) {
        ThreadUtils.postBackgroundDelayed(new NamedRunnable("unity-inter-notifySendUnityMessageAfterFocused") {
            @Override
            public void run() {
                showLog();
                if (sendEnabled
                        && pendingMessages.size() > 0) {
                    ThreadUtils.runOnMainThread(notifyRunnable);
                }
            }
        }, delay);
    }

    /**
     * Each enqueue starts its own delivery chain after 50 ms when sending is enabled. For example,
     * a click and then a close enqueued together are sent click first, then close.
     */
    private void enqueueMessage(final String eventKey, final String message, final String placeId) {
        InterstitialQueuedMessage queuedMessage = new InterstitialQueuedMessage();
        queuedMessage.eventName = eventKey;
        queuedMessage.message = message;
        queuedMessage.placeId = placeId;

        pendingMessages.add(queuedMessage);

        if (sendEnabled) {
            scheduleNotify(50);
        }
    }


    /**
     * Adapts the SDK interstitial wrapper: it listens to its own display callbacks and to a lazily
     * built load callback, and forwards each one to listener, passing itself so the manager can
     * read placeId.
     */
    private static class InterstitialAdWrapper extends InterstitialWrapper implements InterstitialAdListener {
        protected interface InterstitialEventListener {
            void onLoadSucceeded(InterstitialAdWrapper ad);
            void onLoadFailed(InterstitialAdWrapper ad);
            void onLoaded(InterstitialAdWrapper ad);

            void onDisplayFailed(InterstitialAdWrapper ad, String reason);
            void onClosed(InterstitialAdWrapper ad);
            void onClicked(InterstitialAdWrapper ad);
        }

        InterstitialEventListener listener;
        String placeId;
        boolean loaded;
        InterstitialLoadCallback loadCallback;

        public InterstitialAdWrapper(Activity activity, String placeId) {
            super(activity, placeId);
        }

        /**
         * Creates the load callback once per wrapper and registers it on every call, so repeated
         * requestLoad calls for one id reuse the same callback object.
         */
        public void bindLoadCallback() {
            if (loadCallback==null) {
                loadCallback = new InterstitialLoadCallback() {
                    @Override
                    public void onLoadSucceeded(String placeId) {
                        if (listener != null) {
                            listener.onLoadSucceeded(InterstitialAdWrapper.this);
                        }
                    }

                    @Override
                    public void onLoadFailed(String placeId) {
                        if (listener != null) {
                            listener.onLoadFailed(InterstitialAdWrapper.this);
                        }
                    }
                };
            }
            setLoadCallback(loadCallback);
        }

        /**
         * An opened ad sets loaded and is reported through onLoaded.
         */
        @Override
        public void onOpened() {
            loaded = true;
            if (listener != null) {
                listener.onLoaded(this);
            }
        }

        @Override
        public void onShowFailed(String s) {
            if (listener != null) {
                listener.onDisplayFailed(this,s);
            }
        }

        @Override
        public void onClosed() {
            if (listener != null) {
                listener.onClosed(this);
            }
        }

        @Override
        public void onClicked() {
            if (listener != null) {
                listener.onClicked(this);
            }
        }
    }

    /**
     * Shared by every wrapper. Load success goes straight to Unity as
     * INTERSTITIAL_LOAD_REQUEST_EVENT and failure as INTERSTITIAL_LOAD_RESULT_EVENT; the remaining
     * events are queued. Each handler drops its event if no callback is set when it fires.
     */
    private InterstitialAdWrapper.InterstitialEventListener  adListener = new InterstitialAdWrapper.InterstitialEventListener() {

        @Override
        public void onLoadSucceeded(InterstitialAdWrapper ad) {
            if (unityCallback != null) {
                unityCallback.sendMessage(AdEventStrings.INTERSTITIAL_LOAD_REQUEST_EVENT,
                        AdEventStrings.INTERSTITIAL_LOAD_REQUEST_MESSAGE, ad.placeId);
            }
        }

        @Override
        public void onLoadFailed(InterstitialAdWrapper ad) {
            if (unityCallback != null) {
                unityCallback.sendMessage(AdEventStrings.INTERSTITIAL_LOAD_RESULT_EVENT,
                        AdEventStrings.INTERSTITIAL_LOAD_RESULT_MESSAGE, ad.placeId);
            }
        }

        @Override
        public void onDisplayFailed(InterstitialAdWrapper ad, String reason) {
            if (unityCallback!=null) {
                // The message is the fixed text, a full-width colon, then the reason passed in
                // from the SDK.
                enqueueMessage(AdEventStrings.INTERSTITIAL_DISPLAY_FAILED_EVENT,
                        "Interstitial Ad onDisplayedFail() \uff1a" + reason, ad.placeId);
            }
        }

        @Override
        public void onClicked(InterstitialAdWrapper ad) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.INTERSTITIAL_CLICKED_EVENT,
                        AdEventStrings.INTERSTITIAL_CLICKED_MESSAGE, ad.placeId);
            }
        }

        @Override
        public void onLoaded(InterstitialAdWrapper ad) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.INTERSTITIAL_LOADED_EVENT,
                        AdEventStrings.INTERSTITIAL_LOADED_MESSAGE, ad.placeId);
            }
        }

        @Override
        public void onClosed(InterstitialAdWrapper ad) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.INTERSTITIAL_CLOSED_EVENT,
                        AdEventStrings.INTERSTITIAL_CLOSED_MESSAGE, ad.placeId);
            }

            // Removing the closed ad means the next load or show for this id starts with a new
            // wrapper.
            synchronized (interstitialAds) {
                interstitialAds.remove(ad.placeId);
            }
        }
    };

    protected void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected void setUnityCallback(UnityCallback unityCallback) {
        this.unityCallback = unityCallback;
    }

    /**
     * Rejects a missing activity, or a null or empty placeId (TextUtils.isEmpty covers both), with
     * an INTERSTITIAL_LOAD_REQUEST_EVENT that carries the reason. Otherwise it binds the wrapper's
     * load callback, whose results come back through adListener.
     */
    protected void requestLoad(String placeId) {
        if (activity == null) {
            if (unityCallback != null) {
                unityCallback.sendMessage(AdEventStrings.INTERSTITIAL_LOAD_REQUEST_EVENT,
                        "activity is null", placeId);
            }
            return;
        }

        if (!TextUtils.isEmpty(placeId)) {
            InterstitialAdWrapper ad = getOrCreateAd(placeId);
            ad.bindLoadCallback();
        } else {
            if (unityCallback != null) {
                unityCallback.sendMessage(AdEventStrings.INTERSTITIAL_LOAD_REQUEST_EVENT,
                        "the cpPlaceId is empty", placeId);
            }
        }
    }

    /**
     * 显示插屏广告
     */
    protected void showAd(final String placeId) {
        // Without an activity nothing is sent and nothing is shown.
        if (activity == null) {
            return;
        }

        final InterstitialAdWrapper ad = getOrCreateAd(placeId);

        // Unity gets the show event with an empty message before the ad is asked to show; show()
        // itself runs after a 50 ms post.
        if (unityCallback != null) {
            unityCallback.sendMessage(AdEventStrings.INTERSTITIAL_SHOW_EVENT,
                    "", placeId);
        }

        ThreadUtils.postDelayed(new NamedRunnable("unity-inter-showInterstitial") {
            @Override
            public void run() {
                showLog();
                ad.show();
            }
        },50L);
    }

    private class InterstitialQueuedMessage {
        String eventName;
        String message;
        String placeId;
    }
}
