package com.ms.sdk.adapter.networkInit;

/**
 * IronSource's initialization state. This build's mediation is AdMob (mediation.AdFlags) and
 * AdsInitializerFactory initializes no other network, so IronSource is never initialized here.
 */
public class IronsourceInitManager {
    private static final IronsourceInitManager INSTANCE = new IronsourceInitManager();

    public static IronsourceInitManager getInstance() {
        return INSTANCE;
    }

    public boolean isMgrInited() {
        return false;
    }
}
