/* Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which the registry does not serve. */
package com.appsflyer;

public enum AFPurchaseType {
    ONE_TIME_PURCHASE, SUBSCRIPTION
}
