/*
 * Picks a concrete adapter factory by ad type: interstitial and reward video each get their own
 * subclass, which callers then ask for an adapter per ad unit id.
 */
package app.ads.factory;

import com.ms.sdk.adapter.MsBaseAdapter;
import com.ms.sdk.adapter.common.MsAdType;

import interstitial.InterstitialAdapter;
import rewardvideo.RewardVideoAdapter;

public abstract class AdapterFactory {
    public abstract MsBaseAdapter createAdapter(String adUnitId);

    public static AdapterFactory create(MsAdType type) {
        if (type == MsAdType.INTERSTITIAL) {
            return new InterstitialAdapter();
        }

        if (type == MsAdType.REWARDVIDEO) {
            return new RewardVideoAdapter();
        }

        // Any other type, null included, yields null, so callers must check before use.
        return null;
    }
}
