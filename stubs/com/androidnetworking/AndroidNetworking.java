// Replacement for Fast Android Networking (com.androidnetworking), written for this project:
// only the download calls the app makes. Files really come over HTTP (HttpURLConnection).
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Needs no initialize call, unlike the library.
 */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** A download of url into dirPath/fileName; nothing runs before startDownload. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /** Cancels every started download whose tag equals tag; each reports onError. */
    public static void cancel(Object tag) {
        ANRequest.cancel(tag);
    }
}
