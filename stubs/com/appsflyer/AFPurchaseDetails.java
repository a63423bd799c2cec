/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve. */
package com.appsflyer;

public class AFPurchaseDetails {
    public final AFPurchaseType purchaseType;
    public final String price;
    public final String currency;

    public AFPurchaseDetails(AFPurchaseType purchaseType, String price, String currency) {
        this.purchaseType = purchaseType;
        this.price = price;
        this.currency = currency;
    }
}
