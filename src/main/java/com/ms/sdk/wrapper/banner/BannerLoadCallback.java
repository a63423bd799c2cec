/*
 * Load callback for one adapter at one priority index of an MsBannerAd. A failure becomes a retry
 * with optional extra back-off. A success stores the load data, resets that index's retry count
 * and shows the adapter on the main thread.
 */
package com.ms.sdk.wrapper.banner;

import android.text.TextUtils;

import com.ms.sdk.adapter.banner.BannerAdapter;
import com.ms.sdk.adapter.banner.MsBannerLoadCallback;
import com.peldetro.common.base.utils.ThreadUtils;

import log.AdsLog;

class BannerLoadCallback implements MsBannerLoadCallback {
    final MsBannerAd bannerAd;
    final BannerAdapter adapter;
    /**
     * Position in the config list; it serves both as display priority (lower wins) and as the
     * retry map key.
     */
    final int index;

    BannerLoadCallback(MsBannerAd wrapper, BannerAdapter adapter, int index) {
        this.bannerAd = wrapper;
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onError(final String msg) {
        try {
            // Extra delay in milliseconds added to the normal retry delay. It stays 0 for empty
            // messages, for names without "facebook" and for unmatched messages; a Facebook "No
            // fill" gives 1000*60*45 = 2,700,000 ms.
            long time = 0;
            if (!TextUtils.isEmpty(msg)) {
                boolean isFacebook = adapter.getAffInfo().mAffName.contains("facebook");
                // longer back-off for known Facebook errors
                if (isFacebook) {
                    if (msg.contains("Ad was re-loaded too frequently")) {
                        time = 1000l * 60 * 35;
                    } else if (msg.contains("No fill")) {
                        time = 1000l * 60 * 45;
                    } else if (msg.contains("Application is blocked")) {
                        time = 1000l * 60 * 15;
                    }
                }
            }
            bannerAd.scheduleRetry(index, adapter, time);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onLoaded(final String data) {
        // Stored before the try, so it is kept even if logging throws; reportEvent sends it with
        // SHOWOK and CLICK.
        bannerAd.impressData = data;
        try {
            AdsLog.logDebugInfo(
                    "MsBannerAd: " + bannerAd.mPlacement + ": onLoaded " + adapter
                            .getAffInfo().mAffName);
            bannerAd.mRetryMap.put(index, 0);
            // Posted to the main thread because showAdapter changes views.
            ThreadUtils
                    .runOnMainThread(new AddAdViewTask(this, "banner onLoaded"));
        } catch (Throwable e) {
        }
    }
}
