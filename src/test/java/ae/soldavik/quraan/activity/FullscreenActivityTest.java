/*
 * Robolectric tests of the reader activity on its shipped database, with native graphics so that
 * page text lays out as on a device. A shared backend starts once per class. Before each test the
 * reciter id is stored, a fresh FullscreenActivity is built, and the main looper is advanced until
 * the RecyclerView holds laid-out rows. The tests then drive the reader through the seek bar,
 * synthetic touch events, clicks and a direct edit of the static page list, and read results back
 * from the rows. The AppPreferences singleton and QuranApplication.pages are state shared with the
 * activity.
 */
package ae.soldavik.quraan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;
import ae.soldavik.quraan.customwidgetactions.SeekBarHint;
import ae.soldavik.quraan.model.VersaWRTPage;
import backend.BackendServer;
import prefs.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The reader on the shipped database: its 604 pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as on a device, so a page fills the screen
public class FullscreenActivityTest {
    /**
     * Both fields are replaced in openReader before every test, so no test sees another test's
     * activity.
     */
    private FullscreenActivity reader;
    private RecyclerView pages;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Called before any reader is built, so that the activity's requests have a server to
        // answer them.
        BackendServer.shared();
    }

    /** Opens the reader as SplashActivity leaves it (the first reciter stored), and waits for its pages. */
    @Before
    public void openReader() throws Exception {
        // Stored before the activity is built, because setup() runs the activity's creation.
        AppPreferences.getInstance().setReciterId("1");
        reader = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        pages = reader.findViewById(R.id.rlvSurahList);
        // Up to 100 rounds of 100 ms of looper time plus a 20 ms real sleep, about 10 s of looper
        // time in all; stops as soon as one row is attached.
        for (int i = 0; i < 100 && pages.getChildCount() == 0; i++) {
            idle(100);
            Thread.sleep(20);
        }
        // A further 500 ms runs tasks posted after the first layout, so rows are fully bound
        // before the asserts.
        idle(500);
    }

    static void idle(long ms) {
        // Advances the paused looper's clock by ms and runs every task due by then; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private TextView pageText(int child) {
        // The index counts attached child views, not adapter positions, so after a scroll child 0
        // is the first visible row.
        return pages.getChildAt(child).findViewById(R.id.tvAyathFirst);
    }

    private static int background(View view) {
        // Throws ClassCastException if the row's background is not a plain colour drawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void opensOnTheFirstPageAndTheSeekBarMovesToAnother() {
        assertEquals(604, pages.getAdapter().getItemCount());
        String first = pageText(0).getText().toString();
        assertTrue(first, first.startsWith("الفاتحة"));
        assertTrue(first, first.contains("ٱلۡحَمۡدُ"));
        assertEquals("Al-Fatihah", ((TextView) reader.findViewById(R.id.tvPageNumber)).getText().toString());
        assertEquals("Juz : 1", ((TextView) reader.findViewById(R.id.tvStickyJuzNo)).getText().toString());

        // a drag of the seek bar ends on progress 300: page 300, which opens with 18:54
        SeekBarHint seekBar = reader.findViewById(R.id.rvSeekBarhint);
        // setProgress fires no touch callbacks, so the test calls onStopTrackingTouch itself, as
        // the end of a drag would.
        seekBar.setProgress(300);
        seekBar.onStopTrackingTouch(seekBar);
        idle(500);
        // Progress 300 lands on position 299 because adapter positions start at zero while page
        // numbers start at one.
        assertEquals(299, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        String middle = ((TextView) pages.getChildAt(0).findViewById(R.id.tvAyath)).getText().toString(); // past the first two
        assertTrue(middle, middle.startsWith("وَلَقَدۡ ") && middle.contains("جَدَلٗا  ﴿٥٤﴾"));
    }

    @Test
    public void aFingerScrollOnTheFirstPageMovesTheReader() {
        long down = SystemClock.uptimeMillis();
        // Pressed at y 400, then moved to 340, 280, 220 and 160 at 60, 120, 180 and 240 ms, and
        // lifted at 300 ms: a 240 px upward drag that scrolls the list forward.
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 400, 0));
        for (int y = 340; y >= 160; y -= 60) {
            pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - y, MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 160, 160, 0));
        idle(500);

        assertTrue(pages.computeVerticalScrollOffset() > 0);
        // Also checks that the gesture did not close the reader.
        assertFalse(reader.isFinishing());
    }

    @Test
    public void nightModeAndAColourThemeRecolourThePage() {
        View row = pages.getChildAt(0);
        // Opaque white before night mode is turned on.
        assertEquals(0xFFFFFFFF, background(row));

        reader.findViewById(R.id.rvNighMode).performClick();
        idle(300);
        // Re-read after the toggle, because the recolour may rebind or replace the row view.
        row = pages.getChildAt(0);
        assertTrue(AppPreferences.getInstance().isNightMode());
        assertEquals(0xFF000000, background(row));
        assertEquals(0xFFFFFFFF, pageText(0).getCurrentTextColor());

        // Turning night mode off first means the yellow theme's colours are checked on their own,
        // without night colours on top.
        reader.findViewById(R.id.rvNighMode).performClick();
        reader.findViewById(R.id.imgYellow).performClick();
        idle(300);
        assertEquals(reader.getColor(R.color.bg_golden_yellow), background(pages.getChildAt(0)));
        assertEquals(0xFF000000, pageText(0).getCurrentTextColor());
    }

    @Test
    public void aLongPressOnAVerseOpensItsMenu() throws Exception {
        TextView text = pageText(0);
        long down = SystemClock.uptimeMillis();
        // Pressed and released at the same point, so the event reads as a press and not as a
        // scroll.
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 300, 0));
        Thread.sleep(600); // the reader times the press by the wall clock
        text.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 200, 300, 0));
        idle(300);

        // The popup is looked up on the application's shadow, because the reader holds no
        // reference to it.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("Share", ((TextView) menu.getContentView().findViewById(R.id.tvhradPressShare)).getText().toString());
        assertEquals("Notes", ((TextView) menu.getContentView().findViewById(R.id.tvhradPressSave)).getText().toString());
    }

    /** 2:1 with the opening line written before its own text (as a verse update may give it): its own text keeps its marks. */
    @Test
    public void aFirstVerseHoldingTheOpeningLineKeepsItsMarks() {
        // Page index 1 is page 2, and its verse 0 is 2:1; the edit writes straight into the shared
        // static page list.
        VersaWRTPage verse = QuranApplication.pages.get(1).getVersedetails().get(0);
        String title = verse.getVerseTitle();
        verse.setVerseTitle(QuranApplication.pages.get(0).getVersedetails().get(0).getVerseTitle() + " " + title);
        // Only row 1 is rebound, and idling lets that rebind and its layout run.
        pages.getAdapter().notifyItemChanged(1);
        idle(500);
        // findViewByPosition is used instead of getChildAt because child order need not match
        // adapter position; it returns null if position 1 is not laid out.
        String page = ((TextView) pages.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvAyathFirst)).getText().toString();
        // The verse's own text must appear unchanged, preceded by three spaces and followed by
        // one.
        assertTrue(page, page.contains("   " + title + " "));
    }
}
