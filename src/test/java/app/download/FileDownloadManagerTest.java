/*
 * Checks how FileDownloadManager handles a 404 from the local backend, both for one verse and for
 * the rest of a surah. Each test grants storage permissions and has QuranDataManager sync
 * recitations for 1. It then waits until chapter 1's seven verses are listed as undownloaded,
 * starts a download on a URL the server does not have, and waits for the ResultReceiver. The
 * result must be code 0, with all seven verses still undownloaded.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.Recitation;
import app.core.ApiUrls;
import app.core.QuranDataManager;
import backend.BackendServer;

/** The reader's one-verse download (FileDownloadManager) when the server answers 404. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FileDownloadManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.shared();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts the undownloaded recitations that getUndownloadedRecitations(1) returns for one
     * chapter; chapter 1 is expected to give 7.
     */
    private long undownloaded(int chapter) throws Exception {
        return QuranDataManager.getInstance(app).getUndownloadedRecitations(1).stream().filter(r -> r.getChapterNumber() == chapter).count();
    }

    /**
     * One round moves the main looper 100 ms and sleeps 20 ms of real time so background threads
     * can move forward.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    @Test
    public void aVerseTheServerAnswersWith404ReportsFailureAndMarksNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A sticky broadcast stays delivered, so a receiver registered after this still gets the
        // connectivity intent.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        QuranDataManager data = QuranDataManager.getInstance(app);
        // syncRecitations finishes in the background, which is why the loop below waits for the
        // seven verses.
        data.syncRecitations(1);
        // -1 marks "no result yet", and the wait loops stop once the receiver has written a real
        // code.
        final int[] result = {-1};
        ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
            }
        };
        // Waits at most 200 rounds, about 24 s, for the sync to list all seven verses.
        for (int i = 0; i < 200 && undownloaded(1) < 7; i++) {
            idle();
        }
        // the reader's call (startModaAlert) for verse 1 of surah 1, on a URL the server does not have
        FileDownloadManager.getInstance(app).startDownload(receiver, ApiUrls.audioUrl + "1/001999.mp3", "1", 1, 1, -1);
        for (int i = 0; i < 200 && result[0] == -1; i++) {
            idle();
        }

        // The 404 reaches the receiver as code 0.
        assertEquals(0, result[0]);
        assertEquals(7, undownloaded(1));
        // No file is left behind for verse 1 of surah 1.
        assertFalse(new File(data.getStorageDirectory() + "/1/1/1/1.m").exists());
    }

    @Test
    public void theRestOfTheSurahThatTheServerAnswersWith404StaysUnmarked() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QuranDataManager data = QuranDataManager.getInstance(app);
        data.syncRecitations(1);
        for (int i = 0; i < 200 && undownloaded(1) < 7; i++) {
            idle();
        }
        List<Recitation> surah = data.getUndownloadedRecitations(1).stream().filter(r -> r.getChapterNumber() == 1).collect(Collectors.toList());
        // Every verse of the surah points to the missing file, so each one the download moves on
        // to also gets a 404.
        surah.forEach(r -> r.setRecitationURL(ApiUrls.audioUrl + "1/001999.mp3"));
        // The static list holds the seven verses of surah 1 that the later rounds work through.
        FullscreenActivity.recitations = surah;
        final int[] result = {-1};
        FileDownloadManager.getInstance(app).startDownload(new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result[0] = resultCode;
            }
        }, ApiUrls.audioUrl + "1/001999.mp3", "1", 1, 1, 1);
        for (int i = 0; i < 200 && result[0] == -1; i++) {
            idle();
        }
        // Twenty more rounds after the first result give the remaining verses time to be tried one
        // by one.
        for (int i = 0; i < 20; i++) {
            idle(); // the rest of the list, verse by verse
        }

        assertEquals(0, result[0]);
        // None of the seven verses is marked as downloaded after its 404.
        assertEquals(7, undownloaded(1));
    }
}
