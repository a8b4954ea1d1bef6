package app.callback;

/**
 * Told how a background server call ended: onSuccess with the server's reply, onError with what
 * went wrong.
 */
public interface ServerCallback {
    /**
     * Both callbacks take Object, so receivers cast to the type the call produces.
     */
    void onSuccess(Object response);

    void onError(Object error);
}
