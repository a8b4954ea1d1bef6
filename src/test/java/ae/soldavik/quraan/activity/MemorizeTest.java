/*
 * Tests the reader's memorise panel: each test starts from a reader whose memorise panel is open,
 * taps a range or repeat button, and builds the pop-up from the intent the reader launched for a
 * result. The pop-up's Done result is then handed back to the reader through its shadow, so the
 * reader's labels and stored range update as they would on a device. The looper is paused, so
 * every wait is an explicit idle of the main looper, often paired with a real sleep to give
 * background threads time to run.
 */
package ae.soldavik.quraan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.services.BackgroundPlayer;
import ae.soldavik.quraan.widget.IOSPickerView;
import app.core.QuranDataManager;
import backend.BackendServer;
import kankan.wheel.widget.WheelView;
import prefs.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reader's memorise panel: the range and repeat pop-ups, and playing the range. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MemorizeTest {
    private Application app;
    private FullscreenActivity reader;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    @Before
    public void openReader() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setReciterId("1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        reader = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // 30 rounds of 100 ms looper time plus a 20 ms sleep give the reader about 3 s of
        // simulated time to load before the panel is opened.
        for (int i = 0; i < 30; i++) {
            idle(100);
            Thread.sleep(20);
        }
        reader.findViewById(R.id.rvMemoryButton).performClick();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a memorise button and builds the pop-up from the intent the reader launched. */
    private Activity open(int button) throws Exception {
        reader.findViewById(button).performClick();
        // The pop-up class is read from the launched intent, so one helper serves the range wheels
        // and the repeat wheel alike.
        Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** Done on the pop-up, and its result back to the reader. */
    private void done(Activity popup) {
        popup.findViewById(R.id.done_btn).performClick();
        ShadowActivity shadow = shadowOf(popup);
        // Passing the pop-up's own intent lets Robolectric match the original request code, so the
        // reader's result handler sees which button the result is for.
        shadowOf(reader).receiveResult(popup.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle(300);
    }

    /** Scrolls the ayah wheel of the range pop-up by about a number of rows, as a finger would; the ayah it settles on. */
    private static int scrollAyahs(Activity popup, int rows) {
        IOSPickerView picker = popup.findViewById(R.id.pickerViewAyah);
        // Lets the picker lay out first; scrolling before layout would leave the wheel on its
        // first row.
        idle(500);
        ((RecyclerView) picker.getChildAt(0)).smoothScrollBy(0, rows * (int) (40 * popup.getResources().getDisplayMetrics().density));
        // Three seconds covers the smooth scroll and the wheel's snap, so the position read next
        // is where it settled.
        idle(3000);
        // The position is zero-based and ayahs count from 1, so a selected position of 1 means
        // ayah 2.
        return picker.getSelectedPosition() + 1;
    }

    private String label(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void theRangeAndRepeatChosenComeBackAndPlayingRepeatsTheRange() throws Exception {
        Activity from = open(R.id.rvFromAyah);
        RecyclerView ayahs = (RecyclerView) ((IOSPickerView) from.findViewById(R.id.pickerViewAyah)).getChildAt(0);
        assertEquals(7, ayahs.getAdapter().getItemCount()); // the reader is on Al-Fatihah
        scrollAyahs(from, 1);
        done(from);
        Activity to = open(R.id.rvToAya);
        scrollAyahs(to, 2);
        done(to);
        Activity repeat = open(R.id.rvSelectionRepeat);
        ((WheelView) repeat.findViewById(R.id.wheelView)).setCurrentItem(1);
        done(repeat);
        assertEquals("الفاتحة  2", label(R.id.tvFromAyah));
        assertEquals("الفاتحة  4", label(R.id.tvToAyah));
        assertEquals("2", label(R.id.tvSelectionRepeat));

        // play: each verse is fetched from the backend replacement, then BackgroundPlayer plays it
        // and reports its end back to the reader
        reader.findViewById(R.id.rvStart).performClick();
        List<Integer> played = new ArrayList<>();
        // Only a seventh started verse stops this loop early, so a run of exactly six waits the
        // full 300 rounds and proves that no third pass starts.
        for (int i = 0; i < 300 && played.size() < 7; i++) {
            idle(100);
            Thread.sleep(20);
            Intent verse = shadowOf(app).getNextStartedService();
            if (verse == null || !verse.hasExtra("web_url")) continue;
            played.add(verse.getIntExtra("verse_number", 0));
            // Registering a 500 ms duration for the verse's URL lets the shadow media player
            // prepare it and reach its end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(verse.getStringExtra("web_url")),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
            // The start id grows with each verse, so each playback is a distinct start command.
            Robolectric.buildService(BackgroundPlayer.class, verse).create().startCommand(0, played.size());
            Thread.sleep(300); // its player thread prepares and starts the file
        }
        // The range 2 to 4 played twice, since the repeat wheel's item 1 is shown as "2".
        assertEquals(List.of(2, 3, 4, 2, 3, 4), played);
        assertFalse(QuranDataManager.getInstance(app).isPlaying());
    }

    @Test
    public void anEndBeforeTheStartMovesTheStartToIt() throws Exception {
        Activity from = open(R.id.rvFromAyah);
        int start = scrollAyahs(from, 4);
        done(from);
        assertEquals("الفاتحة  " + start, label(R.id.tvToAyah)); // the end follows a start past it
        Activity to = open(R.id.rvToAya);
        int end = scrollAyahs(to, -2);
        done(to);
        assertTrue(end < start);
        assertEquals("الفاتحة  " + end, label(R.id.tvFromAyah));
        assertEquals("الفاتحة  " + end, label(R.id.tvToAyah));
    }

    @Test
    public void doneWithoutScrollingSavesTheAyahShown() throws Exception {
        QuranDataManager data = QuranDataManager.getInstance(app);
        // Setting the stored range to -1 makes the wheel open on ayah 1, so Done without scrolling
        // must save 1 as the end verse.
        data.setMemorizeFromAya(-1); // no range stored yet: the wheel shows ayah 1
        data.setMemorizeFromChapter(-1);
        data.setMemorizeChapter(-1);
        data.setMemorizeToChapter(-1);
        done(open(R.id.rvToAya));
        assertEquals(1, data.getEndVerse());
    }
}
