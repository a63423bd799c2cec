/*
 * Builds AdMob ad requests from the AdConfig given at construction. Every request path goes
 * through newBuilder, so the config's request agent and network-extras bundle are always set.
 */
package app.admob;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adconfig.AdConfig;

public class AdmobRequestFactory {
    private AdConfig provider;

    public AdmobRequestFactory(AdConfig provider) {
        this.provider = provider;
    }

    public AdRequest buildRequest() {
        return newBuilder().build();
    }

    /**
     * An empty params string falls back to a plain request with no ad string. A null params throws
     * from isEmpty.
     */
    public AdRequest buildRequestWithString(String params) {
        if (params.isEmpty()) {
            return buildRequest();
        } else {
            return newBuilder().setAdString(params).build();
        }
    }

    public AdRequest.Builder newBuilder() {
        return new AdRequest.Builder()
            .setRequestAgent(provider.getRequestAgent())
            .addNetworkExtrasBundle(AdMobAdapter.class, provider.getNetworkExtras());
    }
}
