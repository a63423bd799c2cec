/*
 * Callback contract for age checks: onSuccess carries a status code and an age, and onFailure an
 * error code and a message. The nested constants name those values: status codes 0 to 5, AGE_ADULT
 * 18, NO_AGE -1, and error codes that are all negative.
 */
package app.agecheck;

public interface AgeCallback {
    void onSuccess(int status, int age);
    void onFailure(int errorCode, String errorMessage);
    
    interface UserStatusCodes {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
        int STATUS_4 = 4;
        int STATUS_5 = 5;
        int AGE_ADULT = 18;
        int NO_AGE = -1;
    }
    
    interface ErrorCodes {
        int ERROR_API_UNAVAILABLE = -1;
        int ERROR_STORE_NOT_FOUND = -2;
        int ERROR_NETWORK = -3;
        int ERROR_SERVICES_NOT_FOUND = -4;
        int ERROR_CANNOT_BIND = -5;
        int ERROR_STORE_OUTDATED = -6;
        int ERROR_SERVICES_OUTDATED = -7;
        int ERROR_TRANSIENT = -8;
        int ERROR_NOT_FROM_PLAY = -9;
        int ERROR_INTERNAL = -100;
    }
}
