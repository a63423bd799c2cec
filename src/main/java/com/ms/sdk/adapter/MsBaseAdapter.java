package com.ms.sdk.adapter;

import com.ms.sdk.adapter.callback.LoadCallback;
import com.ms.sdk.adapter.common.MsAffInfo;

import java.util.UUID;

/**
 * One ad of one network. Subclasses request and show it; this class keeps its state. An ad is
 * valid once loaded, until it is shown, destroyed or older than an hour.
 */
public abstract class MsBaseAdapter {
    private static final long EXPIRE_MILLIS = 60 * 60 * 1000L;

    private MsAffInfo affInfo;
    private String requestId;
    private long loadStartTimestamp;
    private long loadedTimestamp;
    private int resType;
    protected boolean loaded;
    protected boolean shown;
    protected MsBaseAdListener listener;
    private LoadCallback<String> loadCallback;

    /**
     * Requests the ad; the subclass then calls onNetworkLoaded or onNetworkLoadFailed.
     */
    protected abstract void requestAd(String adUnitId);

    /**
     * Shows the loaded ad and reports through listener.
     */
    protected abstract void showAd();

    public MsAffInfo getAffInfo() {
        return affInfo;
    }

    public void setAffInfo(MsAffInfo affInfo) {
        this.affInfo = affInfo;
    }

    public void load(LoadCallback<String> callback) {
        loadCallback = callback;
        loaded = false;
        shown = false;
        loadStartTimestamp = System.currentTimeMillis();
        requestAd(affInfo.mAffKey);
    }

    protected void onNetworkLoaded() {
        loaded = true;
        if (loadCallback != null) {
            loadCallback.onLoaded(affInfo.getPrimaryKey());
        }
    }

    protected void onNetworkLoadFailed(String message) {
        loaded = false;
        if (loadCallback != null) {
            loadCallback.onError(affInfo.getPrimaryKey(), message);
        }
    }

    public boolean isValid() {
        return loaded && !shown
                && (loadedTimestamp == 0 || System.currentTimeMillis() - loadedTimestamp < EXPIRE_MILLIS);
    }

    public boolean isReady() {
        return isValid();
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        showAd();
    }

    public void setMsBaseAdListener(MsBaseAdListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener of an earlier show before the adapter is handed out again.
     */
    public void restoreForPreload() {
        listener = null;
    }

    public void destroy() {
        loaded = false;
        listener = null;
        loadCallback = null;
    }

    public void generateRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    public String getRequestId() {
        return requestId;
    }

    public void setLoadedTimestamp(long loadedTimestamp) {
        this.loadedTimestamp = loadedTimestamp;
    }

    /**
     * Milliseconds from the load request to the ad being loaded.
     */
    public long getLoadCostTimestamp() {
        return loadedTimestamp - loadStartTimestamp;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    /**
     * A lost bid leaves nothing to show.
     */
    public void loadByBiddingComplete(boolean success) {
        if (!success) {
            loaded = false;
        }
    }
}
