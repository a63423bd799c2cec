package org.brironor.sdk.firebase;

/**
 * Receives what FCM delivers: the registration token, and message data meant for the game.
 */
public interface FirebaseMessageListener {
    void onMessageReceived(String json);

    void onTokenReceived(String token);
}
