/*
 * Picks a banner adapter by platform name, creating one only when the name matches exactly and the
 * matching AdFlags switch is on.
 */
package app.banner;

import com.ms.sdk.adapter.banner.AdmobBannerAdapter;
import com.ms.sdk.adapter.banner.BannerAdapter;
import com.ms.sdk.adapter.banner.IronsourceBannerAdapter;
import com.ms.sdk.adapter.banner.MaxBannerAdapter;

import mediation.AdFlags;

/**
 * Banner AD 工厂类，根据平台名称创建对应的 AD 适配器。
 */
public class BannerAdapterFactory {

    /**
     * 根据平台名称和配置创建对应的 BannerAdapter。
     *
     * @param name     平台名称（如 "admob"、"max"）
     * @return 创建的 BannerAdapter 实例，若未匹配则返回 null
     */
    public static BannerAdapter createAdapter(String name) {
        // equals is case-sensitive, so "AdMob" returns null. A null name throws before any flag is
        // read.
        if (name.equals("admob") && AdFlags.isAdmobEnabled()) {
            return new AdmobBannerAdapter();
        } else if (name.equals("max") && AdFlags.isMaxEnabled()) {
            return new MaxBannerAdapter();
        } else if (name.equals("ironsource") && AdFlags.isIronsourceEnabled()) {
            return new IronsourceBannerAdapter();
        }
        return null;
    }
}
