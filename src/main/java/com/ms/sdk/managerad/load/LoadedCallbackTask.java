/*
 * Posted by AdLoadCallback.onLoaded after the adapter has moved to loadedAds, it tells each
 * listener registered for the token that the ad loaded, passing the affInfo currently stored for
 * the token. The inner catch keeps one listener's exception from reaching the others, and the
 * outer one covers the lookups. Both only log through logLoadException, so nothing is recorded
 * outside debug builds.
 */
package com.ms.sdk.managerad.load;

import com.ms.sdk.adapter.common.MsAffInfo;
import com.peldetro.common.NamedRunnable;

import java.util.concurrent.CopyOnWriteArrayList;

class LoadedCallbackTask extends NamedRunnable {

    final AdLoadCallback callback;
    final String token;

    LoadedCallbackTask(AdLoadCallback callback, String loadAdapterNowOnLoaded, String adToken) {
        super(loadAdapterNowOnLoaded);
        this.callback = callback;
        this.token = adToken;
    }

    @Override
    public void run() {
        showLog();
        try {
            // Iterating the copy-on-write list uses a snapshot, so listeners added during the loop
            // are not called in this pass.
            CopyOnWriteArrayList<AdLoadListener<MsAffInfo>> listeners = callback.manager.listenersByKey.get(token);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            // If one listener throws, the exception goes only to the debug log and the rest are
            // still notified.
            for (AdLoadListener<MsAffInfo> listener : listeners) {
                try {
                    listener.onLoaded(callback.manager.affInfos.get(token));
                } catch (Throwable e) {
                    callback.manager.logLoadException(
                            callback.config, callback.affInfo, e,
                            "after load success," +
                                    " callback.onLoaded() runOnWorkThread exception:"
                    );
                }
            }
        } catch (Throwable e) {
            callback.manager.logLoadException(
                    callback.config, callback.affInfo, e,
                    "after load success," +
                            " callback.onLoaded() runOnWorkThread exception:"
            );
        }
    }
}
