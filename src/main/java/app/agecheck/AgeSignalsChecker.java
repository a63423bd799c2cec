/*
 * Runs an asynchronous Play Age Signals check and turns its outcome into AgeCallback calls. The
 * manager is created once in the constructor and stays null if creation fails, which checkAge
 * reports as code -1. Otherwise checkAge submits an empty request and routes task success to
 * handleResult and task failure to handleException. handleResult maps the SDK user status and
 * picks an age before calling onSuccess. handleException turns any error into a code and message
 * for onFailure.
 */
package app.agecheck;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

import org.brironor.base.lib.utils.Logger;

public class AgeSignalsChecker {
    private static final String TAG = "AgeSignalsChecker";
    private static final boolean LOG_ENABLED = true;
    /**
     * Null when the factory call in the constructor threw; checkAge tests this before every
     * request.
     */
    private AgeSignalsManager manager;

    public AgeSignalsChecker(Context context) {
        try {
            manager = AgeSignalsManagerFactory.create(context);
        } catch (Exception e) {
            Logger.error("AgeSignalsChecker | Failed to create AgeSignalsManager: " + e.getMessage());
        }
    }

    // ========== Age extraction from result (upper bound first, then lower bound, each within 0..120) ==========
    private int getAge(AgeSignalsResult result) {
        try {
            // For example, upper 17 with lower 13 yields 17, while upper null or 150 with lower 16
            // yields 16.
            Integer upper = result.ageUpper();
            if (upper != null && upper >= 0 && upper <= 120) {
                return upper;
            }

            Integer lower = result.ageLower();
            if (lower != null && lower >= 0 && lower <= 120) {
                return lower;
            }

            // -1 equals AgeCallback.UserStatusCodes.NO_AGE and is also returned when reading the
            // result throws.
            return -1;

        } catch (Exception e) {
            Logger.error("AgeSignalsChecker | Error getting age from result: " + e.getMessage());
            return -1;
        }
    }


    /**
     * The cases mirror the values of AgeCallback.ErrorCodes. Any other code, such as -42, yields
     * "Unknown error code: -42".
     */
    private String describeError(int code) {
        switch (code) {
            case -1: return "Age Signals API is not available";
            case -2: return "Play Store not found on device";
            case -3: return "Network error";
            case -4: return "Play Services not found or version too old";
            case -5: return "Cannot bind to Play Store service";
            case -6: return "Play Store version is outdated";
            case -7: return "Play Services version is outdated";
            case -8: return "Transient error on client device";
            case -9: return "App was not installed from Google Play";
            case -100: return "Internal error";
            default: return "Unknown error code: " + code;
        }
    }

    /**
     * Starts from -100 with "Unknown error". An AgeSignalsException supplies its own code and the
     * describeError text; other exceptions keep -100 and use their own message when it is
     * non-null.
     */
    private void handleException(Exception e, AgeCallback callback) {
        try {
            int errorCode = -100;
            String errorMessage = "Unknown error";

            if (e instanceof AgeSignalsException) {
                AgeSignalsException ageException = (AgeSignalsException) e;
                errorCode = ageException.getErrorCode();
                errorMessage = describeError(errorCode);
                Logger.error("AgeSignalsChecker | AgeSignalsException - code: " + errorCode + ", message: " + errorMessage);
            } else {
                errorMessage = e.getMessage() != null ? e.getMessage() : "Unknown error";
                Logger.error("AgeSignalsChecker | Exception: " + errorMessage);
            }

            callback.onFailure(errorCode, errorMessage);
        } catch (Exception ex) {
            // Reached also when the first onFailure call itself throws, in which case the callback
            // is tried once more with a fixed -100 message.
            Logger.error("AgeSignalsChecker | Error handling exception: " + ex.getMessage());
            callback.onFailure(-100, "Error processing exception");
        }
    }
    // ========== Result callback handler ==========
    private void handleResult(AgeSignalsResult result, AgeCallback callback) {
        try {
            Integer userStatusInt = result.userStatus();
            int status = mapUserStatus(userStatusInt);

            int age = getAge(result);

            Logger.info("AgeSignalsChecker | Age verification result - " +
                          "userStatus: " + userStatusInt +
                          ", mapped status: " + status +
                          ", age: " + age);

            // An exception thrown inside onSuccess is caught below as well, so the same callback
            // may then receive onFailure with -100.
            callback.onSuccess(status, age);
        } catch (Exception e) {
            Logger.error("AgeSignalsChecker | Error handling result: " + e.getMessage());
            callback.onFailure(-100, e.getMessage() != null ? e.getMessage() : "Error processing result");
        }
    }

    // ========== Map SDK userStatus to internal status codes ==========
    private int mapUserStatus(Integer userStatus) {
        // A null SDK status is the only path that produces 5 (STATUS_5).
        if (userStatus == null) {
            return 5;
        }

        int statusValue = userStatus.intValue();

        // Values 0 through 4 pass through unchanged; any other value, such as 7, is logged and
        // mapped to 4.
        if (statusValue == 0) {
            return 0;
        } else if (statusValue == 1) {
            return 1;
        } else if (statusValue == 2) {
            return 2;
        } else if (statusValue == 3) {
            return 3;
        } else if (statusValue == 4) {
            return 4;
        } else {
            Logger.error("AgeSignalsChecker | Unknown userStatus int value: " + statusValue + ", mapping to UNKNOWN");
            return 4;
        }
    }

    // ========== Main check age method ==========
    public void checkAge(Activity activity, AgeCallback callback) {
        // Verify main manager
        if (manager == null) {
            // The manager is checked before the callback, so a missing manager is still reported
            // as -1 (ERROR_API_UNAVAILABLE) whenever a callback exists.
            Logger.error("AgeSignalsChecker | AgeSignalsManager is null");
            if (callback != null) {
                callback.onFailure(-1, "Age Signals API is not available");
            }
            return;
        }

        // Verify callback
        if (callback == null) {
            Logger.error("AgeSignalsChecker | Callback is null");
            return;
        }

        // Only errors thrown while building or submitting the request land in this catch. Results
        // and task failures arrive later through the listeners.
        try {
            // Build age signals request
            AgeSignalsRequest request = AgeSignalsRequest.builder().build();

            // Submit asynchronous request
            manager.checkAgeSignals(request)
                .addOnSuccessListener(result -> handleResult(result, callback))
                .addOnFailureListener(e -> handleException(e, callback));
        } catch (Exception e) {
            Logger.error("AgeSignalsChecker | Exception during checkAgeVerification: " + e.getMessage());
            callback.onFailure(-100, e.getMessage() != null ? e.getMessage() : "Unknown error");
        }
    }
}
