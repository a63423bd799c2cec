// Stand-in for Google Play Billing (com.android.billingclient.api.AccountIdentifiers): a billing service, not the real library. See BillingClient.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    /** getObfuscatedAccountId */
    public String a() {
        return obfuscatedAccountId;
    }

    /** getObfuscatedProfileId */
    public String b() {
        return obfuscatedProfileId;
    }
}
