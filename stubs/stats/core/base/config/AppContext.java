// Stand-in for the aly statistics SDK's context holder (stats.core.base.config.AppContext), an outside
// analytics SDK: it keeps the application context the SDK was started with, and reads whether the SDK
// is enabled from the SDK's own config (config.SdkConfig).
package stats.core.base.config;

import android.content.Context;

import config.SdkConfig;

public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return SdkConfig.isEnabled;
    }
}
