/*
 * Drives the reader screen under Robolectric with a paused main looper, pressing its buttons to
 * start the index, go-to and settings screens for a result. Each test builds the started screen
 * from the captured intent and works its lists, search box or wheel. It then hands that screen's
 * result back to the reader and checks the chapter:verse that QuranDataManager highlights, and the
 * page text now in view. The backend is obtained once for the class, and each test opens a fresh
 * reader with reciter "1" already set. The helpers open and returnToReader work as a pair: the
 * first stores the start request in started[0], and the second replays that request.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.IndexActivty;
import ae.soldavik.quraan.activity.ReadPopActivity;
import ae.soldavik.quraan.activity.SettingsActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

/** [F] The index, its search, the go-to wheel and the side menu, started from the reader's own buttons. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as on a device, so a reader page fills the screen
public class IndexSearchTest {

    private FullscreenActivity reader;

    /**
     * Runs once before any test in the class, so every reader built in openReader finds the shared
     * backend already obtained.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    @Before
    public void openReader() throws Exception {
        // Set before the activity is built, because setup() runs the reader's whole start-up with
        // this preference already in place.
        AppPreferences.getInstance().setReciterId("1"); // as the splash leaves it
        reader = Robolectric.buildActivity(FullscreenActivity.class, new Intent()).setup().get();
        // The reader's loading work posts back to the main looper, which in PAUSED mode only runs
        // when it is idled.
        idle();
    }

    /**
     * Ten rounds of 100 ms of looper time with 20 ms of real sleep: one simulated second and about
     * 200 ms of wall time. The sleep gives other threads real time to post their results, and the
     * next round then runs them.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Presses a reader button that starts a screen for a result, and builds that screen from the intent. */
    private <T extends Activity> T open(int button, Class<T> type, IntentForResult[] started) throws Exception {
        reader.findViewById(button).performClick();
        // The request is handed back through the array, since the method already returns the
        // screen; returnToReader later needs its intent to route the result to the right request.
        started[0] = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(type.getName(), started[0].intent.getComponent().getClassName());
        // Building from the same intent lets the screen read whatever extras the reader put on it.
        T screen = Robolectric.buildActivity(type, started[0].intent).setup().get();
        idle();
        return screen;
    }

    /** Hands the screen's result back to the reader and reads the verse it now highlights. */
    private String returnToReader(Activity screen, IntentForResult started) throws Exception {
        // The screen must have called finish() after the tap; its result code and data are then
        // read from its shadow.
        assertTrue(screen.isFinishing());
        // Robolectric finds the request code by matching the original start intent and calls the
        // reader's onActivityResult with it.
        shadowOf(reader).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        QuranDataManager data = QuranDataManager.getInstance(reader);
        // Formatted as "chapter:verse", for example "114:1" after choosing the last surah.
        return data.getHighlightedChapter() + ":" + data.getHighlightedVerse();
    }

    /** The text of the reader's page (from 1, past the first three) when it is on screen, else the pages that are. */
    private String pageOnScreen(int number) {
        // Adapter positions start at 0 and page numbers at 1, so page 604 is at position 603.
        LinearLayoutManager layout = (LinearLayoutManager) ((RecyclerView) reader.findViewById(R.id.rlvSurahList)).getLayoutManager();
        int first = layout.findFirstVisibleItemPosition(), last = layout.findLastVisibleItemPosition();
        // When the page is off screen, the message names the visible pages, so a failed assertion
        // shows where the reader actually landed.
        if (number - 1 < first || number - 1 > last) return "pages " + (first + 1) + "-" + (last + 1) + " on screen";
        return ((TextView) layout.findViewByPosition(number - 1).findViewById(R.id.tvAyath)).getText().toString();
    }

    @Test
    public void indexListsTheSurahsAndASurahJuzOrHizbReturnsTheReaderOnItsPage() throws Exception {
        // One slot, reused by each open/returnToReader pair in this test.
        IntentForResult[] started = new IntentForResult[1];
        IndexActivty index = open(R.id.rvIndexList, IndexActivty.class, started);
        RecyclerView surahs = index.findViewById(R.id.recycler_view_surah);
        // One row for each of the 114 surahs.
        assertEquals(114, surahs.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to it and idled first.
        surahs.scrollToPosition(113);
        idle();
        surahs.findViewHolderForAdapterPosition(113).itemView.findViewById(R.id.surahListRootLayout).performClick();
        assertEquals("114:1", returnToReader(index, started[0]));
        // The result also has to move the reader's pages so that page 604 is in view.
        String page = pageOnScreen(604);
        assertTrue(page, page.contains("الناس")); // An-Nas's title on its page

        // Each round trip needs a new index screen, because the previous one finished.
        index = open(R.id.rvIndexList, IndexActivty.class, started);
        index.findViewById(R.id.button21).performClick(); // Juz tab
        RecyclerView juz = index.findViewById(R.id.recycler_view_juz);
        // Position 29 is juz 30, counting from 0.
        juz.scrollToPosition(29);
        idle();
        View row = juz.findViewHolderForAdapterPosition(29).itemView;
        assertEquals("582", ((TextView) row.findViewById(R.id.juzNumber)).getText().toString()); // the page juz 30 starts on
        row.findViewById(R.id.juzListRootLayout).performClick();
        assertEquals("78:1", returnToReader(index, started[0])); // juz 30 starts at 78:1
        page = pageOnScreen(582);
        assertTrue(page, page.startsWith("النبأ"));

        index = open(R.id.rvIndexList, IndexActivty.class, started);
        index.findViewById(R.id.button23).performClick(); // Hizb tab, in the same list
        juz = index.findViewById(R.id.recycler_view_juz);
        // Position 59 is hizb 60, because the Hizb tab refills the same recycler view.
        juz.scrollToPosition(59);
        idle();
        row = juz.findViewHolderForAdapterPosition(59).itemView;
        assertEquals("591", ((TextView) row.findViewById(R.id.juzNumber)).getText().toString());
        row.findViewById(R.id.juzListRootLayout).performClick();
        assertEquals("87:1", returnToReader(index, started[0])); // hizb 60 starts at 87:1
        page = pageOnScreen(591);
        assertTrue(page, page.contains("الأعلى")); // after At-Tariq on the same page
    }

    @Test
    public void searchListsMatchingVersesHighlightedWithDiacriticsIgnored() throws Exception {
        IntentForResult[] started = new IntentForResult[1];
        IndexActivty index = open(R.id.rvIndexList, IndexActivty.class, started);
        // Clicks the search field before choosing the tab and setting the query.
        index.findViewById(R.id.searchView).performClick();
        index.findViewById(R.id.button222).performClick(); // Ayah tab
        androidx.appcompat.widget.SearchView search = index.findViewById(R.id.searchView);
        search.setQuery("الحمد", false); // 1:2 reads ٱلۡحَمۡدُ
        idle();
        ListView verses = index.findViewById(R.id.pinnedSectionListView_verse);
        assertTrue(index.findViewById(R.id.search_layout).isShown());
        // 28 verses match once diacritics are ignored.
        assertEquals(28, verses.getAdapter().getCount());
        View row = verses.getChildAt(0);
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.text)).getText();
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only the matched word is coloured, with a single span.
        assertEquals(1, marks.length);
        // The span covers the word as written in the verse, diacritics included, even though the
        // query had none.
        assertEquals("ٱلۡحَمۡدُ", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());

        search.setQuery("أعوذ", false); // hamza folded on both sides: 2:67 ... 113:1, 114:1
        idle();
        assertEquals(7, verses.getAdapter().getCount());

        // A query with no match must empty both the adapter and the visible rows.
        search.setQuery("كتابز", false);
        idle();
        assertEquals(0, verses.getAdapter().getCount());
        assertEquals(0, verses.getChildCount());

        index.findViewById(R.id.button212).performClick(); // Surah tab: a query again after one with no match
        // The middle query matches nothing. The last one checks that a matching query after an
        // empty result fills the list again.
        for (String query : new String[] {"fal", "falz", "fal"}) {
            search.setQuery(query, false);
            idle();
        }
        // Two surahs match "fal".
        assertEquals(2, ((ListView) index.findViewById(R.id.pinnedSectionListView_chapeter)).getAdapter().getCount());
        index.findViewById(R.id.button222).performClick();
        search.setQuery("الحمد", false);
        idle();
        // The first verse row is 1:2, so tapping it must bring the reader there.
        verses.getChildAt(0).findViewById(R.id.lvAutosearchCell).performClick();
        assertEquals("1:2", returnToReader(index, started[0]));
    }

    @Test
    public void wheelPositionReturnsTheReaderThere() throws Exception {
        IntentForResult[] started = new IntentForResult[1];
        // The go-to screen is also started for a result, from the reader's read button.
        ReadPopActivity goTo = open(R.id.rvReadSurah, ReadPopActivity.class, started);
        goTo.findViewById(R.id.tvReadPopSurah).performClick();
        ((WheelView) goTo.findViewById(R.id.wheelView)).setCurrentItem(113); // An-Nas
        goTo.findViewById(R.id.done_btn).performClick();
        goTo.findViewById(R.id.tvReadPopuPAyah).performClick();
        // With no wheel move, done keeps what the wheel showed. The label reads "6", the surah's
        // last ayah.
        goTo.findViewById(R.id.done_btn).performClick(); // OK on what the wheel shows, its last ayah
        assertEquals("6", ((TextView) goTo.findViewById(R.id.tvReadPopuPAyah)).getText().toString());
        goTo.findViewById(R.id.tvReadPopSurah).performClick();
        ((WheelView) goTo.findViewById(R.id.wheelView)).setCurrentItem(112); // Al-Falaq
        goTo.findViewById(R.id.done_btn).performClick();
        goTo.findViewById(R.id.tvReadPopuPAyah).performClick();
        ((WheelView) goTo.findViewById(R.id.wheelView)).setCurrentItem(3); // ayah 4
        goTo.findViewById(R.id.done_btn).performClick();
        goTo.findViewById(R.id.submitTv).performClick();
        // Submitting returns surah 113, ayah 4 to the reader.
        assertEquals("113:4", returnToReader(goTo, started[0]));
    }

    @Test
    public void sideMenuOpensFromReaderAndIndexAndItsSettingsRowOpensSettings() throws Exception {
        // The menu opens on the reader itself; no other screen is started for it.
        reader.findViewById(R.id.rvMenu).performClick();
        idle();
        assertTrue(reader.findViewById(R.id.drawer_layoutMenu).isShown());
        reader.findViewById(R.id.lvSetings).performClick();
        IntentForResult settings = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The settings screen is requested with request code 6.
        assertEquals(6, settings.requestCode);

        // A fresh one-slot array, since no result is handed back from the index here.
        IndexActivty index = open(R.id.rvIndexList, IndexActivty.class, new IntentForResult[1]);
        index.findViewById(R.id.imgMenu).performClick();
        idle();
        assertTrue(index.findViewById(R.id.drawer_layoutMenu).isShown());
        // The index's own menu starts the settings screen the same way.
        index.findViewById(R.id.lvSetings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(index).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
