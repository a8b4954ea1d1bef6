/*
 * Plays a verse end to end with a permission-granted app and a sticky connectivity broadcast. The
 * splash's intent opens the reader; the audio buttons make the reader start BackgroundPlayer with
 * a "web_url" extra pointing at a file in the reciter's folder. The test runs that service itself
 * on a one-second fake media, idles past its end and waits for the reader to start the next verse.
 * With audio stop set to 1, nothing follows verse 2. nextPlayerStart polls started services while
 * advancing the looper, and play registers the media length and waits until the player reports it
 * is playing.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SplashActivity;
import ae.soldavik.quraan.services.BackgroundPlayer;
import app.core.QuranDataManager;
import backend.BackendServer;
import prefs.AppPreferences;

/**
 * The reader's play button with the backend replacement: the verse's audio is fetched into the
 * reciter's folder, BackgroundPlayer plays it with the verse highlighted, the next verse follows,
 * and the stop-after-one-verse mode ends there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ListenVerseTest {

    /**
     * Obtained once, before the splash and reader in the test need it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        BackendServer.shared();
    }

    /**
     * Started services and permissions are read and granted on this shadowed application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper while the app's threads and the server work, until the reader starts the player. */
    private Intent nextPlayerStart(int waits) throws InterruptedException {
        // Each round advances 100 ms of looper time, then drains every service started so far. It
        // returns the first one carrying "web_url" and drops the others; after all rounds it
        // returns null.
        for (int i = 0; i < waits; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.hasExtra("web_url")) return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the player service on the intent; the verse file lasts one second. Returns when it plays. */
    private void play(Intent intent) throws InterruptedException {
        // Registers a 1000 ms duration with no preparation delay for the file path, so the shadow
        // player knows the media and completes it after one simulated second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("web_url")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Flags 0 and start id 1, as the first start of the service.
        Robolectric.buildService(BackgroundPlayer.class, intent).create().startCommand(0, 1);
        // Up to 150 rounds of 10 ms looper time and 20 ms sleep, stopping as soon as the static
        // player reports playing.
        for (int i = 0; i < 150 && !(BackgroundPlayer.mediaPlayer.isPlaying()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        assertTrue(BackgroundPlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void playFetchesTheVerseIntoTheReciterFolderPlaysOnAndStopsAfterOneInThatMode() throws Exception {
        // Both storage permissions are granted before the splash runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A sticky broadcast also reaches receivers registered later, such as the reader's.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent reader = StartApp.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class, reader).setup().get();
        QuranDataManager data = QuranDataManager.getInstance(app);

        // The returned intent is ignored; the 20 rounds only let start-up work finish before the
        // buttons are pressed.
        nextPlayerStart(20); // lets the reader's loading threads finish
        activity.findViewById(R.id.rvAudioButton).performClick();
        activity.findViewById(R.id.rvAudioPlay).performClick();

        Intent first = nextPlayerStart(150);
        assertNotNull("the reader never started the player", first);
        String folder = data.getStorageDirectory() + "/" + AppPreferences.getInstance().getReciterId();
        // The path is folder/chapter/verse/verse.m, here chapter 1, verse 1.
        assertEquals(folder + "/1/1/1.m", first.getStringExtra("web_url"));
        // The file must already hold data when the player is asked to play it.
        assertTrue(new File(first.getStringExtra("web_url")).length() > 0);
        play(first);
        assertEquals(1, data.getHighlightedVerse());
        // Status 1 while playing; it reads 0 once playback stops.
        assertEquals(1, data.getAudioPlayStatus());

        // 1100 ms passes the one-second duration, so completion fires and the reader moves to
        // verse 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent second = nextPlayerStart(150);
        assertNotNull("the next verse did not follow", second);
        assertEquals(2, second.getIntExtra("verse_number", 0));
        assertEquals(2, data.getHighlightedVerse());
        assertTrue(new File(second.getStringExtra("web_url")).exists());

        // Set before verse 2 plays, so its completion sees the stop-after-one mode.
        AppPreferences.getInstance().setAudioStop(1);
        play(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A few rounds are enough to show that no further start arrives.
        assertNull("played on after one verse", nextPlayerStart(10));
        assertEquals(0, data.getAudioPlayStatus());
        assertEquals(2, data.getHighlightedVerse());

        // the background download started with the first verse fetched the rest of its surah
        for (int i = 0; i < 150 && data.getUndownloadedRecitations(1).stream().anyMatch(r -> r.getChapterNumber() == 1); i++) {
            // Each pass is one polling round, up to 150, until no undownloaded verse of chapter 1
            // is left.
            nextPlayerStart(1);
        }
        // Surah 1 has seven verses; 1 and 2 were fetched for playback, and 3 to 7 by the
        // background download.
        for (int verse = 3; verse <= 7; verse++) {
            assertTrue(new File(folder + "/1/" + verse + "/" + verse + ".m").length() > 0);
        }
    }
}
