package callback;

/**
 * Outcome of one SDK request.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
