/*
 * Concrete banner of type MsAdType.BANNER, whose config lookup uses that type; the Context
 * constructor swaps non-Activity contexts for the SDK-wide context.
 */
package com.ms.sdk.wrapper.banner;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.adapter.common.MsAdType;

public class StandardBannerAd extends MsBannerAd {

    public StandardBannerAd(Activity activity, String placement) {
        super(activity, placement);
    }

    @Override
    public MsAdType getAdType() {
        return MsAdType.BANNER;
    }

    @Deprecated
    public StandardBannerAd(Context activity, String placement) {
        super(activity, placement);
    }
}
