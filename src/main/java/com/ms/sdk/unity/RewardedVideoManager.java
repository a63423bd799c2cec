/*
 * Manages a single rewarded-video wrapper for Unity and forwards its events through a callback.
 * The wrapper is created lazily once an activity is set and is reused for every placement.
 * showRewardedAd records the placement id on it and installs a fresh video listener for each show.
 * Load outcomes reach Unity directly, while show, reward and close events pass through a FIFO
 * queue that is drained one message per main-thread turn while sending is enabled. The report
 * methods forward to the wrapper only once it exists.
 */
package com.ms.sdk.unity;

import android.app.Activity;

import com.ms.sdk.string.AdEventStrings;
import com.ms.sdk.wrapper.video.AdLoadCallback;
import com.ms.sdk.wrapper.video.RewardVideoAdWrapper;
import com.ms.sdk.wrapper.video.VideoAdListener;
import com.peldetro.common.NamedRunnable;
import com.peldetro.common.base.utils.ThreadUtils;
import debug.DebugFlags;

import java.util.Vector;

/**
 * Unity 激励视频管理类（基于 SDK 包装类实现）
 */
public class RewardedVideoManager {
    private static volatile RewardedVideoManager instance;
    /**
     * One wrapper serves all placements; its placeId holds the id of the latest show.
     */
    private RewardedAdWrapper rewardedAd;

    private UnityCallback unityCallback;
    private boolean sendEnabled = true;
    private Vector<RewardedQueuedMessage> pendingMessages = new Vector<>(12);
    private Activity activity;
    /**
     * loadRewardedAd builds this once and registers it again on each load call.
     */
    AdLoadCallback rewardedLoadCallback;

