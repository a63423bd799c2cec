/*
 * Exposes one lazily created instance whose init starts ad configuration loading by calling
 * AdConfigManager.initialize; the holder class defers creating that instance until getInstance is
 * first called.
 */
package com.ms.sdk.managerad.config;

import java.util.List;

public class AdConfigFacade {
    public static AdConfigFacade getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdConfigFacade() {

    }

    public void init() {

        AdConfigManager.getInstance().initialize();

    }

    interface NamesCallback {
        void onNamesCollected(List<String> list);
    }

    private static class SingletonHolder {
        private static final AdConfigFacade INSTANCE = new AdConfigFacade();
    }
}
