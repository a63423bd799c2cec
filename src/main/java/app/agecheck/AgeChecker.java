/*
 * Single-method contract for running an age check that reports through an AgeCallback.
 */
package app.agecheck;

import android.content.Context;

public interface AgeChecker {
    void verify(Context context, AgeCallback callback);
}
