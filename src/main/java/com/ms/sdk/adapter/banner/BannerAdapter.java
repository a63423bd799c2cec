package com.ms.sdk.adapter.banner;

import android.view.View;

import com.ms.sdk.adapter.common.MsAdType;
import com.ms.sdk.adapter.common.MsAffInfo;

/**
 * One banner of one network. Subclasses request the ad and hand out its view; this class keeps the
 * load state. A banner is valid from its load until a failed load or destroy.
 */
public abstract class BannerAdapter {
    private MsAffInfo affInfo;
    private MsAdType bannerType;
    protected MsBannerListener bannerListener;
    private MsBannerLoadCallback loadCallback;
    private boolean loading;
    private boolean loaded;

    /**
     * Requests the banner; the subclass then calls onNetworkLoaded or onNetworkLoadFailed.
     */
    protected abstract void requestBanner(String adUnitId);

    public abstract View getAdView();

    public MsAffInfo getAffInfo() {
        return affInfo;
    }

    public void setAffInfo(MsAffInfo affInfo) {
        this.affInfo = affInfo;
    }

    public void setBannerType(MsAdType bannerType) {
        this.bannerType = bannerType;
    }

    public void setBannerListener(MsBannerListener listener) {
        bannerListener = listener;
    }

    public void load(MsBannerLoadCallback callback) {
        loadCallback = callback;
        reload();
    }

    /**
     * Requests a new banner for the same view and callback.
     */
    public void reload() {
        loading = true;
        requestBanner(affInfo.mAffKey);
    }

    protected void onNetworkLoaded(String data) {
        loading = false;
        loaded = true;
        if (loadCallback != null) {
            loadCallback.onLoaded(data);
        }
    }

    protected void onNetworkLoadFailed(String message) {
        errorLoading();
        if (loadCallback != null) {
            loadCallback.onError(message);
        }
    }

    protected void onNetworkClicked() {
        if (bannerListener != null) {
            bannerListener.onClicked();
        }
    }

    public boolean isValid() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void errorLoading() {
        loading = false;
        loaded = false;
    }

    public void destroy() {
        errorLoading();
        loadCallback = null;
        bannerListener = null;
    }
}
