/*
 * Runs as a WorkManager job that downloads one verse's audio to
 * <storage>/<reciter>/<chapter>/<verse>/<verse>.m while shown as a foreground download
 * notification. doWork reads the input data, prepares the directory and starts an
 * AndroidNetworking download. It then blocks on a latch until the download callback either marks
 * the recitation downloaded or reports an error. After a success, or when the directory already
 * holds files, enqueueNextVerse schedules a new worker for the entry at indexContinuous in
 * FullscreenActivity.recitations, so verses are fetched as a chain of one-time requests.
 */
package ae.soldavik.quraan.services;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.Recitation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.QuranDataManager;

import com.androidnetworking.error.ANError;

import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;

public class DownloadWorker extends Worker {
    private NotificationManager notificationManager;
    private Context appContext;
    /**
     * A one-shot latch for this worker instance, released by either download callback.
     */
    private final CountDownLatch downloadLatch = new CountDownLatch(1);
    /**
     * Volatile because it is written on the callback thread and read in doWork.
     */
    private volatile boolean downloadSucceeded = false;



    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
    }

    private void onDownloadProgress(long bytesDownloaded, long totalBytes) {
        // Example: 512 of 2048 bytes gives 25. If totalBytes is 0, the float division gives
        // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        float progress = (float) bytesDownloaded / totalBytes *100;
        Data data = new Data.Builder()
                .putInt("progress", (int) progress)
                .build();
        // Published to WorkManager progress observers; the notification is not updated from here.
        setProgressAsync(data);
    }

    /**
     * Used when the verse's files already exist. If no row matches the reciter, verse and chapter,
     * nothing changes, and a non-numeric reciterId is caught and logged.
     */
    private void markDownloaded(String reciterId, int verseNo, int chapterNo){
        try {
            Recitation objRecitation = QuranDataManager.getInstance(appContext).findRecitationByVerse(Integer.parseInt(reciterId), verseNo, chapterNo);
            if(objRecitation!=null) {
                QuranDataManager.getInstance(appContext).updateRecitationDownloaded(1, objRecitation.getId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The only call here passes 0, so the notification shows an indeterminate bar under id 1543.
     */
    private ForegroundInfo buildProgressNotification(String title, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "download_channel")
                .setContentTitle(title)
                .setTicker(title)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setOngoing(true)
                .setAutoCancel(false);
// If progress known, show determinate bar; otherwise indeterminate
        if (progress > 0) {
            builder.setProgress(100, progress, false);
            builder.setContentText(progress + "%");
        } else {
            builder.setProgress(0, 0, true); // indeterminate
            builder.setContentText("Downloading...");
        }
        return new ForegroundInfo(1543,builder.build());
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26. Creating the channel again for each worker does not add
        // a duplicate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "download_channel",
                    "Download Notifications",
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationManager.createNotificationChannel(channel);
        }
    }
    private void downloadFile(String url, String destPath, int verseNo, String reciterId, int chapterNo) {
        AndroidNetworking.download(url,destPath, verseNo + ".m").
                setTag("DownloadMedia").
                setPriority(Priority.HIGH).build().
                setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                    onDownloadProgress(bytesDownloaded,totalBytes);
                }).
                startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        try {
                            // The verse is marked downloaded before the latch is released, so the
                            // database already shows it when doWork continues.
                            Recitation objRecitation = QuranDataManager.getInstance(appContext).findRecitationByVerse(Integer.parseInt(reciterId), verseNo, chapterNo);
                            if(objRecitation!=null){
                                QuranDataManager.getInstance(appContext).updateRecitationDownloaded(1, objRecitation.getId());
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        downloadSucceeded = true;
                        downloadLatch.countDown();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("DownloadMedia","onError - " + anError.getErrorCode() + ": " + anError.getErrorBody() + ". " +anError.getErrorDetail());
                        // downloadSucceeded stays false, so doWork returns failure and the chain
                        // stops.
                        downloadLatch.countDown();
                    }
                });
    }

    private void enqueueNextVerse(String reciterId, int chapterNo, int indexContinuous) {
        List<Recitation> recis = FullscreenActivity.recitations;
        // A null list or an out-of-range index ends the chain. Example: index 3 enqueues the URL
        // and verse of recitations[3] with indexContinuous 4, and the chapter number is carried
        // over unchanged.
        if(recis != null && indexContinuous > -1 && indexContinuous < recis.size()){
            Data inputData = new Data.Builder()
                    .putString("url", FullscreenActivity.recitations.get(indexContinuous).getRecitationURL())
                    .putString("reciterId", reciterId)
                    .putInt("verseNo", FullscreenActivity.recitations.get(indexContinuous).getVerseNumber())
                    .putInt("chapterNo", chapterNo)
                    .putInt("indexContinuous", indexContinuous+1)
                    .build();

            OneTimeWorkRequest nextDownload = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                    .setInputData(inputData)
                    .build();

            WorkManager.getInstance(appContext).enqueue(nextDownload);
        }
    }
    // returns "-1" when the directory already holds files
    private String prepareDirectory(String child){
        // If listFiles returns null, requireNonNull throws; the catch logs it and returns the path
        // already set, so the download goes ahead. An existing empty directory also returns its
        // path.
        String finalPath = null;
        try{
            String path = QuranDataManager.getInstance(appContext).getStorageDirectory();
            finalPath = path+ "/" + child;
            File file = new File(finalPath);
            if (!file.exists())
                file.mkdirs();
            else
            {
                    File[] files = file.listFiles();
                    if (Objects.requireNonNull(files).length > 0) {
                        finalPath = "-1";
                    }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return finalPath;
    }


    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Requested first so that the job is shown as a foreground download while it runs.
        setForegroundAsync(buildProgressNotification("Downloading Audio",0));
        String url = getInputData().getString("url");
        String reciterId = getInputData().getString("reciterId");
        int verseNo = getInputData().getInt("verseNo",0);
        int chapterNo = getInputData().getInt("chapterNo",0);
        // The default of -1 makes enqueueNextVerse do nothing.
        int indexContinuous = getInputData().getInt("indexContinuous",-1);

        try {
            String directoryName = prepareDirectory(reciterId + "/" + chapterNo + "/" + verseNo);
            if (directoryName != null && !directoryName.isEmpty() && !directoryName.equals("-1")) {
                // The download is asynchronous, so the worker waits for it to finish before
                // enqueueing the next verse.
                downloadFile(url, directoryName, verseNo, reciterId, chapterNo);
                // Blocks this worker's background thread until one of the callbacks counts down.
                downloadLatch.await();
                if (!downloadSucceeded) {
                    return ListenableWorker.Result.failure();
                }
                enqueueNextVerse(reciterId, chapterNo, indexContinuous);
            }else if (directoryName != null && directoryName.equals("-1")) {
                markDownloaded(reciterId, verseNo, chapterNo);
                enqueueNextVerse(reciterId, chapterNo, indexContinuous);
                return ListenableWorker.Result.success();

            }


            // A null or empty path skips both the download and the enqueue but still reports
            // success.
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            Log.e("DownloadWorker", "Error in doWork: " + e.getMessage());
            // Any exception, including an interrupted wait, fails the job without enqueueing the
            // next verse.
            return ListenableWorker.Result.failure();
        }
    }
}
