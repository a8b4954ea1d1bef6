/*
 * Covers bookmarks from the reader's side: making them at a verse, listing and deleting them in
 * BookMarksActivity, opening one back in the reader, a saved note, and the server copy kept while
 * logged in. Runs with a paused main looper, so nothing the app posts to the main thread happens
 * until a test calls idle or waitFor. Screens the app starts are only recorded, so the tests build
 * each from the recorded intent and hand results back with receiveResult.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ae.soldavik.quraan.activity.BookMarksActivity;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;
import api.ApiCallback;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import backend.BackendServer;
import prefs.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * [J] Bookmarks made with the reader's bookmark button, listed, swiped away and opened in
 * BookMarksActivity; notes; the /api/Bookmark sync with the backend replacement when logged in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookmarksTest {

    private QuranDataManager data;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Obtains the server before any test runs; the tests reach it only through the app's own
        // requests.
        BackendServer.shared();
    }

    @Before
    public void setUp() {
        // Each test builds a reader, so this runs before every one.
        AppPreferences.getInstance().setReciterId("1"); // as the splash leaves it
        data = QuranDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() throws InterruptedException {
        // Ten passes advance the paused clock by 100 ms each, one second in all, with 20 ms real
        // sleeps between them for background work.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A reader moved to chapter:verse the way the index returns it (its result extras). */
    private static FullscreenActivity readerAt(int chapter, int verse) throws Exception {
        // Idling after the build lets the reader's start-up tasks finish before the index button
        // is clicked.
        FullscreenActivity reader = Robolectric.buildActivity(FullscreenActivity.class, new Intent()).setup().get();
        idle();
        reader.findViewById(R.id.rvIndexList).performClick();
        // Answering the recorded index start with these extras moves the reader as the index
        // would, with -1 for juz and page.
        Intent place = new Intent().putExtra("surahNumber", chapter).putExtra("versaNo", verse)
                .putExtra("JuzNo", -1).putExtra("pageNumber", -1);
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent, Activity.RESULT_OK, place);
        idle();
        return reader;
    }

    private static BookMarksActivity openBookmarks(FullscreenActivity reader, IntentForResult[] started) throws Exception {
        reader.findViewById(R.id.rvBookMarkButton).performClick();
        started[0] = shadowOf(reader).getNextStartedActivityForResult();
        // 5 is the request code the reader uses for the bookmark list; the recorded start goes
        // back to the caller so the list's result can later be handed back.
        assertEquals(5, started[0].requestCode);
        BookMarksActivity list = Robolectric.buildActivity(BookMarksActivity.class, started[0].intent).setup().get();
        idle();
        return list;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row becomes "chapter:verse", for example "112:2", so lists compare directly with
        // List.of.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            VersaWRTPage page = (VersaWRTPage) list.getAdapter().getItem(i);
            out.add(page.getChapterNumber() + ":" + page.getVerseNumber());
        }
        return out;
    }

    /** Drags the row at position leftwards, the way a finger opens its swipe menu. */
    private static void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // One down, two moves and an up on the row's vertical middle, from x 600 to 100 over 150
        // ms: 500 px leftwards, enough to open the row's menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y, 0));
    }

    @Test
    public void bookmarksFromTheReaderAreListedSwipedAwayAndOpenTheReader() throws Exception {
        // The first bookmark is made in its own reader at 112:2; the second reader, at 1:3, is the
        // one the list is opened from.
        readerAt(112, 2).findViewById(R.id.rvBookMarkMenu).performClick();
        FullscreenActivity reader = readerAt(1, 3);
        Date made = new Date();
        reader.findViewById(R.id.rvBookMarkMenu).performClick();
        SimpleDateFormat listed = new SimpleDateFormat("dd MMM yyyy-hh:mm a", Locale.ENGLISH); // as the list shows it
        List<String> moment = List.of(listed.format(made), listed.format(new Date())); // the minute may turn between

        IntentForResult[] started = new IntentForResult[1];
        BookMarksActivity screen = openBookmarks(reader, started);
        ListView list = screen.findViewById(R.id.list);
        assertEquals(List.of("1:3", "112:2"), rows(list)); // sorted by surah, the screen's first order
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.timestamp)).getText().toString();
        assertTrue(shown + " is not the moment of 1:3's bookmark " + moment, moment.contains(shown));

        // Deleting 1:3 must leave one row and one stored bookmark, checked in both the list and
        // the data manager.
        swipeLeft(list, 0);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick(); // delete button
        idle();
        assertEquals(List.of("112:2"), rows(list));
        assertEquals(1, data.getAllBookmarks().size());

        // Clicking 112:2 sets the list's result; handing it back with the original request makes
        // the reader highlight that verse.
        shadowOf(list).performItemClick(0);
        shadowOf(reader).receiveResult(started[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertEquals("112:2", data.getHighlightedChapter() + ":" + data.getHighlightedVerse());
    }

    @Test
    public void aNoteSavedOnAVerseShowsAgain() throws Exception {
        FullscreenActivity reader = readerAt(113, 2);
        // the Notes row of the reader's long-press pop-up calls showBookmarkNotes for the highlighted verse
        Method notes = FullscreenActivity.class.getDeclaredMethod("showBookmarkNotes");
        notes.setAccessible(true);
        notes.invoke(reader);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.etNotes)).setText("read at dawn");
        popup.getContentView().findViewById(R.id.btnAdd).performClick();

        // A second call opens a fresh pop-up, which must load the saved text for the same verse.
        notes.invoke(reader);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("read at dawn", ((EditText) popup.getContentView().findViewById(R.id.etNotes)).getText().toString());
    }

    @Test
    public void loggedInTheReadersBookmarkReachesTheBackendAndItsRemovalToo() throws Exception {
        // A new address per run keeps this user's bookmark list on the server empty at the start.
        String email = "reader" + System.nanoTime() + "@example.org";
        UserDtlObject user = new UserDtlObject();
        user.setEmail(email);
        user.setPassword("Secret#123");
        assertEquals("User Registered Successfully", call(ApiUrls.regUserUrl, user));
        data.setEmailId(email); // what LoginActivity stores on "Successfully logged in"
        UserDtlObject list = new UserDtlObject();
        // The list request names the user and book "1"; it is reused for every poll below.
        list.setEmailID(email);
        list.setAudibleBookId("1");

        FullscreenActivity reader = readerAt(114, 3);
        reader.findViewById(R.id.rvBookMarkMenu).performClick(); // PostBookmark, then GetBookmarkList
        // The post runs in the background, so the test polls the server's list until the bookmark
        // shows up.
        waitFor(() -> parse(call(ApiUrls.bookmarkListUrl, list)).size() == 1);
        BookMarkObject onServer = parse(call(ApiUrls.bookmarkListUrl, list)).get(0);
        assertEquals("114:3", onServer.getChapterId() + ":" + onServer.getVerseId());

        // A second press on the same verse removes the bookmark, and the server's list must become
        // empty.
        reader.findViewById(R.id.rvBookMarkMenu).performClick(); // DeleteBookmarkByVerse
        waitFor(() -> parse(call(ApiUrls.bookmarkListUrl, list)).isEmpty());
        assertEquals(0, parse(call(ApiUrls.bookmarkListUrl, list)).size());
    }

    private interface Check { boolean ok() throws Exception; }

    /**
     * Unlike AccountTest's helper this one does not fail on timeout; it returns after ten seconds
     * and lets the following assertion fail.
     */
    private static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static List<BookMarkObject> parse(String json) {
        // Gson reads the server's JSON array into BookMarkObject items.
        return new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<List<BookMarkObject>>() {}.getType());
    }

    /** One request through the app's NotificationHelper; the response body. */
    private static String call(String url, UserDtlObject body) throws Exception {
        // Same one-slot pattern as AccountTest.post, but errors keep the code, as "error <code>:
        // <message>".
        String[] result = new String[1];
        NotificationHelper.getInstance(RuntimeEnvironment.getApplication()).postUserDetails(new ApiCallback() {
            public void onSuccess(String response) { result[0] = response; }
            public void onError(String code, String message) { result[0] = "error " + code + ": " + message; }
            public void onProgressUpdate(String... values) { }
        }, url, body);
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
