/* Stand-in for Google UMP (com.google.android.ump:user-messaging-platform), which the registry does
 * not serve and which needs the vendor's servers. */
package com.google.android.ump;

public class FormError {
    final int errorCode;
    final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
