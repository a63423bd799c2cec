/* Stand-in for Google UMP (com.google.android.ump:user-messaging-platform), which the registry does
 * not serve and which needs the vendor's servers. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public final boolean underAgeOfConsent;

    ConsentRequestParameters(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class Builder {
        boolean underAge;

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAge);
        }
    }
}
