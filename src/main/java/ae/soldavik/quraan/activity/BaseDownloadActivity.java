/*
 * Manages the download queue for an activity that needs surah downloads, one chapter at a time for
 * the current reciter. startDownload checks storage permission and hands a request to
 * DownloadManager, reusing one result receiver. resumeDownloads reloads the saved queue and keeps
 * only the current reciter's requests, marking them in downloadedChapters. It then starts the
 * first of them. When the receiver reports progress 100, it calls resumeDownloads again and then
 * the subclass hook onDownloadFinished, so finishing one download starts the next.
 */
package ae.soldavik.quraan.activity;

import ae.soldavik.quraan.model.SurahDownloadRequest;
import ae.soldavik.quraan.model.SurahDtl;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.core.QuranDataManager;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.DownloadManager;

/**
 * This is the base activity class for Activities which needs download feature
 *
 */
public abstract class BaseDownloadActivity extends AppCompatActivity {
    /**
     * Default until onCreate or resumeDownloads replaces it with the reciter id parsed from
     * preferences.
     */
    public int reciterId = 7;
    DownloadResultReceiver downloadReceiver;
    /**
     * One flag per chapter, indexed by chapter number minus one (chapter 2 is index 1); 1 means a
     * saved request for the current reciter covers that chapter.
     */
    public int downloadedChapters[] = new int[114];
    List<SurahDownloadRequest> lstDownloadReq = new ArrayList<>();
    List<SurahDtl> surahs = new ArrayList<>();

    public void startDownload(int surahNo, int totalAyah) {
        if (QuranDataManager.ensureWriteStoragePermission(this)) {
            // The receiver is built once and reused, so every download started from this activity
            // reports to the same instance.
            if (downloadReceiver == null) {
                // The no-argument Handler binds to the calling thread's Looper, so results are
                // delivered on that thread.
                Handler handler = new Handler();
                downloadReceiver = new BaseDownloadActivity.DownloadResultReceiver(handler);
            }
            DownloadManager.getInstance(this).startDownload(reciterId, surahNo, totalAyah, downloadReceiver);
        }
    }


    public void resumeDownloads(List<SurahDtl> surahs) {
        // Reread on each call, so after a reciter change only that reciter's saved requests are
        // kept; parseInt throws NumberFormatException if the stored id is not numeric.
        reciterId = Integer.parseInt(AppPreferences.getInstance().getReciterId());
        this.surahs = surahs;
        Arrays.fill(downloadedChapters, 0);
        List<SurahDownloadRequest> tmpDwnloadRqst = QuranDataManager.getInstance(getApplicationContext()).getSavedDownloadQueue();
        lstDownloadReq = new ArrayList<>();
        if (tmpDwnloadRqst == null || tmpDwnloadRqst.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < tmpDwnloadRqst.size(); i++) {
                if (tmpDwnloadRqst.get(i).getReciterId() == reciterId) {
                    // The chapter number must be 1 to 114, or this index falls outside the
                    // 114-slot array.
                    downloadedChapters[tmpDwnloadRqst.get(i).getChapterNo() - 1] = 1;
                    lstDownloadReq.add(tmpDwnloadRqst.get(i));
                }
            }
        }
        Log.d("lstDownloadReq", "lstDownloadReq " + lstDownloadReq.size() + " tmpDwnloadRqst " + tmpDwnloadRqst.size());
        if (surahs != null && lstDownloadReq != null && !lstDownloadReq.isEmpty()) {
            // Only the first matching request starts. Its total ayah count comes from surahs at
            // index chapterNo - 1, so surahs must be ordered by chapter and contain that chapter.
            startDownload(lstDownloadReq.get(0).getChapterNo(), surahs.get(lstDownloadReq.get(0).getChapterNo() - 1).getTotalAyah());
        } else {
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reciterId = Integer.parseInt(AppPreferences.getInstance().getReciterId());

    }


    public abstract void onDownloadFinished();

    protected class DownloadResultReceiver extends ResultReceiver {
        public DownloadResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // A bundle with no "progress" key reads as 0 and is ignored.
            int progress = resultData.getInt("progress", 0);
            if (progress == 100) {
                Log.d("notify data set called", "notify data set called");

                // Runs the queue reload with the same surahs list so the next saved request can
                // start, then notifies the subclass.
                BaseDownloadActivity.this.resumeDownloads(surahs);
                onDownloadFinished();
            }
        }
    }
}
