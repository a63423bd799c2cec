package com.ms.sdk;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.wrapper.banner.StandardBannerAd;

/**
 * 新建bannerAd, 使用 activity 作为 context
 */
public class MsBannerAd extends StandardBannerAd {

    /**
     * 这个 api 要求传入 context
     */
    @Deprecated
    public MsBannerAd(Context activityCtx, String adUnitId) {
        // Unlike the Activity overload, this constructor does not register anything with
        // MsSDK.setActivity.
        super(activityCtx, adUnitId);
    }

    public MsBannerAd(Activity act, String adUnitId) {
        super(act, adUnitId);
        // 非常重要
        MsSDK.setActivity(act);
    }
}
