/*
 * Handles one failed load for an entry. It stops if loading is off or the entry has left the
 * current config. If nothing in the entry's group holds a valid adapter, it may start the next
 * entry once, then asks the strategy for a delayed retry of the same entry. It reads and writes
 * the strategy's package-private retryCounts and groupByAffInfo directly, and swallows every
 * exception.
 */
package com.ms.sdk.managerad.strategy;

import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.load.LoadManager;
import com.peldetro.common.NamedTask;

import java.util.Map;

class RetryTask extends NamedTask {
	final StrategyLoadListener owner;
	final MsAffInfo info;
	final String errorMessage;

	RetryTask(StrategyLoadListener loadCallback, String name, MsAffInfo info, String errorMessage) {
		super(name);
		this.owner = loadCallback;
		this.info = info;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		try {
			showLog();
			if (owner.strategy.initNumber == 0) {
				return;
			}
			String key = info.getPrimaryKey();
			if(!owner.strategy.containsAffInfo(key)) {
				return;
			} else { // 失败后准备重试
				int retryCount = owner.strategy.retryCounts.containsKey(key)?owner.strategy.retryCounts.get(key):0;
				//info加载失败
				// 1.判断当前info的group中 是否还有有效info， 是， 终止； 否，继续
				// 2.找到当前info所属的group中的下一个info，是否有存在
				ParallelRequestStrategy.AffInfoGroup group = owner.strategy.groupByAffInfo.get(info) ;
				if(group != null && !group.loadedInfos.isEmpty()) {
					Map<String, MsBaseAdapter> loadedAds = ParallelRequestStrategy.adLoader.getLoadedAds();
					boolean hasValid = false;
					for (MsAffInfo item : group.loadedInfos) {
						MsBaseAdapter adapter = loadedAds.get(item.getPrimaryKey());
						if(adapter!=null && adapter.isValid()) { // 存在有效加载的 先结束
							hasValid = true;
							break;
						}

					}
					MsAffInfo next = group.nextInfo(info);
					if(!hasValid && next!=null) {
						if(owner.strategy.initNumber > 0) {
							owner.strategy.countValidAdapters();
							String nextKey = next.getPrimaryKey();
							int retryCount2 = owner.strategy.retryCounts.containsKey(nextKey)?owner.strategy.retryCounts.get(nextKey):0;
							// The next entry starts only if it has no count yet. Storing 1 marks
							// it and also counts toward its own retries, so with maxRetry 2 a
							// later failure of it gets one delayed reload.
							if(!owner.strategy.retryCounts.containsKey(nextKey)) {
								owner.strategy.retryCounts.put(nextKey, ++retryCount2);
								owner.strategy.loadAdAsync(owner.context,next);
							}
						}
					}
				}
				// No delayed retry is scheduled for a null message or for
				// ADAPTER_FACTORY_NULL_KEY.
				if (errorMessage != null) { // 针对info的重试
					if(!errorMessage.equals(LoadManager.ADAPTER_FACTORY_NULL_KEY)) {
						owner.strategy.reloadAdDelayed(owner.context, info);
					}
				}
			}
		} catch (Throwable t) {}
	}
}
