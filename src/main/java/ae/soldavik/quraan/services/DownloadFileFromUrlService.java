/*
 * Downloads one aya's recitation from a given URL and reports the outcome to a ResultReceiver. It
 * then walks the shared FullscreenActivity.recitations list from indexContinous onward,
 * downloading each remaining aya. Each download writes to "<verse>.m.part" and is renamed to
 * "<verse>.m" only after the stream is fully copied. getApplicationFolder returns "-1" only when
 * that finished file exists, so an interrupted aya is fetched again on the next attempt. Each
 * fetched or already-present aya is marked downloaded in the data manager.
 */
package ae.soldavik.quraan.services;

import app.core.QuranDataManager;
import ae.soldavik.quraan.activity.FullscreenActivity;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadFileFromUrlService extends IntentService {
    /**
     * Result code for progress, carrying the same value as DownloadChapterService.UPDATE_PROGRESS.
     */
    public static final int UPDATE_PROGRESS = 8344;

    /**
     * Creates the folder for the given aya and returns its path, or "-1" if it already holds the
     * completed aya file.
     */
    public String getApplicationFolder(String ayadtl) {
        String newFolderPath = null;
        try {
            String modaFilePath = null;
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

            QuranDataManager.getInstance(getApplicationContext()).saveMediaFilePath(modaFilePath);
            File myNewFolder = new File(newFolderPath);
            if (!myNewFolder.exists()) {
                myNewFolder.mkdirs();
            } else if (new File(myNewFolder, myNewFolder.getName() + ".m").exists()) {
                newFolderPath = "-1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFolderPath;
    }

    public DownloadFileFromUrlService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        // reciterId arrives as a String and is parsed when rows are looked up. A non-numeric value
        // throws inside the try and is reported as RESULT_CANCELED, even after the file is saved.
        String reciterId = intent.getStringExtra("reciterId");
        int versaNo = intent.getIntExtra("versaNo", 0);
        int chapterNo = intent.getIntExtra("chapterNo", 0);
        // The default of -1 means no continuation through the list.
        int indexContinous = intent.getIntExtra("indexContinous", -1);
        ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");
        InputStream input = null;
        OutputStream output = null;
        boolean isDownloadSuccess = false;
        try {
            String filePath = getApplicationFolder(reciterId + "/" + chapterNo + "/" + versaNo);
            if (filePath != null && filePath.length() > 0 && !filePath.equals("-1")) {
                int count;
                File file;
                Log.d("Moda install", "Moda install filePath " + filePath);
                // Writes to ".part" so that an unfinished file never matches the "-1" check.
                file = new File(filePath + "/" + versaNo + ".m.part");
                URL url = new URL(urlToDownload);
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += 1;
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                // If the rename fails, an IOException is thrown and the outcome is reported as
                // cancelled. The ".part" file is overwritten on the next try.
                if (!file.renameTo(new File(filePath + "/" + versaNo + ".m")))
                    throw new IOException("Could not complete " + file.getName());

                // Set before the database update. An exception during the lookup resets it to
                // false in the catch block.
                isDownloadSuccess = true;
                Recitation lclRectn = QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerse(Integer.parseInt(reciterId), versaNo, chapterNo);
                // If no matching row exists, the file stays on disk and nothing is marked.
                if (lclRectn != null)
                    QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerse(Integer.parseInt(reciterId), versaNo, chapterNo).getId());

                output.flush();
                output.close();
                input.close();
            } else if (filePath != null && filePath.equals("-1")) {
                isDownloadSuccess = true;
                Recitation lclRectn = QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerse(Integer.parseInt(reciterId), versaNo, chapterNo);
                if (lclRectn != null)
                    QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, QuranDataManager.getInstance(getApplicationContext()).findRecitationByVerse(Integer.parseInt(reciterId), versaNo, chapterNo).getId());
            }
        } catch (Exception e) {
            Log.d("Moda install", "Moda install playSelected catch " + e.getMessage());
            isDownloadSuccess = false;
        }
        Bundle resultData = new Bundle();
        // Both outcomes carry progress 100; only success adds the chapter and verse numbers.
        resultData.putInt("progress", 100);
        if (isDownloadSuccess) {
            resultData.putInt("chapterNo", chapterNo);
            resultData.putInt("verseNo", versaNo);
            receiver.send(UPDATE_PROGRESS, resultData);
        } else
            receiver.send(Activity.RESULT_CANCELED, resultData);

        // Runs after the result is sent, on the same worker thread. The receiver hears about the
        // requested aya before the rest are fetched.
        downloadRestOfAya(reciterId, chapterNo, indexContinous);
    }

    /**
     * Handles the element at indexContinous, then recurses with the next index while it is below
     * the list size, which is re-read on each call. For example, with size 7 and a start of 3,
     * elements 3 to 6 are handled. Any exception silently stops the remaining ayas.
     */
    private void downloadRestOfAya(String reciterId, int chapterNo, int indexContinous) {
        if (FullscreenActivity.recitations != null && indexContinous > -1) {
            int size = FullscreenActivity.recitations.size();
            try {
                if (indexContinous < size) {
                    String urlDownload = FullscreenActivity.recitations.get(indexContinous).getRecitationURL();
                    int versNo = FullscreenActivity.recitations.get(indexContinous).getVerseNumber();
                    int count;
                    File file;
                    InputStream input = null;
                    OutputStream output = null;
                    // The reciter and chapter come from the intent, while the verse number comes
                    // from the list element.
                    String filePath = getApplicationFolder(reciterId + "/" + chapterNo + "/" + versNo);
                    if (filePath != null && filePath.length() > 0 && !filePath.equals("-1")) {
                        file = new File(filePath + "/" + versNo + ".m.part");
                        URL url = new URL(urlDownload);
                        input = new BufferedInputStream(url.openStream());
                        output = new FileOutputStream(file);

                        byte data[] = new byte[1024];
                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += 1;
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        if (!file.renameTo(new File(filePath + "/" + versNo + ".m")))
                            throw new IOException("Could not complete " + file.getName());
                        QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, FullscreenActivity.recitations.get(indexContinous).getId());
                        output.flush();
                        output.close();
                        input.close();
                    } else if (filePath != null && filePath.equals("-1")) {
                        // The finished file already exists, so the row is only marked downloaded.
                        QuranDataManager.getInstance(getApplicationContext()).updateRecitationDownloaded(1, FullscreenActivity.recitations.get(indexContinous).getId());
                    }
                    downloadRestOfAya(reciterId, chapterNo, (indexContinous + 1));
                }
            } catch (Exception e) {

            }
        }
    }
}
