/*
 * Callback that reports a task's outcome: success, or failure with a message.
 */
package listener;

public interface StatusCallback {
    void onFail(String message);

    void onSuccess();
}
