/*
 * Builds AdMob ad requests that all carry the request agent and network extras from the injected
 * config, optionally adding an ad string.
 */
package app.ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adconfig.AdConfig;

public class AdRequestFactory {
    private AdConfig config;

    public AdRequestFactory(AdConfig config) {
        this.config = config;
    }

    public AdRequest buildWithAdString(String adString) {
        // An empty string falls back to a plain request; adString must not be null, since isEmpty
        // is called on it.
        if (adString.isEmpty()) return build();

        return newBuilder()
                .setAdString(adString)
                .build();
    }

    public AdRequest build() {
        return newBuilder().build();
    }

    /**
     * Both build paths start here, so config values are read afresh for every request.
     */
    public AdRequest.Builder newBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(config.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, config.getNetworkExtras());
    }
}
