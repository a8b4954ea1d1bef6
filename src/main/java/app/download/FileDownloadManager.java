/*
 * Downloads one given verse, then walks the static FullscreenActivity.recitations list from a
 * start index to its end, fetching each verse's audio in turn. startDownload clears the cancelled
 * flag and queues downloadAya on a single-thread executor. downloadAya fetches the given url,
 * marks the matching recitation downloaded and sends one message to the ResultReceiver. Its
 * callback then starts downloadRestOfAya, which handles one list entry per step and calls itself
 * on index+1 from each callback. Only the first verse reports to the receiver.
 */
package app.download;

import ae.soldavik.quraan.activity.FullscreenActivity;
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

public class FileDownloadManager {
    private final Context context;
    private final ExecutorService executor;
    private static FileDownloadManager instance;
    /**
     * Set by cancel and reset by startDownload. It is read before moving on to each next verse
     * of the list.
     */
    private boolean cancelled = false;

    private FileDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        // A singleton like the other managers: it holds the application context and one worker
        // thread.
        executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager(context);
        }
        return instance;
    }

    private static void onFirstProgress(long read, long total) {
    }

    private static void onRestProgress(long read, long total) {
    }

    private void runDownload(final ResultReceiver receiver, String url, String reciterId, int verseNo, int chapterNo, int index) {
        downloadAya(receiver, url, reciterId, verseNo, chapterNo, index);
    }

    /**
     * Reports 1 to myListener when the file was fetched or its folder already holds files, and 0
     * on a fetch error or an exception. A null or empty path reports nothing, so the walk never
     * starts.
     */
    protected void downloadAya(ResultReceiver receiver, String url, String reciterId, int verseNo, int chapterNo, int index) {
        ActionListener myListener = new ActionListener() {
            @Override
            public void onResult(Object result) {
                // Every call in this method passes 1 or 0.
                int res = (int) result;
                Bundle bundle = new Bundle();
                // Progress is 100 for both outcomes and the result code tells them apart. The keys
                // here are chapterNo and verseNo.
                bundle.putInt("progress", 100);

                if(res == 1) {
                    Log.d("DownloadMedia", "DownloadMedia - receiver.send(UPDATE_PROGRESS, ");
                    bundle.putInt("chapterNo", chapterNo);
                    bundle.putInt("verseNo", verseNo);
                    receiver.send(DownloadService.UPDATE_PROGRESS, bundle);
                } else {
                    receiver.send(0, bundle);
                }


                Log.d("DownloadMedia", "DownloadMedia - before downloadRestOfAya - " +index);
                // The walk continues at the same index, not index+1, so the list entry at index is
                // handled again. If its folder already has files, that entry is only marked.
                if (!cancelled)
                    downloadRestOfAya(reciterId, chapterNo, index);
            }

            @Override
            public void onError(String message) {
            }
        };

        try {
            // Example: reciter "5", chapter 2 and verse 10 give the folder <storage>/5/2/10 and
            // the file 10.m.
            String filePath = prepareFolder(reciterId + "/" + chapterNo + "/" + verseNo);
            if (filePath != null && !filePath.isEmpty() && !filePath.equals("-1")) {
                AndroidNetworking
                        .download(url, filePath, verseNo + ".m")
                        .setTag("DownloadMedia")
                        .setPriority(Priority.HIGH)
                        .build()
                        .setDownloadProgressListener((read, total) -> FileDownloadManager.onFirstProgress(read, total))
                        .startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Log.e("DownloadMedia", "onDownloadComplete");
                                try {
                                    // reciterId must parse as an integer, otherwise the catch
                                    // reports 0. If no recitation is found, nothing is marked but
                                    // 1 is still reported.
                                    Recitation recitation = QuranDataManager.getInstance(context)
                                            .findRecitationByVerse(Integer.parseInt(reciterId), verseNo, chapterNo);

                                    if(recitation != null) {
                                        QuranDataManager.getInstance(context).updateRecitationDownloaded(1, recitation.getId());
                                    }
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
                Recitation recitation = QuranDataManager.getInstance(context).findRecitationByVerse(Integer.parseInt(reciterId), verseNo, chapterNo);
                if (recitation != null) {
                    QuranDataManager.getInstance(context).updateRecitationDownloaded(1, recitation.getId());
                }
                myListener.onResult(1);
            }

        } catch (Exception ex) {
            Log.d("Moda install", "Moda install playSelected catch " + ex.getMessage());
            myListener.onResult(0);
        }
    }

    /**
     * Returns the verse folder's path and creates the folder if it is missing. Returns "-1" when
     * the folder exists and holds any file at all, not only the verse's .m file, so any file there
     * counts as downloaded. Returns null if the path itself cannot be built.
     */
    public String prepareFolder(String bane) {
        String fileSystemDirPath=null;
        try {
             fileSystemDirPath = QuranDataManager.getInstance(context).getStorageDirectory()+"/"+bane;

            File fileSystemDir = new File(fileSystemDirPath);

            if (!fileSystemDir.exists()) {
                fileSystemDir.mkdirs();
            } else if(fileSystemDir.listFiles().length > 0) {
                fileSystemDirPath = "-1";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSystemDirPath;
    }

    private void downloadRestOfAya(String reciterId, int chapterNo, int index) {
        // Stops when the list is missing or index is outside it. Example: with 4 entries and a
        // start index of 2, entries 2 and 3 are handled, then index 4 returns.
        if (FullscreenActivity.recitations == null || index <= -1 || index >= FullscreenActivity.recitations.size()) {
            return;
        }

        try {
            // The url and verse come from the list entry, while reciterId and chapterNo stay those
            // given to startDownload. The folder is therefore built under the starting chapter for
            // every entry.
            String url = FullscreenActivity.recitations.get(index).getRecitationURL();
            int verseNo = FullscreenActivity.recitations.get(index).getVerseNumber();
            String filePath = prepareFolder(reciterId + "/" + chapterNo + "/" + verseNo);

            // A successful callback marks the recitation at index downloaded; each callback then recurses to index+1.
            ActionListener myListener = new ActionListener() {
                @Override
                public void onResult(Object result) {
                    try {
                        // The list is read by index again inside the callback, so it must still
                        // hold that entry when the fetch ends. If that read throws, the error is
                        // printed and the walk stops.
                        if ((int) result == 1) {
                            QuranDataManager.getInstance(context).updateRecitationDownloaded(1, FullscreenActivity.recitations.get(index).getId());
                        }
                        // A failed fetch (result 0) still moves on to the next entry unless
                        // cancelled.
                        if (!cancelled)
                            downloadRestOfAya(reciterId, chapterNo, index+1);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {

                }
            };

            // A null or empty path calls no listener, which ends the walk at this entry.
            if(filePath != null && !filePath.isEmpty() && !filePath.equals("-1")){
                AndroidNetworking
                        .download(url, filePath, verseNo+".m")
                        .setTag("DownloadMedia")
                        .setPriority(Priority.HIGH)
                        .build()
                        .setDownloadProgressListener((read, total) -> FileDownloadManager.onRestProgress(read, total))
                        .startDownload(new DownloadListener() {
                            @Override
                            public void onError(ANError error) {
                                Log.e("DownloadMedia", "onError - " + error.getErrorCode() + ": "+error.getErrorBody() + ". "+error.getErrorDetail());
                                myListener.onResult(0);
                            }

                            @Override
                            public void onDownloadComplete() {
                                Log.e("DownloadMedia", "onDownloadComplete");
                                // Marking happens in myListener, using the list entry's id.
                                myListener.onResult(1);
                            }
                        });
            } else if(filePath != null && filePath.equals("-1")) {
                // The folder already holds files, so the entry is marked and the walk moves on
                // without a fetch, inline on the same stack.
                myListener.onResult(1);
            }
        } catch(Exception ex) {

        }
    }

    public void startDownload(final ResultReceiver receiver, String url, String reciterId, int verseNo, int chapterNo, int index) {
        // Reset before queuing, so a cancel from an earlier run does not stop this one.
        cancelled = false;
        Log.d("DownloadMedia", "DownloadMedia - DownloadFileFromUrlManager");
        executor.execute(() -> runDownload(receiver, url, reciterId, verseNo, chapterNo, index));
    }


    /**
     * Also cancels any request tagged DownloadMedia, which includes those started by
     * DownloadManager and DownloadManager2. The flag stops the walk at its next check, after the
     * current callback runs.
     */
    public void cancel() {
        cancelled = true;
        AndroidNetworking.cancel("DownloadMedia");
    }

}
