/*
 * Callback for progress updates paired with a message, and for successful text content.
 */
package listener;

public interface TextCallback {
    void onProgress(String progress, String message);
    void onSuccess(String content);
}
