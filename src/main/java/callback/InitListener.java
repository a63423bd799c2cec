package callback;

/**
 * Outcome of MsSDK.init.
 */
public interface InitListener {
    void onInitSuccess();

    void onInitFailed(String error);
}
