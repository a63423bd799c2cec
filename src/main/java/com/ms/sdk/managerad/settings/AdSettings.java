/*
 * Holds process-wide ad settings in one lazily built instance, plus a static init listener. Values
 * are plain fields with getters and setters. The retry fields feed the strategy's delayed reloads,
 * which read getMaxRetry and getRetryDelay on each failure.
 */
package com.ms.sdk.managerad.settings;

import com.ms.sdk.adapter.common.MsInnerAdInfo;
import callback.InitListener;

import java.util.ArrayList;

public class AdSettings {
	private volatile static AdSettings instance;
	private int showCount = 0;
	private static InitListener listener;
	private boolean enabled;
	private String message;
	private String placementId;
	private String appId;
	private ArrayList<MsInnerAdInfo> adInfoList = new ArrayList<>();

	/**
	 * Starts as 1000 zeros, so until setRetryDelays is called getRetryDelay returns 0 for every
	 * non-negative count.
	 */
	private long[] retryDelays = new long[1000]; 
	/**
	 * Defaults to 0, which makes reloadAdDelayed return before scheduling any retry.
	 */
	private int maxRetry;
	private long startTime;

	/**
	 * The holder class is initialised on the first call, and JVM class initialisation runs once,
	 * so every caller gets the same instance.
	 */
	public static AdSettings getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		private static AdSettings instance = new AdSettings();
	}

	private AdSettings() {
	}

	public static void setListener(InitListener initListener) {
		listener = initListener;
	}

	public static String getVersion() {
		return "MsSDK_4.1.1.1";
	}

	public static InitListener getListener() {
		return listener;
	}

	/**
	 * An unset message reads as an empty string, so callers never get null here.
	 */
	public String getMessage() {
		if (message == null) {
			return "";
		}
		return this.message;
	}

	public long getExpireTime() {
		return expireTime;
	}

	private long expireTime;

	private String adUnit;

	public String getPlacementId() {
		return placementId;
	}

	public String getAppId() {
		return appId;
	}

	public ArrayList<MsInnerAdInfo> getAdInfoList() {
		return adInfoList;
	}

	private long timestamp;
	private String requestId;
	private String slotId;
	private String region;
	private String adSource;
	private String adType;
	private long interval;


	public String getAdUnit() {
		return adUnit;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getRequestId() {
		return requestId;
	}

	public int getShowCount() {
		return showCount;
	}

	public String getSlotId() {
		return slotId;
	}

	public long getInterval() {
		return interval;
	}

	public String getRegion() {
		return region;
	}

	public String getAdSource() {
		return adSource;
	}

	public String getAdType() {
		return adType;
	}

	/**
	 * Reuses the last entry for counts past the end. With {1000, 3000}, count 0 gives 1000 and
	 * count 7 gives index min(7, 1) = 1, so 3000. A null or empty table falls back to 5 * 60 *
	 * 1000 = 300000. A negative count gives a negative index and throws.
	 */
	public long getRetryDelay(int retryCount) {
		if (retryDelays == null || retryDelays.length <= 0) {
			return 5 * 60 * 1000;
		}
		int nextIndex = Math.min(retryCount, retryDelays.length - 1);
		return retryDelays[nextIndex];
	}

	public int getMaxRetry() {
		return maxRetry;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setAdUnit(String adUnit) {
		this.adUnit = adUnit;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setAdSource(String adSource) {
		this.adSource = adSource;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show through getAdInfoList.
	 */
	public void setAdInfoList(ArrayList<MsInnerAdInfo> adInfoList) {
		this.adInfoList = adInfoList;
	}

	/**
	 * Keeps a copy, so later changes to the caller's array do not affect lookups. A null argument
	 * throws NullPointerException.
	 */
	public void setRetryDelays(long[] retryDelays) {
		this.retryDelays = retryDelays.clone();
	}

	public void setMaxRetry(int maxRetry) {
		this.maxRetry = maxRetry;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
