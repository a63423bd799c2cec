package adconfig;

import android.content.Context;
import android.os.Bundle;

import com.ms.sdk.managerad.settings.AdSettings;
import com.ms.sdk.privacy.PrivacyManager;

/**
 * What every AdMob request carries: the SDK as request agent, and the network extras that ask for
 * non-personalized ads ("npa") unless GDPR consent was accepted.
 */
public class AdConfig {
    private final Context context;

    public AdConfig(Context context) {
        this.context = context;
    }

    public String getRequestAgent() {
        return AdSettings.getVersion();
    }

    public Bundle getNetworkExtras() {
        Bundle extras = new Bundle();
        if (PrivacyManager.getPrivacyStatus(context, PrivacyManager.AccessPrivacyNameEnum.GDPR)
                != PrivacyManager.AccessPrivacyInfoStatusEnum.AccessPrivacyInfoStatusAccepted) {
            extras.putString("npa", "1");
        }
        return extras;
    }
}
