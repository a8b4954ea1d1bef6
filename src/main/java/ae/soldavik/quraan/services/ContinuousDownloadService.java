/*
 * Downloads a reciter's verse audio one verse at a time as a chain, until the reciter is fully
 * downloaded, no verse is left or a download fails. startContinuousDownload queues the first step
 * on a single-thread executor. Each step checks read-storage permission and whether the reciter is
 * complete, and downloadVerse then asks QuranDataManager for the next recitation and prepares its
 * directory. It either fetches the file with AndroidNetworking or, when the directory already has
 * files, marks the verse downloaded and queues the next step.
 * QuranApplication.continuousDownloadInProgress is set while the chain runs and cleared when no
 * verse is found, on a download error or on an exception.
 */
package ae.soldavik.quraan.services;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.model.Recitation;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import app.core.QuranDataManager;

import com.androidnetworking.error.ANError;

import prefs.AppPreferences;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.DownloadListener;

public class ContinuousDownloadService {

    /**
     * One instance per process; getInstance is synchronized so two first callers share one object,
     * and the context passed on later calls is ignored.
     */
    private static ContinuousDownloadService instance;
    private final Context appContext;
    private final ExecutorService executor;

    private ContinuousDownloadService(Context context) {
        // Holding the application context keeps the singleton from retaining an Activity.
        this.appContext = context.getApplicationContext();
        // Tasks queued here run one after another on a single background thread.
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static synchronized ContinuousDownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new ContinuousDownloadService(context);
        }
        return instance;
    }

    private void continueDownload(ResultReceiver resultReceiver) {
        continueDownloadAfterVerification(resultReceiver);
    }
    private void continueDownloadAfterVerification(ResultReceiver resultReceiver) {
        Log.d("ContinuousDownload","ContinuousDownloadService start  continueDownloadAfterVerification");
        String reciterId = AppPreferences.getInstance().getReciterId();
        // Without permission, nothing is sent and the flag is left unchanged.
        if (QuranDataManager.requestReadStoragePermission(appContext)) {
            Log.d("ContinuousDownload","ContinuousDownloadService start  checkPermission");
            if (!QuranDataManager.getInstance(appContext).isReciterFullyDownloaded(reciterId)) {
                Log.d("ContinuousDownload","ContinuousDownloadService start  !checkDownloadComplete");
                // The pending surah and verse must both be positive; otherwise the chain ends
                // without downloading.
                if(QuranApplication.pendingSurah> 0 && QuranApplication.pendingVerse >0) {
                    Log.d("ContinuousDownload","ContinuousDownloadService start  downloadAyaFile");
                    downloadVerse(Integer.parseInt(reciterId), resultReceiver);
                }else{
                    QuranApplication.continuousDownloadInProgress=false;

                }
            } else {
                // The reciter is already complete, so progress 100 is reported under result code
                // 0.
                Bundle bundle = new Bundle();
                bundle.putInt("progress", 100);
                resultReceiver.send(0, bundle);
            }
        }
    }
    private void downloadVerse(int reciterId,ResultReceiver resultReceiver) {
        AppPreferences.getInstance().setReciterIdDownload(reciterId);
        QuranApplication.continuousDownloadInProgress=true;
        Log.d("ContinuousDownload","ContinuousDownloadService start    QuranApplication.isContinousDownloadInProgress =true;");

        // Sent once for each change of reciter: progress 99 under UPDATE_PROGRESS and then under
        // 0. The id is then remembered, so later steps for the same reciter skip this.
        if(!String.valueOf(reciterId).equals(QuranApplication.lastDownloadedReciterId)){
            Bundle bundle = new Bundle();
            bundle.putInt("progress", 99);
            resultReceiver.send(DownloadService.UPDATE_PROGRESS, bundle);
            resultReceiver.send(0, bundle);
            QuranApplication.lastDownloadedReciterId = String.valueOf(reciterId);
        }
        try {
            Log.d("ContinuousDownload","ContinuousDownloadService start    getVeryFirstFileTobeDownloaded");
            //find the verse that has to be downloaded

            Recitation objRecitation = QuranDataManager.getInstance(appContext).getNextRecitationToDownload(reciterId);
            if(objRecitation!=null) {
                Log.d("ContinuousDownload","ContinuousDownloadService start    if(objRecitation!=null)");

                // Files are laid out as <storage>/<reciter>/<chapter>/<verse>/<verse>.m.
                String directoryName = prepareDirectory(objRecitation.getReciterId() + "/" + objRecitation.getChapterNumber() + "/" + objRecitation.getVerseNumber());
                // "-1" means the verse directory already exists and is not empty. That verse is
                // marked downloaded, and the chain moves on.
                if (directoryName != null && !directoryName.equals("-1") && !directoryName.isEmpty()) {
                    AndroidNetworking.download(objRecitation.getRecitationURL(),directoryName, objRecitation.getVerseNumber() + ".m")
                            .setTag("DownloadMedia").setPriority(Priority.HIGH).build().setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                                onProgress(bytesDownloaded,totalBytes);
                            }).startDownload(new DownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    try {

                                        Log.d("ContinuousDownload","ContinuousDownloadService start  onDownloadComplete");
                                        // When a pending position exists, it is saved as the
                                        // playback position before the verse is marked downloaded.
                                        if (QuranApplication.pendingSurah > 0 && QuranApplication.pendingVerse > 0) {
                                            QuranDataManager.getInstance(appContext).setPlaybackPosition(QuranApplication.pendingVerse, QuranApplication.pendingSurah);
                                            QuranDataManager.getInstance(appContext).updateRecitationDownloaded(1, objRecitation.getId());
                                        } else {

                                            QuranDataManager.getInstance(appContext).updateRecitationDownloaded(1, objRecitation.getId());
                                        }
                                        // The next step runs directly from the download callback
                                        // rather than through the executor.
                                        continueDownloadAfterVerification(resultReceiver);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    Log.e("DownloadMedia","onError - " + anError.getErrorCode() + ": " + anError.getErrorBody() + ". " +anError.getErrorDetail());
                                    // An error ends the chain and leaves this verse unmarked.
                                    QuranApplication.continuousDownloadInProgress=false;
                                }
                            });
                } else if (directoryName != null && directoryName.equals("-1")) {

                    if (QuranApplication.pendingSurah > 0 && QuranApplication.pendingVerse > 0) {
                        QuranDataManager.getInstance(appContext).setPlaybackPosition( QuranApplication.pendingVerse, QuranApplication.pendingSurah);
                        QuranDataManager.getInstance(appContext).updateRecitationDownloaded(1, objRecitation.getId());
                    } else {

                        QuranDataManager.getInstance(appContext).updateRecitationDownloaded(1, objRecitation.getId());
                    }
                    // The next verse is looked up in a new task on the executor, so consecutive
                    // existing directories do not deepen the stack.
                    executor.execute(() -> continueDownloadAfterVerification(resultReceiver));//find the next verse

                }
            }else{
                QuranApplication.continuousDownloadInProgress=false;
            }
        } catch (Exception e) {
             // Any exception, such as one from the data manager, ends the chain.
             QuranApplication.continuousDownloadInProgress=false;
            e.getMessage();
        }
    }

    // returns "-1" when the directory already exists and is not empty
    public String prepareDirectory(String child){
        // Example: child "7/2/1" gives <storage>/7/2/1. A missing directory is created and its
        // path returned, and an existing empty directory also returns its path. If
        // getStorageDirectory throws, null is returned.
        String finalPath = null;
        try{
            String path = QuranDataManager.getInstance(appContext).getStorageDirectory();
            finalPath = path+ "/" + child;
            File file = new File(finalPath);

            if (!file.exists()) {
                file.mkdirs();
            }
            else if (file.list() != null && file.list().length > 0)
            {
                finalPath = "-1";
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return finalPath;
    }

    private static void onProgress(long bytesDownloaded, long totalBytes) {
    }

    /**
     * Returns at once; the first step runs on the executor thread.
     */
    public void startContinuousDownload(ResultReceiver resultReceiver) {
        executor.execute(() -> continueDownload(resultReceiver));
    }
}
