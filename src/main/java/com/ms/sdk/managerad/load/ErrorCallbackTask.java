/*
 * Runs on the background thread after AdLoadCallback.onError has marked a token failed. It logs
 * the failure in debug builds and passes the error message to each listener registered for the
 * token. Each listener call has its own catch, and an outer catch covers the debug log and the
 * lookups. Both routes only reach logLoadException, which records nothing unless debug is enabled.
 */
package com.ms.sdk.managerad.load;

import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.peldetro.common.NamedRunnable;
import debug.AdEventLog;
import debug.DebugFlags;

import java.util.concurrent.CopyOnWriteArrayList;

class ErrorCallbackTask extends NamedRunnable {

    final AdLoadCallback callback;
    final String message;
    final String token;

    ErrorCallbackTask(AdLoadCallback callback, String loadAdapterNowError, String errorMessage, String adToken) {
        super(loadAdapterNowError);
        this.callback = callback;
        this.message = errorMessage;
        this.token = adToken;
    }

    @Override
    public void run() {
        showLog();
        try {
            if (DebugFlags.isDebugEnabled()) {
                AdEventLog.logAdFailure(
                        callback.config.getAdType() == MsAdType.REWARDVIDEO,
                        callback.config.getUpPlacement(),
                        callback.affInfo.mAffJson,
                        "load fail" + ", message: " + message,
                        null
                );
            }
            CopyOnWriteArrayList<AdLoadListener<MsAffInfo>> listeners = callback.manager.listenersByKey.get(this.token);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }

            // If one listener throws, the exception goes only to the debug log and the rest are
            // still notified.
            for (AdLoadListener<MsAffInfo> listener : listeners) {
                try {
                    // callback.config and callback.affInfo are the values captured when the load
                    // began. The listener instead receives the affInfo currently stored for the
                    // token, which a later putAdToLoad call may have replaced.
                    listener.onError(callback.manager.affInfos.get(this.token), message);
                } catch (Throwable e) {
                    callback.manager.logLoadException(
                            callback.config, callback.affInfo, e,
                            "after load fail, " +
                                    "callback.onError() runOnWorkThread exception:"
                    );
                }
            }

            return;
        } catch (Throwable e) {
            callback.manager.logLoadException(
                    callback.config, callback.affInfo, e,
                    "after load fail, " +
                            "callback.onError() runOnWorkThread exception:"
            );
        }
    }
}
