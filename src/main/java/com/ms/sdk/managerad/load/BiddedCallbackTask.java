/*
 * Delivers a bid result to every listener registered for a token, on the pool thread that
 * AdLoadCallback.onBidded posts it to. The listener list and the affiliate info passed to each
 * listener are looked up in the manager when the task runs, not when it is created.
 */
package com.ms.sdk.managerad.load;

import com.ms.sdk.adapter.common.MsAffInfo;
import com.peldetro.common.NamedRunnable;

import java.util.concurrent.CopyOnWriteArrayList;

class BiddedCallbackTask extends NamedRunnable {

    final AdLoadCallback callback;
    final String token;
    final double price;
    final String currency;
    final String extra;

    BiddedCallbackTask(AdLoadCallback callback, String onBidded, String adToken, double pecpm, String currency, String accountId) {
        super(onBidded);
        this.callback = callback;
        this.token = adToken;
        this.price = pecpm;
        this.currency = currency;
        this.extra = accountId;
    }

    @Override
    public void run() {
        showLog();
        // Any throwable, including one from a listener, is swallowed, and the listeners after it
        // are then skipped.
        try {
            CopyOnWriteArrayList<AdLoadListener<MsAffInfo>> listeners = callback.manager.listenersByKey.get(this.token);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }

            for (AdLoadListener<MsAffInfo> listener : listeners) {
                listener.onBidded(callback.manager.affInfos.get(this.token), price, currency, extra);
            }
        } catch (Throwable ignored) {

        }

    }


}
