package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError (ad service): the code reads its message.
 */
public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
