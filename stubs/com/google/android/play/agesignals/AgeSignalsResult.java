/* Stand-in for Play Age Signals (com.google.android.play:age-signals): what Play knows of the user.
 * See AgeSignalsManagerFactory. */
package com.google.android.play.agesignals;

public class AgeSignalsResult {
    private final Integer userStatus;
    private final Integer ageLower;
    private final Integer ageUpper;

    AgeSignalsResult(Integer userStatus, Integer ageLower, Integer ageUpper) {
        this.userStatus = userStatus;
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
    }

    public Integer userStatus() {
        return userStatus;
    }

    public Integer ageLower() {
        return ageLower;
    }

    public Integer ageUpper() {
        return ageUpper;
    }
}
