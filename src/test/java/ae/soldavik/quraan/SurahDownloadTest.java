/*
 * Downloads surah recitations against the backend replacement and checks the index screen's row as
 * well as the files on disk. firstRun does the splash's first-run sync with storage permissions
 * granted. waitFor polls a condition, advancing the paused looper and sleeping in between so the
 * app's threads and the server can answer. undownloaded counts the entries from
 * getUndownloadedRecitations(1) for one chapter, and the tests wait for that count to change. The
 * second test calls DownloadManager directly to show that an empty verse folder does not count as
 * downloaded.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;

import ae.soldavik.quraan.activity.IndexActivty;
import ae.soldavik.quraan.activity.SplashActivity;
import app.core.QuranDataManager;
import app.download.DownloadManager;
import backend.BackendServer;

/** A surah downloaded from the index with the backend replacement: its row shows progress, then downloaded. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SurahDownloadTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.shared();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * done may throw, since the conditions call undownloaded, which declares Exception.
     */
    interface Check { boolean done() throws Exception; }

    private static void waitFor(Check check) throws Exception {
        // Each round gives 100 ms of looper time and 20 ms of real sleep, for at most 200 rounds.
        // waitFor never fails by itself, so a timeout shows up only in the assertion that follows
        // it.
        for (int i = 0; i < 200 && !check.done(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The first run's sync, as the app does it, with storage granted. */
    private void firstRun() throws Exception {
        // Storage is granted before the splash runs, so the sync and later downloads can write
        // files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartApp.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private int undownloaded(int chapter) throws Exception {
        // The stream's long count is cast to int; a chapter's verse count fits easily.
        return (int) QuranDataManager.getInstance(app).getUndownloadedRecitations(1).stream().filter(r -> r.getChapterNumber() == chapter).count();
    }

    @Test
    public void downloadsASurahFromTheIndexShowingProgressThenDownloaded() throws Exception {
        firstRun();
        IndexActivty index = Robolectric.buildActivity(IndexActivty.class).setup().get();
        RecyclerView surahs = index.findViewById(R.id.recycler_view_surah);
        // Waits until chapter 1 has seven undownloaded entries and the list has drawn rows; the
        // assertion after it repeats the count, so a timeout fails there.
        waitFor(() -> undownloaded(1) == 7 && surahs.getChildCount() > 0);
        assertEquals(7, undownloaded(1));

        // The first row is taken to be chapter 1, whose seven entries were counted above.
        surahs.getChildAt(0).findViewById(R.id.rvDownload).performClick();
        waitFor(() -> surahs.getChildAt(0).findViewById(R.id.pbProgress).getVisibility() == View.VISIBLE);
        // While the progress bar shows, the download icon must be hidden.
        assertEquals(View.GONE, surahs.getChildAt(0).findViewById(R.id.imgDownload).getVisibility());

        // Waits until all seven entries of chapter 1 are downloaded before the row is checked.
        waitFor(() -> undownloaded(1) == 0);
        ImageView icon = surahs.getChildAt(0).findViewById(R.id.imgDownload);
        // The icon must be visible again and must now be drawn from the downloadedicon resource.
        waitFor(() -> icon.getVisibility() == View.VISIBLE && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.downloadedicon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.mipmap.downloadedicon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, surahs.getChildAt(0).findViewById(R.id.pbProgress).getVisibility());
        // A finished download must leave nothing in the saved queue.
        assertTrue(QuranDataManager.getInstance(app).getSavedDownloadQueue().isEmpty());
        String folder = QuranDataManager.getInstance(app).getStorageDirectory() + "/1/1/";
        // Each verse's file sits at <storage>/1/1/<verse>/<verse>.m; for verse 3 that is folder +
        // "3/3.m". length() returns 0 for a missing file, so each check also proves the file
        // exists.
        for (int verse = 1; verse <= 7; verse++) {
            assertTrue(new File(folder + verse + "/" + verse + ".m").length() > 0);
        }
    }

    @Test
    public void aVerseFolderLeftEmptyByAFailedFetchIsFetchedAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QuranDataManager data = QuranDataManager.getInstance(app);
        // Only the recitation sync runs here, with no splash; chapter 112 must show four
        // undownloaded entries.
        data.syncRecitations(1);
        waitFor(() -> undownloaded(112) == 4);
        File leftover = new File(data.getStorageDirectory() + "/1/112/2");
        // An empty folder for verse 2 is created by hand, as a failed fetch would leave it.
        leftover.mkdirs();
        // A one-element array lets the anonymous receiver write the value, and -1 marks that no
        // result has arrived yet.
        final int[] progress = {-1};
        // The receiver's handler is on the main looper, so results arrive only while waitFor idles
        // that looper.
        DownloadManager.getInstance(app).startDownload(1, 112, 4, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                progress[0] = resultData.getInt("progress");
            }
        });
        waitFor(() -> progress[0] != -1);

        // The first result received must already be 100.
        assertEquals(100, progress[0]);
        // The download must write 2.m inside the leftover folder instead of skipping verse 2
        // because the folder exists.
        assertTrue(new File(leftover, "2.m").length() > 0);
    }
}
