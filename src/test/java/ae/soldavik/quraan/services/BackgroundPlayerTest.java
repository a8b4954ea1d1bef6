/*
 * Runs BackgroundPlayer under Robolectric with a shadowed MediaPlayer and records what it reports
 * through the static FullscreenActivity.actionListener. Each test first registers a source for a
 * URL with ShadowMediaPlayer, either a 1000 ms clip or an exception. It then starts the service
 * with an intent from verse and waits for the loading thread. After that it advances the paused
 * main looper to move playback forward and compares the recorded events in order. The local
 * backend is started once for the class.
 */
package ae.soldavik.quraan.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ae.soldavik.quraan.activity.FullscreenActivity;
import app.core.ApiUrls;
import backend.BackendServer;
import callbacks.ActionListener;

/** The player on the intent the reader sends: what it streams, how often it repeats, what it tells the reader. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundPlayerTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the shared local backend, or reuses it, before any test in the class runs.
        BackendServer.shared();
    }

    /**
     * Filled in arrival order by the listener; tests compare whole lists, so both order and count
     * matter.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        // The listener is a static field, so each test replaces it with one that writes to its own
        // list; notification actions get a prefix to keep them apart from playback events.
        FullscreenActivity.actionListener = new ActionListener() {
            public void onPlaybackEvent(String event) { events.add(event); }
            public void onNotificationAction(String action) { events.add("notification " + action); }
        };
    }

    /**
     * Every test plays chapter 1, verse 1 for reciter "1"; only the URL, the repeat count and any
     * extras added afterwards differ.
     */
    private static Intent verse(String url, int repeat) {
        return new Intent(RuntimeEnvironment.getApplication(), BackgroundPlayer.class)
                .putExtra("web_url", url).putExtra("verse_number", 1).putExtra("chapter_number", 1)
                .putExtra("reciter_id", "1").putExtra("ayadtl", "1:1").putExtra("repeatcount", repeat);
    }

    /** Starts the service and lets its loading thread run until the player leaves IDLE (or gives up). */
    private static ShadowMediaPlayer.State start(Intent intent) throws InterruptedException {
        // The service is created and given one start command with flags 0 and start id 1.
        Robolectric.buildService(BackgroundPlayer.class, intent).create().startCommand(0, 1);
        // The service exposes its player in a static field, which is read right after the start so
        // the loop can poll it.
        MediaPlayer player = BackgroundPlayer.mediaPlayer;
        // Makes at most 100 rounds of 10 ms looper time plus 20 ms real sleep, about 3 s of wall
        // time, giving the loading thread a chance to prepare and start the player.
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
        // If nothing was ever loaded, the state stays IDLE, and the caller asserts that.
        return shadowOf(player).getState();
    }

    @Test
    public void streamsFromTheAudioHostAndRepeatsTheGivenCountBeforeFinishing() throws Exception {
        // The URL lies under ApiUrls.audioUrl; its MediaInfo gives a 1000 ms duration and 0 ms
        // preparation delay.
        String url = ApiUrls.audioUrl + "1/001001.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));

        assertEquals(ShadowMediaPlayer.State.STARTED, start(verse(url, 1)));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification arrives from another thread, so this waits up to 500 × 20 ms of real
        // time for id 3232.
        for (int i = 0; i < 500 && shadowOf(notifications).getNotification(3232) == null; i++) Thread.sleep(20);
        assertNotNull("media notification", shadowOf(notifications).getNotification(3232));
        // At 1100 ms the 1000 ms clip has ended once, and with repeatcount 1 it starts again, so
        // it is still playing and nothing has been reported yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue("repeat once", BackgroundPlayer.mediaPlayer.isPlaying());
        assertTrue(events.isEmpty());
        // The second 1100 ms ends the repeat, and the player reports "finish" exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(List.of("finish"), events);
    }

    @Test
    public void refusesARemoteUrlOffTheAudioHost() throws Exception {
        // A loopback address on port 9, not under the audio host, registered with a valid clip so
        // only the host can make it fail.
        String url = "http://127.0.0.1:9/1/001001.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // The player never leaves IDLE, and even after more looper time no event reaches the
        // reader.
        assertEquals(ShadowMediaPlayer.State.IDLE, start(verse(url, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(events.isEmpty());
    }

    @Test
    public void highlightsEachSegmentWhenTheFirstStartsAtZeroAndClearsTheNotificationAtTheEnd() throws Exception {
        String url = ApiUrls.audioUrl + "1/001002.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // With offsets 0, 400 and 900 in a 1000 ms clip, all three segment events (indexes 0, 1,
        // 2) and the finish fit inside one 1100 ms step, and the notification is then removed.
        assertEquals(ShadowMediaPlayer.State.STARTED, start(verse(url, 0).putExtra("segmented_audio_data", "0,400,900")));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (int i = 0; i < 500 && shadowOf(notifications).getNotification(3232) == null; i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(List.of("segmented_audio,0,1", "segmented_audio,1,1", "segmented_audio,2,1", "finish"), events);
        assertNull("media notification", shadowOf(notifications).getNotification(3232));
    }

    @Test
    public void tellsTheReaderPlaybackStoppedWhenTheSourceFails() throws Exception {
        String url = ApiUrls.audioUrl + "1/001003.mp3";
        // setDataSource throws this IOException for the URL, so start polls to its limit without
        // playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("network down"));

        start(verse(url, 0));
        // The failed source leads to a single "Stop" event and nothing else.
        assertEquals(List.of("Stop"), events);
    }
}
