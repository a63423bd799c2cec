/* Stand-in for Play Age Signals (com.google.android.play:age-signals). The served client binds to the
 * Play Store app's age service only after checking the Play Store's Google signing certificate, so
 * on this host it can only fail; this stand-in answers as that Play service would, through a real
 * gms Task. What Play knows of the user is set by the console or a test (answerUser / answerError);
 * until then the user's age is verified (status VERIFIED, 18 and over). */
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManagerFactory {
    /** Play's VERIFIED user status. */
    public static final int VERIFIED = 0;

    private static AgeSignalsResult result = new AgeSignalsResult(VERIFIED, 18, null);
    private static int errorCode;

    private AgeSignalsManagerFactory() {
    }

    public static AgeSignalsManager create(Context context) {
        return request -> errorCode != 0
                ? Tasks.forException(new AgeSignalsException(errorCode))
                : Tasks.forResult(result);
    }

    /** Play answers this user status and age range from now on; -1 leaves a value out. */
    public static void answerUser(int userStatus, int ageLower, int ageUpper) {
        result = new AgeSignalsResult(userStatus < 0 ? null : userStatus,
                ageLower < 0 ? null : ageLower, ageUpper < 0 ? null : ageUpper);
        errorCode = 0;
    }

    /** Play fails every check with this (negative) age-signals error code from now on. */
    public static void answerError(int code) {
        errorCode = code;
    }
}
