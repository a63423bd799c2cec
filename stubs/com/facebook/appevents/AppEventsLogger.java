/* Stand-in for Facebook's AppEventsLogger (com.facebook.android:facebook-core): the served package
 * needs the vendor's app id, client token and servers; this one keeps and logs what it is sent. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Every purchase logged, as "amount currency params". */
    public static final List<String> EVENTS = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        String event = "purchase " + amount + " " + currency.getCurrencyCode() + " " + parameters;
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
        Log.i("AppEventsLogger", event);
    }
}
