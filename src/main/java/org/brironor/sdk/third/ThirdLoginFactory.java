package org.brironor.sdk.third;

public class ThirdLoginFactory {
    
    /**
     * Only Facebook's auth type yields a provider; any other value returns null.
     */
    public static ThirdLoginProvider createProvider(int authType) {
        switch (authType) {
            case FacebookLoginProvider.AUTH_TYPE:
                return new FacebookLoginProvider();
            default:
                return null;
        }
    }

    /**
     * Checks whether the third-party SDK is available on the current runtime.
     */
    public static boolean isProviderAvailable(int authType) {
        // Availability is probed by class presence, so a missing SDK reports false instead of
        // failing later.
        if (authType == FacebookLoginProvider.AUTH_TYPE) {
            try {
                Class.forName("com.facebook.login.LoginManager");
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        // Type 3 is reported available without any class check.
        if (authType == 3) {
            return true;
        }
        return false;
    }
}
