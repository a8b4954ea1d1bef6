/*
 * Downloads one verse per call for a reciter and reports it to a ResultReceiver. startDownload
 * queues runDownload on a single-thread executor. downloadVerse records the reciter in
 * AppPreferences, asks QuranDataManager for the next recitation, places it with prepareFolder,
 * fetches it with AndroidNetworking and marks it downloaded. sendResult builds a bundle with
 * progress 100 and sends it under DownloadService.UPDATE_PROGRESS with chapter and verse on
 * success, or under code 0 otherwise. Nothing here goes on to a following verse; each further
 * verse needs another startDownload call.
 */
package app.download;

import ae.soldavik.quraan.model.Recitation;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.androidnetworking.error.ANError;

import app.core.QuranDataManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import prefs.AppPreferences;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;
import ae.soldavik.quraan.services.DownloadService;

public class DownloadManager2 {
    private final Context context;
    private final ExecutorService executor;
    /**
     * Created lazily by the synchronized getInstance, which keeps the application context and a
     * single worker thread.
     */
    private static DownloadManager2 instance;

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    private static void onProgress(long read, long total) {
    }

    private void runDownload(final ResultReceiver receiver, int reciterId) {
        downloadVerse(receiver, reciterId);
    }

    /**
     * Both outcomes carry progress 100, so a receiver tells them apart by result code. The keys
     * used here are chapterId and verseNo.
     */
    private void sendResult(boolean result, ResultReceiver receiver, int chapterId, int verseId) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress", 100);

        if(result) {
            bundle.putInt("chapterId", chapterId);
            bundle.putInt("verseNo", verseId);
            receiver.send(DownloadService.UPDATE_PROGRESS, bundle);
        } else {
            receiver.send(0, bundle);
        }
    }

    protected void downloadVerse(ResultReceiver receiver, int reciterId) {
        // Stored before any lookup, so it is set even when the lookup or the fetch fails.
        AppPreferences.getInstance().setReciterIdDownload(reciterId);

        try {
            Recitation recitation = QuranDataManager.getInstance(context).getNextRecitationToDownload(reciterId);

            if(recitation != null) {
                // A folder that already holds the audio file gives "-1" and counts as downloaded.
                String filePath = prepareFolder(recitation.getReciterId()+"/"+recitation.getChapterNumber()+"/"+recitation.getVerseNumber());

                // A null or empty path matches neither branch, so the receiver gets no message for
                // this call.
                if (filePath != null && !filePath.equals("-1") && !filePath.isEmpty()) {
                    AndroidNetworking
                            .download(recitation.getRecitationURL(), filePath, recitation.getVerseNumber()+".m")
                            .setTag("DownloadMedia")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setDownloadProgressListener((read, total) -> DownloadManager2.onProgress(read, total))
                            .startDownload(new DownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    try {
                                        // Uses the recitation captured from the lookup. If marking
                                        // or sending throws, the error is only printed and the
                                        // receiver gets nothing.
                                        QuranDataManager.getInstance(context).updateRecitationDownloaded(1, recitation.getId());
                                        sendResult(true, receiver, recitation.getChapterId(), recitation.getVerseNumber());
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    Log.e("DownloadMedia", "onError - " + error.getErrorCode() + ": " + error.getErrorBody() + ". " + error.getErrorDetail());
                                    // A failed fetch reports code 0, unlike when no verse remains.
                                    sendResult(false, receiver, 0, 0);
                                }
                            });
                } else if (filePath != null && filePath.equals("-1")) {
                    // The file is already on disk, so the recitation is marked and success is
                    // reported with its chapter and verse, without a fetch.
                    QuranDataManager.getInstance(context).updateRecitationDownloaded(1, recitation.getId());
                    sendResult(true, receiver, recitation.getChapterId(), recitation.getVerseNumber());
                }
            } else {
                // No remaining recitation reports 8344 with zeros. Only a failed fetch or an
                // exception reports code 0.
                sendResult(true, receiver, 0, 0);
            }
        } catch (Exception e) {
            // Covers lookup, folder and database errors raised before the fetch starts.
            sendResult(false, receiver, 0, 0);
            e.getMessage();
        }
    }

    /**
     * Returns the verse folder's path, created if missing, "-1" if the folder already holds the
     * verse file (the folder's name + ".m"), or null if building the path throws.
     */
    public String prepareFolder(String bane) {
        String fileSystemDirPath=null;
        try {
            // Example: "12/2/255" maps to <storage>/12/2/255, and the file checked is 255.m inside
            // it, which is the name the fetch writes.
            fileSystemDirPath = QuranDataManager.getInstance(context).getStorageDirectory()+"/"+bane;

            File fileSystemDir = new File(fileSystemDirPath);

            if (!fileSystemDir.exists()) {
                fileSystemDir.mkdirs();
            } else if (new File(fileSystemDir, fileSystemDir.getName() + ".m").exists()) {
                fileSystemDirPath = "-1";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSystemDirPath;
    }

    /**
     * Returns at once. The verse is handled on the executor thread, and the result arrives through
     * receiver.
     */
    public void startDownload(final ResultReceiver receiver, int reciterId) {
        Log.d("DownloadMedia", "DownloadMedia - DownloadService");
        executor.execute(() -> runDownload(receiver, reciterId));
    }
}
