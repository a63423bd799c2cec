/* Stand-in for Play Age Signals (com.google.android.play:age-signals): see AgeSignalsManagerFactory. */
package com.google.android.play.agesignals;

public class AgeSignalsRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public AgeSignalsRequest build() {
            return new AgeSignalsRequest();
        }
    }
}