    /**
     * Double-checked lazy singleton; the volatile field lets other threads see the finished
     * instance.
     */
    public static RewardedVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardedVideoManager.class) {
                if (instance == null) {
                    instance = new RewardedVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * This is a no-op without an activity, so callers that need rewardedAd check activity first.
     * The shared rewardListener is attached at creation.
     */
    private void ensureRewardedAd() {
        if (activity != null) {
            if (rewardedAd == null) {
                rewardedAd = new RewardedAdWrapper(activity);
                rewardedAd.listener = rewardListener;
            }
        }
    }

    /**
     * Creates the wrapper on the first query, then asks it; returns false without an activity.
     */
    protected boolean isReady() {
        if (activity == null) return false;
        if (rewardedAd == null) ensureRewardedAd();

        return rewardedAd!=null ? rewardedAd.isReady() : false;
    }

    /**
     * Enabling while a callback is set and messages wait schedules delivery after 100 ms;
     * disabling leaves messages queued until sending is enabled again.
     */
    protected void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
        if (sendEnabled
                && unityCallback != null
                && pendingMessages.size() > 0) {
            scheduleNotify(100);
        }
    }

    /**
     * Main-thread drain: it sends the oldest message and reposts itself while any remain, giving
     * arrival order at one message per turn. Extra chains from repeated scheduling stop once the
     * queue is empty.
     */
    private NamedRunnable notifyRunnable = new NamedRunnable("unity-rwd-notifyRun") {
        @Override
        public void run() {
            showLog();

            if (sendEnabled
                    && pendingMessages.size() > 0
                    && unityCallback != null) {
                RewardedQueuedMessage message = pendingMessages.remove(0);
                unityCallback.sendMessage(
                        message.eventName, message.message, message.placeId);

                if (pendingMessages.size() > 0) {
                    ThreadUtils.runOnMainThread(notifyRunnable);
                }
            }
        }
    };

    /**
     * After delay milliseconds on a background thread, posts notifyRunnable to the main thread if
     * sending is enabled and messages wait.
     */
    private void scheduleNotify(int delay) {
        ThreadUtils.postBackgroundDelayed(new NamedRunnable("unity-rwd-notifySendUnityMessageAfterFocused") {
            @Override
            public void run() {
                if (sendEnabled
                        && pendingMessages.size() > 0) {
                    ThreadUtils.runOnMainThread(notifyRunnable);
                }
            }
        }, delay);
    }

    /**
     * Each enqueue starts a delivery chain after 50 ms if sending is enabled; otherwise the
     * message waits for setSendEnabled(true).
     */
    private void enqueueMessage(final String eventKey, final String message, final String placeId) {
        RewardedQueuedMessage queuedMessage = new RewardedQueuedMessage();
        queuedMessage.eventName = eventKey;
        queuedMessage.message = message;
        queuedMessage.placeId = placeId;

        queuedMessage.callbackFunctionName = "callbackMessageKeyFunctionName";


        pendingMessages.add(queuedMessage);

        if (sendEnabled) {
            scheduleNotify(50);
        }
    }

    /**
     * Sends straight to Unity with an empty placement id, bypassing the queue and sendEnabled;
     * nothing happens without a callback.
     */
    public void sendUnityMessage(String eventKey, String message) {
        if (unityCallback != null) {
            unityCallback.sendMessage(eventKey,message,"");
        }
    }

    /**
     * Adds what the manager needs to the SDK rewarded wrapper: the event target, a loaded flag and
     * the placement id of the latest show.
     */
    private static class RewardedAdWrapper extends RewardVideoAdWrapper {
        protected interface RewardedAdEventListener {
            void onLoadSucceeded(String reason);
            void onLoadFailed(String reason);

            void onShowFailed(String placeId, String reason);
            void onRewardFailed(String placeId, String reason);
            void onShown(String placeId);
            void onClosed(String placeId);
            void onRewardCompleted(String placeId);
            void onRewardGiven(String placeId);

        }

        RewardedAdEventListener listener;
        boolean loaded;
        String placeId;

        public RewardedAdWrapper(Activity activity) {
            super();
        }
    }

    /**
     * Load outcomes go to Unity at once; every other event is queued. Each handler drops its event
     * if no callback is set when it fires. onShowFailed appends ": " and the SDK's reason to its
     * fixed message.
     */
    private RewardedAdWrapper.RewardedAdEventListener  rewardListener = new RewardedAdWrapper.RewardedAdEventListener() {
        @Override
        public void onLoadSucceeded(String placeId) {
            if (unityCallback != null) {
                unityCallback.sendMessage(AdEventStrings.REWARDED_LOAD_SUCCEEDED_EVENT,
                        AdEventStrings.REWARDED_LOAD_SUCCEEDED_MESSAGE, placeId);
            }
        }

        @Override
        public void onLoadFailed(String placeId) {
            if (unityCallback != null) {
                unityCallback.sendMessage(AdEventStrings.REWARDED_LOAD_FAILED_EVENT,
                        AdEventStrings.REWARDED_LOAD_FAILED_MESSAGE, placeId);
            }
        }

        @Override
        public void onShowFailed(String placeId, String reason) {
            if (unityCallback!=null) {
                enqueueMessage(AdEventStrings.REWARDED_SHOW_FAILED_EVENT,
                        AdEventStrings.REWARDED_SHOW_FAILED_MESSAGE + ": " + reason, placeId);
            }
        }

        @Override
        public void onRewardFailed(String placeId, String reason) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.REWARDED_REWARD_FAILED_EVENT,
                        AdEventStrings.REWARDED_REWARD_FAILED_MESSAGE, placeId);
            }
        }

        @Override
        public void onClosed(String placeId) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.REWARDED_CLOSED_EVENT,
                        AdEventStrings.REWARDED_CLOSED_MESSAGE, placeId);
            }
        }

        @Override
        public void onRewardCompleted(String placeId) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.REWARDED_COMPLETED_EVENT,
                        AdEventStrings.REWARDED_COMPLETED_MESSAGE, placeId);
            }
        }

        @Override
        public void onRewardGiven(String placeId) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.REWARDED_REWARD_GIVEN_EVENT,
                        AdEventStrings.REWARDED_REWARD_GIVEN_MESSAGE, placeId);
            }
        }

        @Override
        public void onShown(String placeId) {
            if (unityCallback != null) {
                enqueueMessage(AdEventStrings.REWARDED_SHOWN_EVENT,
                        AdEventStrings.REWARDED_SHOWN_MESSAGE, placeId);
            }
        }
    };

    protected void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns early without an activity. Otherwise ensureRewardedAd has built rewardedAd, on this
     * call or an earlier one, before setLoadCallback is called on it.
     */
    protected void loadRewardedAd() {
        if (activity==null) {
            return;
        }

        if (rewardedLoadCallback==null) {
            if (rewardedAd==null) {
                ensureRewardedAd();
            }
            // Load results carry no placement, so Unity receives an empty placement id for them.
            rewardedLoadCallback = new AdLoadCallback() {
                @Override
                public void onLoadSucceeded() {
                    if (rewardedAd!=null) {
                        rewardListener.onLoadSucceeded("");
                    }
                }

                @Override
                public void onLoadFailed() {
                    if (rewardedAd!=null) {
                        rewardListener.onLoadFailed("");
                    }
                }
            };
        }
        rewardedAd.setLoadCallback(rewardedLoadCallback);
    }

    protected void setUnityCallback(UnityCallback unityCallback) {
        this.unityCallback = unityCallback;
    }

    /**
     * Each report method passes placeId to the wrapper's matching report call and does nothing
     * before the wrapper exists.
     */
    protected void reportRewardCancel(String placeId) {
        if (rewardedAd!=null) {
            rewardedAd.reportRDRewardCancel(placeId);
        }
    }
    protected void reportRewardClick(String placeId) {
        if (rewardedAd!=null) {
            rewardedAd.reportRDRewardClick(placeId);
        }
    }
    protected void reportRewardClose(String placeId) {
        if (rewardedAd!=null) {
            rewardedAd.reportRDRewardClose(placeId);
        }
    }
    protected void reportRewardGiven(String placeId) {
        if (rewardedAd!=null) {
            rewardedAd.reportRDRewardGiven(placeId);
        }
    }

    /**
     * 插件业务上报，激励视频展示成功
     */
    protected void reportPluginShow(String placeId) {
        if (rewardedAd != null) {
            rewardedAd.reportPluginShowDid(placeId);
        }
    }

    /**
     * 显示激励广告
     */
    protected void showRewardedAd(final String placeId) {
        // Unity gets the show event with an empty message right away; installing the listener and
        // calling show() happen after a 50 ms post.
        if (activity == null) {
            return;
        }

        // Because activity is set here, this guarantees rewardedAd exists for the lines below.
        if (rewardedAd == null) ensureRewardedAd();

        if (unityCallback != null) {
            unityCallback.sendMessage(AdEventStrings.REWARDED_SHOW_EVENT,
                    "", placeId);
        }

        // The delayed task reads this id back from the wrapper when it calls show.
        rewardedAd.placeId = placeId;

        ThreadUtils.postDelayed(new NamedRunnable("unity-video-show") {
            @Override
            public void run() {
                // A new listener is installed for every show and captures this call's placeId, so
                // events from this show are reported under that id.
                rewardedAd.setVideoAdListener(new VideoAdListener() {
                    @Override
                    public void onAdFailed(String s) {
                        if (rewardListener != null) {
                            rewardListener.onRewardFailed(placeId, s);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        if (rewardListener != null) {
                            rewardListener.onShown(placeId);
                        }
                    }

                    @Override
                    public void onAdFailedToShow(String s) {
                        if (rewardListener != null) {
                            rewardListener.onShowFailed(placeId, s);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        // The wrapper reports a click here, and Unity's rewarded listener has no
                        // click event: nothing goes to Unity, so a click never counts as a reward.
                    }

                    @Override
                    public void onAdClosed() {
                        if (rewardListener != null) {
                            rewardListener.onClosed(placeId);
                        }
                    }

                    // A reward produces two queued events in this order: completed, then reward
                    // given.
                    @Override
                    public void onAdRewarded() {
                        if (rewardListener != null) {
                            rewardListener.onRewardCompleted(placeId);
                            rewardListener.onRewardGiven(placeId);
                        }
                    }
                });

                rewardedAd.show(rewardedAd.placeId);

                // Only in debug builds, the wrapper also gets a plugin-show report after show() is
                // called.
                if (DebugFlags.isDebugEnabled()) {
                    rewardedAd.reportPluginShow("will show reward ad from plugin.");
                }
            }
        }, 50L);
    }

    private class RewardedQueuedMessage {
        String eventName;
        String message;
        String placeId;
        String callbackFunctionName;
    }
}
