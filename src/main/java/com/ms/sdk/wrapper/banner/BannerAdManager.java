/*
 * Lazily created singleton over BannerController that forwards placement show, hide and destroy
 * calls to inherited controller methods. attachActivity installs a UnityCallback that routes
 * "banner_didshow" and "banner_didclick" events to the BannerAdListener stored under the placement
 * named by the event's third argument; other event names are ignored.
 */
package com.ms.sdk.wrapper.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.ms.sdk.unity.BannerController;
import com.ms.sdk.unity.UnityCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerAdManager extends BannerController {

    /**
     * Marked volatile so the double-checked lock hands other threads a fully constructed instance.
     */
    private static volatile BannerAdManager instance;
    private Map<String, BannerAdListener> listeners = new ConcurrentHashMap<>(2);

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    // Dispatches Unity banner events to the listener registered for the placement
    private UnityCallback callback = new UnityCallback() {
        @Override
        public void onEvent(String sp, String k, String p) {
            try {
                // The isEmpty check on p matters because ConcurrentHashMap throws on a null key
                // lookup.
                if (!TextUtils.isEmpty(sp) && !TextUtils.isEmpty(p) && listeners.containsKey(p)) {
                    BannerAdListener l = listeners.get(p);
                    if (l != null) {
                        if ("banner_didshow".equals(sp)) {
                            l.onShown();
                        } else if ("banner_didclick".equals(sp)) {
                            l.onClicked();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public void setListener(String placement, BannerAdListener listener) {
        // Removing first lets a null listener unregister the placement; null is never put because
        // ConcurrentHashMap rejects null values.
        listeners.remove(placement);
        if (listener != null) {
            listeners.put(placement, listener);
        }
    }

    public void startBanner() {
        hideBanner(POSITION_BOTTOM);
    }

    public void stopBanner() {
        hideBanner(POSITION_TOP);
    }

    public void attachActivity(Activity a) {
        setActivity(a);
        // This is the inherited one-argument setter, not the placement overload above; until it
        // runs, no Unity events reach the listeners map.
        setListener(callback);
    }

    public void removeListener(String placement) {
        listeners.remove(placement);
    }

    public void destroyPlacement(String placement) {
        removeBanner(placement);
    }

    @Deprecated
    public void setPosition(int position) {
        setTopPadding(position);
    }

    public void showPlacement(String placement) {
        showBanner(placement, POSITION_BOTTOM);
    }

    public void hidePlacement(String placement) {
        showBanner(placement, POSITION_TOP);
    }

}
