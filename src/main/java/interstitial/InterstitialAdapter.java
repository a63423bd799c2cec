package interstitial;

import com.ms.sdk.adapter.AdmobFullScreenAdapter;
import com.ms.sdk.adapter.MsBaseAdapter;

import app.ads.factory.AdapterFactory;

/**
 * Creates interstitial adapters. Only AdMob is built in; other networks give null.
 */
public class InterstitialAdapter extends AdapterFactory {
    @Override
    public MsBaseAdapter createAdapter(String networkName) {
        return "admob".equals(networkName) ? new AdmobFullScreenAdapter(false) : null;
    }
}
