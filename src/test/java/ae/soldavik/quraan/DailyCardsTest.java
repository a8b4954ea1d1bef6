/*
 * Robolectric tests that drive the daily card deck from start to finish against a backend running
 * in the same process. The splash screen leads to the reader, and the reader's card load starts
 * FenreLinActivity. The tests then check that answering cards removes them from the static
 * FenreLinActivity.cards list and that the backend afterwards reports none unanswered. The looper
 * is paused, so nothing posted to the main thread runs until a test idles it; waitFor, settle and
 * tap do that pumping. englishDeck gives a case its own device id, so answers made there do not
 * touch another case's cards.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SplashActivity;
import ae.soldavik.quraan.fenrelin.FenreLinActivity;
import ae.soldavik.quraan.model.RequestObject;
import api.ApiCallback;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.fenrelin.ui.CardQuestionFragment;
import app.fenrelin.ui.CardYesNoFragment;
import app.fenrelin.ui.VerseLoadTask;
import backend.BackendServer;
import prefs.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The daily cards (FenreLinActivity) the reader opens from the backend replacement's AudibleBook/Getcards. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyCardsTest {

    /**
     * This is the intent action that permission requests are started with; the first test skips
     * such intents when it looks for the deck intent.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Runs once for the whole class, before the per-test setup and before any test.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    /** Android creates the manifest's providers at start; Robolectric does not. */
    @Before
    public void startPicasso() {
        // Robolectric builds a fresh application for each test, so the provider is registered
        // again before every test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper (frames, animations, callbacks) while the app's threads and the server answer. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds. When it passes, the loop simply ends without failing, so
        // callers assert afterwards when the condition matters.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the paused main looper's clock by 100 ms and runs whatever fell
            // due. The 20 ms real sleep then gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Lets a card's entrance animation play out, as a user reading it would. */
    static void settle() {
        // Advances the main looper's clock by 3 seconds and runs everything scheduled within that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Returns the first fragment of the given type whose view exists. It returns null when there
     * is none or its view is not yet created, so callers poll it with waitFor, both for arrival
     * and for removal.
     */
    static <T extends Fragment> T page(FenreLinActivity deck, Class<T> type) {
        for (Fragment f : deck.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** A finger's tap, which a disabled button ignores (performClick does not). */
    static void tap(View view) {
        // Both events share one time and the point (1,1) inside the view. Idling afterwards runs
        // the click, which the view posts to the looper on ACTION_UP rather than running at once.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent with which the reader's card load opens the deck. */
    private static Intent deckIntent() throws InterruptedException {
        // Static fields are not reset along with the application, so these flags are set to known
        // values before each load.
        FenreLinActivity.exitRequested = false;
        FullscreenActivity.autoScrollEnabled = true;
        // A plain activity serves as the host, so the intent the load starts can be read back from
        // it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback does nothing; only the started intent is of interest.
        new VerseLoadTask(host, new ApiCallback() {
            public void onSuccess(String response) { }
            public void onError(String code, String message) { }
            public void onProgressUpdate(String... values) { }
        }).start();
        return StartApp.nextStarted(host);
    }

    /** Loads the English deck for a device of its own, so its answers leave the other cases' cards unanswered. */
    private static ActivityController<FenreLinActivity> englishDeck(String deviceId) throws InterruptedException {
        // commit writes synchronously, so the load that deckIntent runs next already sees this
        // device id.
        RuntimeEnvironment.getApplication().getSharedPreferences("SurahPref", Context.MODE_PRIVATE).edit().putString("deviceId", deviceId).commit();
        // The controller is returned unbuilt, so a caller can change executors before setup, as
        // the closed-deck case does.
        return Robolectric.buildActivity(FenreLinActivity.class, deckIntent());
    }

    /**
     * Asks the backend for the cards of language 1 and the current device id. It returns a
     * one-element array holding the body, "error " plus the code, or null if 10 seconds pass with
     * no answer.
     */
    private static String[] unansweredCards() throws InterruptedException {
        RequestObject request = new RequestObject();
        request.setLangId(1);
        request.setDeviceId(AppPreferences.getInstance().getDeviceId());
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // reads.
        String[] body = new String[1];
        NotificationHelper.getInstance(RuntimeEnvironment.getApplication()).postRequestObject(new ApiCallback() {
            public void onSuccess(String response) { body[0] = response; }
            public void onError(String code, String message) { body[0] = "error " + code; }
            public void onProgressUpdate(String... values) { }
        }, ApiUrls.cardsUrl, request);
        waitFor(() -> body[0] != null);
        return body;
    }

    @Test
    public void theReaderOpensTheDeckAndAnsweredCardsAreSentAndRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A sticky broadcast is handed to any receiver registered later, so the app sees it even
        // if it registers afterwards.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Granting the permission up front means the app has no notification permission request to
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent toReader = StartApp.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        AppPreferences.getInstance().setTutorialStart(true);
        FullscreenActivity reader = Robolectric.buildActivity(FullscreenActivity.class, toReader).setup().get();

        // the reader's update check finds no newer version, so it loads the cards and opens the deck;
        // the reciter list's storage-permission request, which may come first, is left unanswered
        Intent toDeck = StartApp.nextStarted(reader);
        while (toDeck != null && REQUEST_PERMISSIONS.equals(toDeck.getAction())) toDeck = StartApp.nextStarted(reader);
        // Once any permission requests are skipped, the next intent must target the deck, and this
        // device's load found two cards.
        assertEquals(FenreLinActivity.class.getName(), toDeck.getComponent().getClassName());
        assertEquals(2, FenreLinActivity.cards.size());
        FenreLinActivity deck = Robolectric.buildActivity(FenreLinActivity.class, toDeck).setup().get();

        // the user looks through the deck (each card plays its entrance once), then answers the first card
        ViewPager pager = deck.findViewById(R.id.viewPager);
        // The question fragment's view appears once the pager has built the second page. Moving
        // there and back, with settle in between, lets each card play its entrance.
        waitFor(() -> page(deck, CardQuestionFragment.class) != null);
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        View yesNo = page(deck, CardYesNoFragment.class).getView();
        // The test waits until the button shows its label and the entrance has finished before it
        // clicks.
        waitFor(() -> "Yes".contentEquals(((android.widget.Button) yesNo.findViewById(R.id.btnYes)).getText()));
        settle();
        yesNo.findViewById(R.id.btnYes).performClick();
        // A Yes answer drops that card from the static list and its page from the pager, leaving
        // the card of type 6.
        waitFor(() -> FenreLinActivity.cards.size() == 1 && page(deck, CardYesNoFragment.class) == null);
        assertEquals(6, FenreLinActivity.cards.get(0).getType());

        waitFor(() -> page(deck, CardQuestionFragment.class) != null);
        RecyclerView options = page(deck, CardQuestionFragment.class).getView().findViewById(R.id.recycler_view_Questions);
        // The three option rows must be laid out first. The second row is chosen, and idling
        // applies that choice before Submit is pressed.
        waitFor(() -> options.getChildCount() == 3);
        settle();
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page(deck, CardQuestionFragment.class).getView().findViewById(R.id.btnSubmit).performClick();
        // Submitting the last remaining card finishes the deck.
        waitFor(deck::isFinishing);

        assertTrue(FenreLinActivity.cards.isEmpty());
        assertTrue(deck.isFinishing());
        // The backend now holds no unanswered card for this device, so its reply is the empty JSON
        // array.
        assertEquals("[]", unansweredCards()[0]);

        // back in the reader, which suggests the first Sunnah reminder not switched on yet
        shadowOf(reader).receiveResult(toDeck, Activity.RESULT_OK, null);
        PopupWindow suggestion = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(reader.getString(R.string.al_baqara_alaram), ((TextView) suggestion.getContentView().findViewById(R.id.tvAlarmDtl)).getText().toString());

        // with every card answered, loading again opens nothing
        while (shadowOf(reader).getNextStartedActivity() != null) { }
        String[] result = new String[1];
        new VerseLoadTask(reader, new ApiCallback() {
            public void onSuccess(String response) { result[0] = response; }
            public void onError(String code, String message) { }
            public void onProgressUpdate(String... values) { }
        }).start();
        waitFor(() -> result[0] != null);
        // With nothing left to answer, the load succeeds with an empty body and starts no
        // activity.
        assertEquals("", result[0]);
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void skipClosesTheDeck() throws Exception {
        // With Arabic set, the load finds one card.
        AppPreferences.getInstance().setArabic(true);
        Intent toDeck = deckIntent();
        assertEquals(1, FenreLinActivity.cards.size());
        FenreLinActivity deck = Robolectric.buildActivity(FenreLinActivity.class, toDeck).setup().get();
        View skip = deck.findViewById(R.id.btnSkipAll);
        // The skip button is polled until it becomes visible, and only then clicked.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        waitFor(deck::isFinishing);
        assertTrue(deck.isFinishing());
        // Skipping finishes the deck but leaves its card in the static list.
        assertEquals(1, FenreLinActivity.cards.size());
    }

    @Test
    public void cardRequestsFailingAfterTheDeckIsClosedAreIgnored() throws Exception {
        ActivityController<FenreLinActivity> controller = englishDeck("closed-deck");
        // AsyncTasks started from here on are held in this executor until runAll. The card load
        // inside englishDeck has already run, so only the requests made by the deck itself are
        // held.
        PausedExecutorService network = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(network);
        FenreLinActivity deck = controller.setup().get();
        waitFor(() -> page(deck, CardYesNoFragment.class) != null && page(deck, CardQuestionFragment.class) != null);

        // the connection drops and the user leaves the deck before the cards' requests fail
        shadowOf((ConnectivityManager) deck.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().stop().destroy();
        assertEquals(2, network.runAll());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSecondTapWhileTheAnswerIsSentRemovesOnlyThatCard() throws Exception {
        // the user looks through the deck, then taps Yes on the first card twice before the answer's reply comes
        FenreLinActivity deck = englishDeck("double-tap").setup().get();
        ViewPager pager = deck.findViewById(R.id.viewPager);
        waitFor(() -> page(deck, CardQuestionFragment.class) != null);
        pager.setCurrentItem(1);
        settle();
        pager.setCurrentItem(0);
        Button yes = page(deck, CardYesNoFragment.class).getView().findViewById(R.id.btnYes);
        waitFor(() -> "Yes".contentEquals(yes.getText()));
        settle();

        // The executor is swapped only after the deck is shown, so only the answer requests wait
        // for runAll.
        PausedExecutorService network = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(network);
        // Both taps land before any reply. Because tap dispatches real touch events, a disabled
        // button ignores the second one.
        tap(yes);
        tap(yes);
        network.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // After the replies run, only the first card is gone, so one card of type 6 remains.
        assertEquals(1, FenreLinActivity.cards.size());
        assertEquals(6, FenreLinActivity.cards.get(0).getType());
    }
}
