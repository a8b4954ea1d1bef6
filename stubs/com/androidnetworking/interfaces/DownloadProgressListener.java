// Replacement for Fast Android Networking's DownloadProgressListener, written for this project.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    /** totalBytes is -1 when the server sends no length. */
    void onProgress(long bytesDownloaded, long totalBytes);
}
