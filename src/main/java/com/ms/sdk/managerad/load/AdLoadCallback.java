/*
 * Turns one adapter's load result into LoadManager state changes and listener notifications. Bid
 * results go straight to a cached-pool task. Errors and successes first update the manager's maps
 * on the calling thread. Then they post an ErrorCallbackTask or LoadedCallbackTask to the
 * background, so the key's listeners are called off that thread. Each instance is created by
 * LoadManager.startAdapterLoad and carries the key, config and affiliate info that those tasks
 * read back.
 */
package com.ms.sdk.managerad.load;

import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.callback.LoadCallback;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.ConfigItem;
import com.peldetro.common.base.utils.ThreadUtils;
import log.AdsLog;

class AdLoadCallback implements LoadCallback<String> {

    final LoadManager manager;
    final String primaryKey;
    final ConfigItem config;
    final MsAffInfo affInfo;

    AdLoadCallback(LoadManager manager, String primaryKey, ConfigItem config, MsAffInfo affInfo) {
        this.manager = manager;
        this.primaryKey = primaryKey;
        this.config = config;
        this.affInfo = affInfo;
    }

    @Override
    public void onBidded(String adToken, double pecpm, String currency, String accountId) {
        ThreadUtils.executeOnCachedPool(new BiddedCallbackTask(
                this, "onBidded",
                adToken, pecpm, currency, accountId
        ));
    }

    @Override
    public void onError(String adToken, String errorMessage) {
        MsBaseAdapter baseAd = manager.cachedAds.get(adToken);
        // Only a token the manager still tracks in either map is marked failed and reported. A
        // token already dropped from both maps is logged and otherwise ignored, so its listeners
        // hear nothing.
        if (manager.cachedAds.containsKey(adToken) || manager.loadingAds.containsKey(adToken)) {
            manager.loadingAds.remove(adToken);
            manager.failedTokens.put(adToken, "");
            manager.reportLoadFailure(primaryKey, affInfo, config);

            ThreadUtils.postBackground(
                    new ErrorCallbackTask(this, "loadAdapterNow error",
                            errorMessage, adToken
                    )
            );
        } else {
            AdsLog.logReleaseMessage("LoadManager" + " LoadCallback, adToken: " + adToken + " from cache is null, key: " + primaryKey);
        }
    }

    @Override
    public void onLoaded(String adToken) {
        // The token leaves failedTokens before the cache check, so an earlier failure is forgotten
        // even when the adapter is no longer cached.
        manager.failedTokens.remove(adToken);
        MsBaseAdapter baseAd = manager.cachedAds.get(adToken);
        if (baseAd == null) {
            AdsLog.logReleaseMessage("LoadManager" + " LoadCallback: " + adToken + " from cache is null, key:" + primaryKey);
            return;
        }

        // moveToLoaded stamps a request id and load time before onAdLoaded reports, so the success
        // event carries that new id.
        manager.moveToLoaded(adToken, baseAd);
        manager.onAdLoaded(config, affInfo, baseAd);

        ThreadUtils.postBackground(
                new LoadedCallbackTask(this, "loadAdapterNow onLoaded",
                        adToken
                )
        );
    }

}
