// Replacement for Fast Android Networking's ANRequest, written for this project: a download
// request that really fetches the URL with HttpURLConnection on a background thread, writes it
// to dirPath/fileName (through a temporary file, so a failed download leaves no partial file),
// and reports progress, completion and errors on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });
    private static final Set<ANRequest> RUNNING = ConcurrentHashMap.newKeySet();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private DownloadProgressListener progressListener;
    private volatile boolean cancelled;

    private ANRequest(DownloadBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        RUNNING.add(this);
        EXECUTOR.execute(() -> {
            try {
                run();
                deliver(() -> listener.onDownloadComplete());
            } catch (ANError e) {
                deliver(() -> listener.onError(e));
            } finally {
                RUNNING.remove(this);
            }
        });
    }

    public static void cancel(Object tag) {
        for (ANRequest r : RUNNING) {
            if (Objects.equals(r.tag, tag)) {
                r.cancelled = true;
            }
        }
    }

    private void run() throws ANError {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        HttpURLConnection conn = null;
        try {
            dir.mkdirs();
            // HttpURLConnection follows a redirect only when it stays on the same protocol, so an
            // http-to-https redirect ends here as an ANError carrying the 3xx code. The library's
            // OkHttp client would follow that redirect instead.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ANError(code, readAll(conn.getErrorStream()), "server answered HTTP " + code, null);
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // A cancel is seen only between chunks. A request that is still connecting or
                    // waiting on a read keeps going until the next chunk or its timeout, and a
                    // body that ends before any check completes normally. The library aborts the
                    // underlying call instead.
                    if (cancelled) {
                        throw new ANError(0, null, "download cancelled", null);
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (progressListener != null) {
                        final long d = done;
                        deliver(() -> progressListener.onProgress(d, total));
                    }
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new ANError(0, null, "could not write " + target, null);
            }
        } catch (ANError e) {
            part.delete();
            throw e;
        } catch (IOException | RuntimeException e) {
            part.delete();
            throw new ANError(0, null, "connection error: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private void deliver(Runnable r) {
        mainHandler.post(r);
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Accepted as the callers pass it; downloads run in start order. */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
