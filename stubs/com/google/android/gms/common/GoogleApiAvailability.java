/* Stand-in for play-services-base's GoogleApiAvailability (a device service): the served one looks
 * for the installed, signed Google Play services app, which this host has not. This one answers as a
 * device with Play services does. ConnectionResult is the served play-services-basement's. */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
