/*
 * Keeps one strategy per ad type and upper placement, built on the first load and reused after
 * that. load finds or creates the strategy, passes it the config, then starts loading. getStrategy
 * only looks up, so it returns null for a key never loaded.
 */
package com.ms.sdk.managerad.strategy;

import android.content.Context;

import com.ms.sdk.managerad.config.ConfigItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestStrategyFactory {
	public static enum Type {
		Parallel,
	}

	private volatile static Map<String, RequestStrategy> strategies = new ConcurrentHashMap();

	private static RequestStrategy createStrategy(Type type, ConfigItem configItem) {
		if (type == Type.Parallel) {
			return new ParallelRequestStrategy(configItem);
		}
		return null;
	}

	private static RequestStrategy getOrCreateStrategy(ConfigItem configItem) {
		String key = buildKey(configItem);
		if (!strategies.containsKey(key)) {
			RequestStrategy value = createStrategy(configItem.getStrategyType(), configItem);
			strategies.put(key, value);
		}

		return strategies.get(key);
	}

	/**
	 * Ad type t and placement p give the key t + "_" + p, so configs with the same pair share one
	 * strategy and its state.
	 */
	private static String buildKey(ConfigItem configItem) {
		return configItem.getAdType() + "_" + configItem.getUpPlacement();
	}

	public static RequestStrategy getStrategy(ConfigItem configItem) {
		String key = buildKey(configItem);
		return strategies.get(key);
	}

	public static void load(ConfigItem configItem, Context context) {
		RequestStrategy requestStrategy = getOrCreateStrategy(configItem);
		requestStrategy.setConfig(configItem);
		requestStrategy.startLoading(context);
	}
}
