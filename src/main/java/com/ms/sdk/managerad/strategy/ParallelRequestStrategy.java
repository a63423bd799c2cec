/*
 * Loads ads for one placement in parallel, one request per configured entry, and hands out the
 * first valid loaded adapter in configured order. setConfig rebuilds the per-placement state: the
 * entry list, the groups, the group lookup and the retry counts. startLoading, preload and
 * peekAdapter post loadTask, which runs fillUp to request each group's head on the fixed pool.
 * RetryTask reads groupByAffInfo and retryCounts after a failure and calls loadAdAsync and
 * reloadAdDelayed. Every request goes through loadAdIfNeeded, which does nothing while initNumber
 * is 0.
 */
package com.ms.sdk.managerad.strategy;

import android.content.Context;

import com.ms.sdk.MsSDK;
import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAffInfo;
import com.ms.sdk.managerad.config.ConfigItem;
import com.ms.sdk.managerad.load.AdLoadListener;
import com.ms.sdk.managerad.load.LoadManager;
import com.ms.sdk.managerad.settings.AdSettings;
import com.peldetro.common.base.utils.ThreadUtils;
import com.peldetro.common.NamedTask;
import log.AdsLog;
import util.LoadChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ParallelRequestStrategy implements RequestStrategy {
	private static final int RETRY_LIMIT = 2;
	private static final int BATCH_SIZE = 3;
	private static final int POOL_SIZE = 4;
	/**
	 * Size of the current config's entry list, where 0 means loading is off. Fill and retry tasks
	 * read it without locking.
	 */
	int initNumber;
	private ConfigItem config;
	private AffInfoGroup currentGroup;

	private AdLoadListener<MsAffInfo> loadCallback; 
	/**
	 * Static, so all strategy instances share one loader and its map of loaded adapters keyed by
	 * primary key.
	 */
	static volatile LoadManager adLoader = LoadManager.getInstance();

	/**
	 * Maps each configured entry to its group. RetryTask reads it after a failure to check the
	 * group and find the next entry.
	 */
	Map<MsAffInfo, AffInfoGroup> groupByAffInfo = new ConcurrentHashMap<>();  // affInfo, affInfoGroup
	/**
	 * Retry count per primary key, cleared on each new config. reloadAdDelayed stops once a key
	 * reaches maxRetry.
	 */
	Map<String, Integer> retryCounts = new ConcurrentHashMap<>(); 

	private final List<MsAffInfo> affInfoList = Collections.synchronizedList(new ArrayList<MsAffInfo>());  // 当前placement相关的所有affInfo
	private final List<AffInfoGroup> groups = Collections.synchronizedList(new ArrayList<AffInfoGroup>());
	private final List<String> keys = Collections.synchronizedList(new ArrayList<String>());
	private NamedTask loadTask;
	/**
	 * Set while a fill task runs, so an overlapping fill returns instead of issuing duplicate
	 * requests.
	 */
	private AtomicBoolean filling = new AtomicBoolean(false);

	/**
	 * The argument is not read. config stays null until setConfig, so startLoading and preload do
	 * nothing before then.
	 */
	public ParallelRequestStrategy (ConfigItem configItem) {
		if(loadCallback == null) {
			createLoadCallback(MsSDK.getContext().getApplicationContext());
		}
		if(loadTask == null) {
			createLoadTask();
		}
	}

	// 计算affInfoList中已加载且有效的Adapter数量
	final int countValidAdapters () {
		// Counts over a snapshot of the entry list, so a concurrent setConfig cannot disturb the
		// loop. An entry with no adapter in the loader map counts as not valid.
		int validCount = 0;
		if(affInfoList != null) {
			ArrayList<MsAffInfo> items = new ArrayList<>(affInfoList);
			if(!items.isEmpty()) {
				Map<String, MsBaseAdapter> loadedAds = adLoader.getLoadedAds();
				for (MsAffInfo item : items) {
					MsBaseAdapter adapter = loadedAds.get(item.getPrimaryKey());
					if(adapter!=null && adapter.isValid()) {
						validCount++;
					}
				}
			}
		}
		return validCount;
	}

	/**
	 * Two configs match when their entry lists have equal size and every old entry is contained,
	 * by equals, in the new one, ignoring order. Two empty lists match. With duplicates, [a, a]
	 * matches [a, b].
	 */
	private boolean isSameConfig (ConfigItem oldItem, ConfigItem newItem) {
		if(oldItem == newItem) {
			return true;
		}
		if(oldItem == null || newItem == null) {
			return false;
		}
		ArrayList<MsAffInfo> oldInfo = oldItem.getAffInfos();
		ArrayList<MsAffInfo> newInfo = newItem.getAffInfos();
		if(oldInfo.size() != newInfo.size()) {
			return false;
		}
		if(oldInfo.isEmpty()) {
			return true;
		}
		for (MsAffInfo info : oldInfo) {
			if(!newInfo.contains(info)) {
				return false;
			}
		}
		return true;
	}

	// load完后 处理clear相关
	private boolean shouldKeep(boolean clear, MsBaseAdapter adapter) {
		// With clear false every adapter is kept. With clear true only one whose primary key is
		// the loader's current tag is kept.
		if(clear) {
			return adLoader.isCurrentTag(adapter.getAffInfo().getPrimaryKey());
		}
		return true;
	}

	// 按info加载
	private void loadAdIfNeeded(Context context, MsAffInfo info) {
		// Marks the entry pending in its group before handing it to the loader; onAdapterShowed
		// clears the mark. Any exception, including from canLoad, is dropped, so a failed call
		// just skips this request.
		if(info != null) {
			if(initNumber == 0) {
				return;
			}
			try {
				if(LoadChecker.canLoad(context)) {
					// 将当前info所属组加到记录中，对其记录所有info  adInfo相同时，不覆盖
					AffInfoGroup group = groupByAffInfo.get(info);
					if(group!=null) {
						group.addPending(info);
					} 
					// 加载
					adLoader.putAdToLoad(config, info, loadCallback);
				}
			} catch (Throwable e) {}
		}
	}

	// 异步加载 【子线程】
	final void loadAdAsync (final Context context, final MsAffInfo info) {
		ThreadUtils.executeOnFixedPool(new NamedTask("loadAdAsyn") {
					@Override
					public void run() {
						showLog();
						loadAdIfNeeded(context, info);
					}
		});
	}

	// 加载失败，延时重试
	final void reloadAdDelayed (final Context context, final MsAffInfo info) {
		final String key = info.getPrimaryKey();
		int maxRetry = AdSettings.getInstance().getMaxRetry();

		// With maxRetry 2 and delays {1000, 3000}, the first failure reads 0, waits 1000 and
		// stores 1. The second reads 1, waits 3000 and stores 2, and the third reads 2 and
		// returns. The count is stored only when canLoad passes at run time, so a skipped run uses
		// up no retry.
		int retryCount = retryCounts.containsKey(key) ? retryCounts.get(key) : 0;
		if (retryCount >= maxRetry) { 
			return;
		}
		long delay = AdSettings.getInstance().getRetryDelay(retryCount);

		final int nextCount = retryCount + 1;

		ThreadUtils.postBackgroundDelayed(new NamedTask("reloadAd") { 
			@Override
			public void run() {
				showLog();
				if (LoadChecker.canLoad(context)) {
					retryCounts.put(key, nextCount);
					loadAdAsync (context, info);
				}
			}
		}, delay);
	}

	private AffInfoGroup createGroup(MsAffInfo info) {
		AffInfoGroup group = new AffInfoGroup();
		group.addLoaded(info);
		return group;
	}

	/**
	 * Takes each group's first entry under the groups lock and drops duplicates, so one fill pass
	 * requests each head once.
	 */
	private ArrayList<MsAffInfo> collectHeads() {
		ArrayList<MsAffInfo> heads = new ArrayList<>(); 
		synchronized (groups) {
			for (AffInfoGroup group : groups) {
				MsAffInfo info = group.nextInfo(null);
				if(info != null && !heads.contains(info)) {
					heads.add(info);
				}
			}
		}
		return heads;
	}

	/**
	 * Gathers every pending entry across all groups, in group order, under the groups lock.
	 */
	private ArrayList<MsAffInfo> collectLoadedAffInfos() {
		ArrayList<MsAffInfo> loadedAffInfos = new ArrayList(groups.size()); 
		synchronized (groups) {
			for (AffInfoGroup group : groups) {
				if(!group.pendingInfos.isEmpty()) {
					loadedAffInfos.addAll(group.pendingInfos);
				} 
			}
		}
		return loadedAffInfos;
	}

	private void createLoadCallback(Context context) {
		loadCallback = new StrategyLoadListener(this, context);
	}

	private void createLoadTask() {
		if (loadTask == null) {
			loadTask = new NamedTask("mLoadRunnable") {
				@Override
				public void run() {
					showLog();
					fillUp(MsSDK.getContext());
				}
			};
		}
	}

	/**
	 * Matches by primary key on a snapshot. RetryTask uses this to tell whether a failed entry
	 * still belongs to the current config.
	 */
	final boolean containsAffInfo(String info) {
		List<MsAffInfo> items;
		synchronized (affInfoList) {
			items = new ArrayList<>(affInfoList);
		}
		if(!items.isEmpty()) {
			for (MsAffInfo item : items) {
				if(item.getPrimaryKey().equals(info)) {
					return true;
				}
			}
		}
		return false;
	}

	// 加载每组的首个info
	private void fillUp(final Context context) {
		// The guards run on the caller's thread, and the requests themselves run on the fixed
		// pool.
		if(context == null) {
			return;
		}
		if(config == null) {
			return;
		}
		if(initNumber == 0) { // 已关闭加载
			return;
		}

		try {
			if (LoadChecker.canLoad(context)) {
				ThreadUtils.executeOnFixedPool(new NamedTask("fillup") {
					@Override
					public void run() {
						showLog();
						// Lets only one fill run at a time. The finally block clears the flag even
						// when a request throws.
						if(!filling.compareAndSet(false, true)) {
							return;
						}
						try {
							adLoader = LoadManager.getInstance();
							ArrayList<MsAffInfo> currentItems = collectHeads();
							if(currentItems!=null && !currentItems.isEmpty()) {
								for (MsAffInfo msAffInfo : currentItems) {
									// Rechecked on every pass because setConfig on another thread
									// can switch loading off in the middle of the loop.
									if(initNumber == 0) {
										break;
									}
									loadAdIfNeeded(context, msAffInfo);
								}
							} 
						} catch (Throwable e) {
							e.printStackTrace();
						} finally {
							filling.set(false);
						}
					}
				});
			}
		}catch (Throwable throwable) {}
	}

	@Override
	public void startLoading(Context context) {
		if (config != null) {
			if (loadTask == null) {
				createLoadTask();
			}

			// Drops any queued copy of loadTask before posting it, so repeated calls do not stack
			// fills.
			if (!loadTask.isRunnig()) {
				ThreadUtils.removeBackgroundCallbacks(loadTask);
				ThreadUtils.postBackground(loadTask);
			}
		}
	}

	@Override
	public void onAdapterShowed(final MsBaseAdapter adapter) {
		if(adapter == null) {
			return;
		}
		// Runs on the background handler. It takes the shown adapter's key out of the loader and
		// clears the entry's pending mark in its group.
		ThreadUtils.postBackground(new NamedTask("doAfterAdapterShowed") {
			@Override
			public void run() {
				showLog();
				if (adapter.getAffInfo() != null && adapter.getAffInfo().getPrimaryKey() != null) {
					AdsLog.logDebugInfo("doAfterAdapterShowed, remove from loaded map, key: " + adapter.getAffInfo().getPrimaryKey());
					adLoader.removeInvalidAd(adapter.getAffInfo().getPrimaryKey());

					AffInfoGroup group = groupByAffInfo.get(adapter.getAffInfo());
					if (group != null) {
						group.removePending(adapter.getAffInfo());
					}
				}
			}
		});
	}

	@Override
	public MsBaseAdapter peekAdapter(final Context context, String currentTag, final boolean needRetry) {
		MsBaseAdapter result = null;
		if (adLoader == null) {
			adLoader = LoadManager.getInstance();
		}
		Map<String, MsBaseAdapter> loadedAds = adLoader.getLoadedAds();
		try {
			// Walks entries in configured order, so an earlier entry's valid adapter wins over one
			// that finished loading first. Invalid adapters met on the way are removed from the
			// map, and are also destroyed if already shown, because shouldKeep(false, ...) is
			// always true.
			if (!loadedAds.isEmpty() && affInfoList != null) {
				ArrayList<MsAffInfo> items = new ArrayList<>(affInfoList);
				if (!items.isEmpty()) {
					for (MsAffInfo item : items) {
						String placement = config.getUpPlacement();
						AdsLog.logDebugInfo(placement + " peek, 根据affinfo_list配置排序开始 affInfo is " + item.getPrimaryKey());
						String key = item.getPrimaryKey();
						MsBaseAdapter value = loadedAds.get(key);
						if (value != null) {
							if (value.isValid()) {
								value.restoreForPreload();
								result = value;
								break;
							} else {
								if (value.isShown()) {
									boolean keepAfterClear = shouldKeep(false, value);
									if (keepAfterClear) {
										value.destroy();
									}
								}
								loadedAds.remove(key);
								continue;
							}
						} 
					}
				}

				if (result != null) {
					result.setResType(3);
				}
			}
		} catch (Throwable throwable) {
			// Any exception, such as config still being null when a loaded map is present, turns
			// the result into null.
			result = null;
		}

		// needRetry only posts another fill and does not wait for it.
		if (needRetry) {
			if (loadTask == null) {
				createLoadTask();
			}
			if (!loadTask.isRunnig()) {
				ThreadUtils.removeBackgroundCallbacks(loadTask);
				ThreadUtils.postBackground(loadTask);
			}
		}
		return result;
	}

	@Override
	public void preload(Context ctx) { 
		if (config != null) { 
			AdsLog.logDebugInfo("ParallelRequestStrategy preload is called: " + config.getUpPlacement());

			// Unlike startLoading, this returns while loadTask is running and does not remove
			// queued copies before posting.
			if (loadTask == null) {
				createLoadTask();
			} else {
				if (loadTask.isRunnig()) {
					return;
				}
			}
			ThreadUtils.postBackground(loadTask);
		}
	}

	@Override
	public HashSet getLoadedAdNames () {
		// Needs a config set. It collects the names of configured entries whose loaded adapter is
		// valid.
		ArrayList<MsAffInfo> affInfos = config.getAffInfos();
		HashSet hashSet = new HashSet(affInfos.size());
		for (MsAffInfo affInfo : affInfos) {
			MsBaseAdapter msBaseAdapter = adLoader.getLoadedAd(affInfo.getPrimaryKey());
			if (msBaseAdapter == null || !msBaseAdapter.isValid()) {
				continue;
			}
			hashSet.add(affInfo.mAffName);
		}
		return hashSet;
	}

	@Override
	public void setConfig(ConfigItem configItem) {  
		AdsLog.logDebugInfo("requestStrategy setConfigItem " + configItem);
		// An unchanged config, by identity or by the same entry set, keeps all state, including
		// retry counts and groups.
		if(config == configItem ) {
			return;
		}
		if(config != null) {
			if(isSameConfig(configItem, config)) {
				return;
			}
		}
		config = configItem;
		filling.set(false);  

		// Clears under the groups lock, which collectHeads and the pending updates also hold.
		synchronized (groups) {
			affInfoList.clear();
			groups.clear();
			groupByAffInfo.clear();
			keys.clear();
			retryCounts.clear();
			currentGroup = null;
		}
		if(config != null) {
			initNumber = config.getAffInfos().size();
			if(initNumber == 0) {
				AdsLog.logReleaseMessage("mInitNumber == 0， 结束当前广告层的任何请求");
				return;
			}
			if(config.getAffInfos().isEmpty()) {
				AdsLog.logReleaseMessage("当前联盟列表为空， 结束当前广告层的任何请求");
				initNumber = 0;
				return;
			}

			if(config.getAffInfos()!=null) {
				affInfoList.addAll(config.getAffInfos());
			}
			ArrayList<AffInfoGroup> affInfoGroups = new ArrayList<AffInfoGroup>(affInfoList.size());
			// Each entry gets its own group with itself as the only loaded entry, while
			// currentGroup collects all entries in order. Entries [a, b, c] give groups [a], [b],
			// [c] and currentGroup [a, b, c].
			for (MsAffInfo affInfo : affInfoList) {
				AffInfoGroup group = createGroup(affInfo);
				groupByAffInfo.put(affInfo, group);
				if(!affInfoGroups.contains(group)) {
					affInfoGroups.add(group);
				}
				if(null == currentGroup) {
					currentGroup = new AffInfoGroup();
				}
				currentGroup.addLoaded(affInfo); 

				group.removePending(affInfo); 

				if(group.loadedInfos.size()==0) {
					groupByAffInfo.remove(affInfo);
				} 

			}
			synchronized (groups) {
				if(affInfoGroups.size()>0) {
					if(initNumber < 0) {
						groups.addAll(affInfoGroups);
					} else if(initNumber > 0) {
						if(affInfoGroups.size()>0) {
							// initPool is min(initNumber, group count), so with 3 entries and 3
							// groups all 3 move into groups in order.
							int initPool = Math.min(initNumber, affInfoGroups.size());
							while (initPool>0) {
								if(affInfoGroups.size()>0) {
									AffInfoGroup first = affInfoGroups.remove(0);
									groups.add(first);
								} else {
									break;
								}
								initPool--;
							}
						}
					}
				}
			}
		} else {
			// A null config switches loading off and cancels queued fills. The task is recreated
			// on the next call that needs it.
			initNumber = 0;
			if(loadTask != null) { // 停止拉取
				ThreadUtils.removeBackgroundCallbacks(loadTask);
				loadTask = null;
			}
		} 
	}

	/**
	 * Pairs an ordered entry list (loadedInfos) with the entries requested but not yet shown
	 * (pendingInfos). Pending updates lock on the outer groups list, the same lock that
	 * collectHeads and setConfig hold.
	 */
	class AffInfoGroup {
		final ArrayList<MsAffInfo> loadedInfos;
		final ArrayList<MsAffInfo> pendingInfos;

		private AffInfoGroup() {
			this.loadedInfos = new ArrayList<>(1);
			this.pendingInfos = new ArrayList<>(1);
		}

		/**
		 * Tries equals first, then falls back to matching primary keys, so a different entry
		 * object with the same key still matches.
		 */
		private MsAffInfo findInList(ArrayList<MsAffInfo> list, MsAffInfo info) {
			int indexItem = list.indexOf(info);
			if (indexItem < 0) {
				for (MsAffInfo affInfo : list) {
					if (affInfo.getPrimaryKey().equals(info.getPrimaryKey())) {
						return affInfo;
					}
				}
				return null;
			} else {
				return list.get(indexItem);
			}
		}

		void addLoaded(MsAffInfo info) {
			loadedInfos.add(info);
		}

		void addPending(MsAffInfo info) {
			synchronized (groups) {
				if (info != null && findInList(this.pendingInfos, info) == null) {
					this.pendingInfos.add(info);
				}
			}
		}

		/**
		 * null asks for the head. Otherwise it returns the entry after the given one, or null when
		 * that entry is last or absent, so a one-entry group has no successor.
		 */
		MsAffInfo nextInfo(MsAffInfo info) {
			if (loadedInfos.size() > 0) {
				if (info == null) {
					return loadedInfos.get(0);
				}

				MsAffInfo affInfo = findInList(this.loadedInfos, info);
				int index = loadedInfos.indexOf(affInfo);
				if (index >= 0 && (index + 1) < loadedInfos.size()) {
					return loadedInfos.get(index + 1);
				}
			}
			return null;
		}

		void removePending(MsAffInfo info) {
			synchronized (groups) {
				if(info != null && !pendingInfos.isEmpty()) {
					pendingInfos.remove(info);
				}
			}
		}
	}

}
