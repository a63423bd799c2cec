/*
 * Sits between LoadManager and a ParallelRequestStrategy, acting only on results for affInfos the
 * strategy still tracks. A load counts as a success only if LoadManager also holds a loaded
 * adapter under the same primary key; success then clears that key's retry count. Every failure
 * goes to RetryTask on a background thread.
 */
package com.ms.sdk.managerad.strategy;

import android.content.Context;

import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.load.AdLoadListener;
import com.ms.sdk.managerad.load.LoadManager;
import com.peldetro.common.base.utils.ThreadUtils;

/**
 * Routes loader results back to the strategy; failures are handled on a background thread by
 * RetryTask.
 */
class StrategyLoadListener implements AdLoadListener<MsAffInfo> {
	final ParallelRequestStrategy strategy;
	final Context context;

	StrategyLoadListener (ParallelRequestStrategy requestStrategy, Context context) {
		this.strategy = requestStrategy;
		this.context = context;
	}

	/**
	 * Bids are ignored.
	 */
	@Override
	public void onBidded(MsAffInfo info, double price, String bidInfo, String extra) {
	}

	@Override
	public void onError(MsAffInfo info, final String error) {
		// The failure is not handled on the calling thread; a RetryTask labelled with its origin
		// is queued with the affInfo and message.
		ThreadUtils.postBackground(new RetryTask(StrategyLoadListener.this, "createLoadCallback onerror", info, error));
	}

	@Override
	public void onLoaded(MsAffInfo info) {
		try {
			String key = info.getPrimaryKey();
			// Results for affInfos the strategy no longer tracks are dropped.
			if(! strategy.containsAffInfo(key)) {
				return;
			}
			LoadManager cache = LoadManager.getInstance();
			MsBaseAdapter value = cache.getLoadedAd(key);
			// A load reported with no adapter in LoadManager's loaded map is treated as an error
			// and takes the same retry path.
			if(value == null) {
				onError(info,key+" from loaded map is null");
			} else {
				strategy.retryCounts.remove(key);
			}
		} catch (Throwable e) {
		}
	}
}
