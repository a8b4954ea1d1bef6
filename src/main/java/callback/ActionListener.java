package callback;

/**
 * The downloaders' callback (DownloadManager, FileDownloadManager): a result, or an error message.
 */
public interface ActionListener {
    void onResult(Object result);

    void onError(String message);
}
