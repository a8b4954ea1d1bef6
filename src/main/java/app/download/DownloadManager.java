/*
 * Downloads a reciter's chapter one verse at a time, with one audio file per verse, and reports
 * the end of the chapter to a ResultReceiver. The class is a per-process singleton. startDownload
 * queues the work on a single-thread executor. downloadChapter asks downloadRecitation for one
 * step and calls itself again each time that step reports 1. downloadRecitation picks the first
 * verse not yet marked downloaded, places it with prepareFolder, fetches it with AndroidNetworking
 * and marks it in QuranDataManager. The chain stops at the first other result, and the receiver
 * then gets result code 0.
 */
package app.download;

import ae.soldavik.quraan.model.Recitation;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.androidnetworking.error.ANError;

import app.core.QuranDataManager;

import callback.ActionListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;
import ae.soldavik.quraan.services.DownloadService;

public class DownloadManager {
    private final Context context;
    private final ExecutorService executor;
    /**
     * Created lazily by getInstance, whose synchronized modifier makes concurrent first calls
     * share one instance.
     */
    private static DownloadManager instance;

    private DownloadManager(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the long-lived
        // singleton.
        this.context = context.getApplicationContext();
        // One worker thread. A queued task returns as soon as the first fetch has started, because
        // AndroidNetworking downloads asynchronously, so a later queued chapter can begin while an
        // earlier chain is still running.
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    private static void onProgress(long read, long total) {
    }

    private void runDownload(final ResultReceiver receiver, int reciterId, int chapterNo, int totalAya) {
        downloadChapter(receiver, reciterId, chapterNo, totalAya);
    }

    /**
     * A reciterId of 0 or less returns at once and sends nothing to the receiver. Result 1 means
     * one verse was stored or found and another step follows. Result 2 means the chapter is
     * complete. Result 0 means a failure, or that no undownloaded verse is left yet fewer than
     * totalAya are counted. Exceptions thrown while starting a step are swallowed.
     */
    private void downloadChapter(ResultReceiver receiver, int reciterId, int chapterNo, int totalAya) {
        if (reciterId <= 0) {
            return;
        }

        try {
            downloadRecitation(reciterId, chapterNo, totalAya, new ActionListener() {
                @Override
                public void onResult(Object result) {
                    // A null result sends nothing and ends the chain.
                    if(result != null) {
                        int res = (int)result;

                        if (res == 1) {
                            // This is direct recursion, not a call through the executor. When a
                            // verse file is already on disk the result comes back inline, so each
                            // such verse adds frames to the same call stack.
                            downloadChapter(receiver, reciterId, chapterNo, totalAya);
                        } else {
                            // Both cases send result code 0 and differ only in progress: 100 after
                            // result 2, 0 otherwise. Example: a 7-verse chapter with all 7 counted
                            // as downloaded gives progress 100.
                            Bundle bundle = new Bundle();
                            if(res == 2) {
                                bundle.putInt("progress", 100);
                            } else {
                                bundle.putInt("progress", 0);
                            }

                            if (false) {
                                receiver.send(DownloadService.UPDATE_PROGRESS, bundle);
                            } else {
                                receiver.send(0, bundle);
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {
                }
            });
        } catch(Exception ignored) {
        }
    }

    /**
     * Reports through myListener: 1 after a verse is fetched or found on disk, 2 when nothing
     * undownloaded remains and the count reaches totalAya (the download request is then removed),
     * and 0 on a fetch error, on an exception, or when the count stays below totalAya.
     */
    private void downloadRecitation(int reciterId, int chapterNo, int totalAya, ActionListener myListener) {
        try {
            String logTag = "lstDownloadReq";
            Log.d(logTag, logTag + " chapterNo " + chapterNo + " totalAya " + totalAya + " reciterId " + reciterId);
            Recitation recitation = QuranDataManager.getInstance(context).findFirstUndownloadedRecitation(reciterId, chapterNo);

            if(recitation != null) {
                String filePath = prepareFolder(recitation.getReciterId()+"/"+recitation.getChapterNumber()+"/"+recitation.getVerseNumber());
                Log.d(logTag, logTag+" filePath "+filePath + " filePath "+filePath);

                // "-1" means the verse file is already there. A null or empty path reaches no
                // branch, so no result is reported and the chain ends.
                if (filePath != null && !filePath.equals("-1") && filePath.length() > 0) {
                    // Despite its name, this holds the recitation's getId() value, which the
                    // completion callback uses to mark that recitation.
                    int finalReciterId = recitation.getId();

                    // The file is saved as <verse number>.m in the verse's folder, the same name
                    // prepareFolder checks, so a later run sees it as already there. Every request
                    // carries the tag DownloadMedia, which FileDownloadManager.cancel also
                    // cancels.
                    AndroidNetworking
                            .download(recitation.getRecitationURL(), filePath, recitation.getVerseNumber()+".m")
                            .setTag("DownloadMedia")
                            .setPriority(Priority.HIGH)
                            .build()
                            .setDownloadProgressListener((read, total) -> DownloadManager.onProgress(read, total))
                            .startDownload(new DownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    Log.e("DownloadMedia", "onDownloadComplete");
                                    try {
                                        // If marking throws, 0 is reported and the chain stops,
                                        // even though the file was written.
                                        QuranDataManager.getInstance(context).updateRecitationDownloaded(1, finalReciterId);
                                        myListener.onResult(1);
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                        myListener.onResult(0);
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    Log.e("DownloadMedia", "onError - " + error.getErrorCode() + ": " + error.getErrorBody() + ". " + error.getErrorDetail());
                                    myListener.onResult(0);
                                }
                            });
                } else if (filePath != null && filePath.equals("-1")) {
                    // An existing folder holding the verse file counts as downloaded. The recitation
                    // is marked and 1 is reported without fetching.
                    QuranDataManager.getInstance(context).updateRecitationDownloaded(1, recitation.getId());
                    Log.d(logTag, logTag+" filePath "+filePath + " filePath already there"+filePath);
                    myListener.onResult(1);
                }
            } else {
                // Here the reciter id is passed as a string. Example: totalAya 7 with 5 counted
                // reports 0, and with 7 counted reports 2.
                int numberOfAyaDownloaded = QuranDataManager.getInstance(context).countDownloadedAyahsInChapter(reciterId+"", chapterNo);
                Log.d(logTag, logTag + " numberOfAyaDownloaded "+numberOfAyaDownloaded + " numberOfAyaDownloaded " + numberOfAyaDownloaded);
                if(numberOfAyaDownloaded < totalAya) {
                    myListener.onResult(0);
                } else {
                    // 2 is reported before the request is removed. If the removal throws, the
                    // catch also reports 0, so the receiver can get two messages.
                    myListener.onResult(2);
                    QuranDataManager.getInstance(context).removeDownloadRequest(chapterNo, reciterId);
                }
            }
        } catch (Exception e) {
            Log.d("lstDownloadReq", "lstDownloadReq exception " + e.getMessage());
            myListener.onResult(0);
        }
    }

    /**
     * Returns the verse folder's path, created if missing. Returns "-1" if the folder already holds
     * the verse file (the folder's name + ".m"), or null if building the path throws.
     */
    public String prepareFolder(String bane) {
        String fileSystemDirPath=null;
        try {
             // Example: bane "7/1/3" gives the folder <storage>/7/1/3, and the file checked is
             // <storage>/7/1/3/3.m.
             fileSystemDirPath = QuranDataManager.getInstance(context).getStorageDirectory()+"/"+bane;

            File fileSystemDir = new File(fileSystemDirPath);

            // An existing folder that lacks the .m file still returns its path, so the verse is
            // fetched again into it.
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

    public void startDownload(int reciterId, int chapterId, int totalAya, ResultReceiver receiver) {
        Log.d("DownloadMedia", "DownloadMedia - DownloadChapterManager");
        // Returns at once. The whole chain runs off the caller's thread, and its outcome arrives
        // only through receiver.
        executor.execute(() -> runDownload(receiver, reciterId, chapterId, totalAya));
    }
}
