/*
 * Contract for a load strategy: setConfig configures it, startLoading and preload start loading,
 * peekAdapter takes a ready adapter, and onAdapterShowed reports a show back.
 */
package com.ms.sdk.managerad.strategy;

import android.content.Context;

import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.managerad.config.ConfigItem;

import java.util.HashSet;

public interface RequestStrategy<T extends MsBaseAdapter> {
	void startLoading (Context context); // 开始加载
	void preload(Context context);
	T peekAdapter(Context context, String currentTag, boolean needPreload); // 取出adapter
	void onAdapterShowed (T adapter);
	HashSet getLoadedAdNames();
	// 更新广告配置信息
	void setConfig(ConfigItem configItem);
}
