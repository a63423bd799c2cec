/* Stand-in for Play Age Signals (com.google.android.play:age-signals): a failed check, with Play's
 * negative error code. See AgeSignalsManagerFactory. */
package com.google.android.play.agesignals;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class AgeSignalsException extends ApiException {
    public AgeSignalsException(int errorCode) {
        super(new Status(errorCode, "Age Signals Error: " + errorCode));
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
