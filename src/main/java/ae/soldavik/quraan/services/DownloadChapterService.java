/*
 * Downloads a chapter's recitation audio for one reciter, one aya at a time. onHandleIntent reads
 * the reciter, chapter and aya-count extras and calls continueDownloadAfterVerification, which
 * keeps calling downloadAyaFile. Each call takes the first undownloaded recitation from the data
 * manager and gets its folder from getApplicationFolder. It then streams the URL into a ".m" file
 * and marks the row downloaded, returning 1 so the caller recurses. A result of 0 or 2 ends the
 * chain, and the ResultReceiver gets a single result at that point.
 */
package ae.soldavik.quraan.services;

import app.core.QuranDataManager;
import ae.soldavik.quraan.model.Recitation;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadChapterService extends IntentService {
    /**
     * Result code for progress, carrying the same value as
     * DownloadFileFromUrlService.UPDATE_PROGRESS.
     */
    public static final int UPDATE_PROGRESS = 8344;

    /**
     * Creates the folder for the given aya and returns its path, or "-1" if it already exists.
     */
    public String getApplicationFolder(String ayadtl) {
        // Stays null if any step throws, such as the package lookup. Callers then neither download
        // nor mark the aya.
        String newFolderPath = null;
        try {
            String modaFilePath = null;
            // With both storage permissions, the base is "SoldavikQuraan" under the external
            // storage root; otherwise it is the app's private data directory.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getApplicationContext(),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                modaFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoldavikQuraan";
                newFolderPath = modaFilePath + "/" + ayadtl;
            } else {
                modaFilePath = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).applicationInfo.dataDir;
                newFolderPath = modaFilePath + "/" + ayadtl;
            }

            // The base path is saved on every call, so the stored value follows the latest
            // download's storage choice.
            QuranDataManager.getInstance(getApplicationContext()).saveMediaFilePath(modaFilePath);
            File myNewFolder = new File(newFolderPath);
            // An existing folder counts as done whatever it contains. For example, if
            // "<base>/7/2/5" exists, "-1" is returned.
            if (!myNewFolder.exists()) {
                myNewFolder.mkdirs();
            } else {
                newFolderPath = "-1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFolderPath;
    }

    public DownloadChapterService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // Missing extras default to -1. A reciterId of -1 fails the check below, so nothing is
        // downloaded and no result is sent.
        int reciterId = intent.getIntExtra("reciterId", -1);
        int chapterNo = intent.getIntExtra("chapterNo", -1);
        int totalAya = intent.getIntExtra("totalAya", -1);
        continueDownloadAfterVerification(receiver, reciterId, chapterNo, totalAya);
    }

    private void continueDownloadAfterVerification(ResultReceiver receiver, int reciterId, int chapterNo, int totalAya) {
        boolean isDownloadSuccess = false;
        // A reciterId of 0 or less returns without calling the receiver.
        if (reciterId > 0) {
            try {
                int result = downloadAyaFile(reciterId, receiver, chapterNo, totalAya);
                if (result == 1) {
                    isDownloadSuccess = false;
                    // Recursion adds one stack frame per downloaded aya. A chapter of N pending
                    // ayas takes N + 1 calls to downloadAyaFile before the final result.
                    continueDownloadAfterVerification(receiver, reciterId, chapterNo, totalAya);
                } else {
                    Bundle resultData = new Bundle();
                    // A completed chapter (2) reports progress 100. A chain that stopped on 0
                    // reports progress 0.
                    if (result == 2)
                        resultData.putInt("progress", 100);
                    else
                        resultData.putInt("progress", 0);
                    if (isDownloadSuccess)
                        receiver.send(UPDATE_PROGRESS, resultData);
                    else
                        receiver.send(Activity.RESULT_CANCELED, resultData);
                }
            } catch (Exception e) {
                isDownloadSuccess = false;
            }
        }
    }

    /**
     * Returns 1 when an aya was downloaded or already present, 2 when the chapter is complete, 0 otherwise.
     */
    private int downloadAyaFile(int reciterId, ResultReceiver receiver, int chapterNo, int totalAya) {
        int isDownloadSuccess = 0;
        File ayaFolder = null;
        try {
            Log.d("lstDownloadReq", "lstDownloadReq chapterNo " + chapterNo + " totalAya " + totalAya + " reciterId " + reciterId);
            // Handles one aya per call: the data manager picks this reciter and chapter's next
            // undownloaded row.
            Recitation objRecitation = QuranDataManager.getInstance(getApplicationContext()).findFirstUndownloadedRecitation(reciterId, chapterNo);
            if (objRecitation != null) {
                // Folder layout is reciter/chapter/verse. For example, reciter 7, chapter 2, verse
                // 5 gives "<base>/7/2/5", and the file below becomes "<base>/7/2/5/5.m".
                String filePath = getApplicationFolder(objRecitation.getReciterId() + "/" + objRecitation.getChapterNumber() + "/" + objRecitation.getVerseNumber());
                Log.d("lstDownloadReq", "lstDownloadReq filePath " + filePath + " filePath " + filePath);
                // A null path falls through both branches and returns 0, which stops the chain.
                if (filePath != null && !filePath.equals("-1") && filePath.length() > 0) {
                    int count;
                    File file;
                    ayaFolder = new File(filePath);
                    file = new File(filePath + "/" + objRecitation.getVerseNumber() + ".m");
                    URL url = new URL(objRecitation.getRecitationURL());
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    long total = 0;

                    // Copies in chunks of up to 1024 bytes; total counts chunks, not bytes.
                    while ((count = input.read(data)) != -1) {
                        total += 1;
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();

                    // The aya is marked downloaded after the streams are closed.
                    QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, objRecitation.getId());
                    // Cleared so that the catch block deletes the folder only while its download
                    // is still in progress.
                    ayaFolder = null;
                    Log.d("lstDownloadReq", "lstDownloadReq filePath " + filePath + " filePath after download" + filePath);
                    isDownloadSuccess = 1;
                } else if (filePath != null && filePath.equals("-1")) {
                    // The folder already exists, so the row is marked downloaded without fetching
                    // and the chain continues.
                    QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, objRecitation.getId());
                    isDownloadSuccess = 1;
                    Log.d("lstDownloadReq", "lstDownloadReq filePath " + filePath + " filePath already there" + filePath);
                }
            } else {
                // No undownloaded row remains, so the downloaded count is checked against
                // totalAya. The reciter id is passed as a String here.
                int numberOfAyaDownloaded = QuranDataManager.getInstance(getApplicationContext()).
                        countDownloadedAyahsInChapter(reciterId + "", chapterNo);
                Log.d("lstDownloadReq", "lstDownloadReq numberOfAyaDownloaded "+numberOfAyaDownloaded + " numberOfAyaDownloaded " + numberOfAyaDownloaded);
                // If the count is short, for example 6 downloaded when totalAya is 7, the method
                // returns 0. The chain ends and the request is kept.
                if (numberOfAyaDownloaded >= totalAya) {
                    QuranDataManager.getInstance(getApplicationContext()).removeDownloadRequest(chapterNo, reciterId);
                    isDownloadSuccess = 2;
                }
            }
        } catch (Exception e) {
            Log.d("lstDownloadReq", "lstDownloadReq exception " + e.getMessage() + "");
            // Deletes the partial file and its folder. Without this, getApplicationFolder would
            // return "-1" next time and the half-written aya would be marked downloaded.
            if (ayaFolder != null) {
                File[] partialFiles = ayaFolder.listFiles();
                if (partialFiles != null) {
                    for (File partialFile : partialFiles) {
                        partialFile.delete();
                    }
                }
                ayaFolder.delete();
            }
            isDownloadSuccess = 0;
        }
        return isDownloadSuccess;
    }
}
