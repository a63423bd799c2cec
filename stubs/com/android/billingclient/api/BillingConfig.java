// Stand-in for Google Play Billing (com.android.billingclient.api.BillingConfig): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

public final class BillingConfig {
    private final String countryCode;

    BillingConfig(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The Play account's country code (getCountryCode). */
    public String a() {
        return countryCode;
    }
}
