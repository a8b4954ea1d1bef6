/*
 * Checks the update prompt. FetchAppVersionFromGooglePlayStore reads the app_version default from
 * remote config and reports to its ApiCallback: "update" for 61 and an empty string for 60 in
 * these tests. When it reports "update", the activity it was given starts CardUpdateActivity.
 * checkForUpdate runs the check and waits for the answer. The tests build the card screen from the
 * started intent, find the current card's button through the pager's fragment tag and click
 * through to a Play Store view intent, in English and in Arabic. The static autoScrollEnabled flag
 * is set before each test, and the third test clears it.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.card.CardModel;
import ae.soldavik.quraan.card.CardUpdateActivity;
import ae.soldavik.quraan.card.FetchAppVersionFromGooglePlayStore;
import api.ApiCallback;
import backend.BackendServer;
import prefs.AppPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The update prompt the reader shows at start when the remote app_version is above the app's. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdatePromptTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend replacement is started for the whole class, before any test runs.
        BackendServer.shared();
    }

    /** The reader in front (it sets autoScrollEnabled while shown); Android creates the manifest's Picasso provider. */
    @Before
    public void readerInFront() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The flag is static and would carry over between tests in the same JVM, so it is set here
        // to undo the test that clears it.
        FullscreenActivity.autoScrollEnabled = true;
    }

    private static String checkForUpdate(Activity reader) throws InterruptedException {
        // A one-element array lets the anonymous callback store its answer; null means no answer
        // has come yet.
        String[] result = new String[1];
        // The check starts from the constructor alone; the object itself is not kept.
        new FetchAppVersionFromGooglePlayStore(reader, new ApiCallback() {
            public void onSuccess(String response) { result[0] = response; }
            // Errors are ignored, so a failed check leaves result[0] null.
            public void onError(String code, String message) { }
            public void onProgressUpdate(String... values) { }
        });
        DailyCardsTest.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aRemoteVersionAboveTheAppsShowsTheUpdateCardsWithTheStoreButton() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("app_version", 60L));
        // With app_version 60 the answer is an empty string and no screen is started.
        assertEquals("", checkForUpdate(reader));
        assertNull(shadowOf(reader).getNextStartedActivity());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("app_version", 61L));
        // With 61 the answer is "update", and the card screen must have been started from the
        // given activity.
        assertEquals("update", checkForUpdate(reader));
        Intent toCards = shadowOf(reader).getNextStartedActivity();
        assertEquals(CardUpdateActivity.class.getName(), toCards.getComponent().getClassName());

        CardUpdateActivity cards = Robolectric.buildActivity(CardUpdateActivity.class, toCards).setup().get();
        // Two seconds of looper time let the card screen run its posted and delayed work, so the
        // pager's fragments exist before the button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button store = cards.findViewById(R.id.update);
        assertEquals("Update", store.getText().toString());
        store.performClick();
        Intent toStore = shadowOf(cards).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toStore.getAction());
        // The store button opens a view intent whose host is play.google.com.
        assertEquals("play.google.com", toStore.getData().getHost());
    }

    @Test
    public void inArabicNextOnTheFirstCardMovesToTheNextCardAndTheLastOpensTheStore() throws Exception {
        // Arabic is set before the activities are built, so both read it when they are created.
        AppPreferences.getInstance().setArabic(true);
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("app_version", 61L));
        assertEquals("update", checkForUpdate(reader));
        CardUpdateActivity cards = Robolectric.buildActivity(CardUpdateActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Button next = shownButton(cards);
        // In Arabic the first card's button is the next button, and clicking it moves the pager
        // instead of opening the store.
        assertEquals("التالي", next.getText().toString());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Moving to the next card must start nothing.
        assertNull(shadowOf(cards).getNextStartedActivity());
        Button store = shownButton(cards);
        assertEquals("تحديث", store.getText().toString());
        store.performClick();
        assertEquals("play.google.com", shadowOf(cards).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void withTheReaderNotInFrontTheCheckStillAnswers() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("app_version", 61L));
        // With the flag cleared, the same 61 that gave "update" in the other tests gives an empty
        // answer, and nothing is started.
        FullscreenActivity.autoScrollEnabled = false;
        assertEquals("", checkForUpdate(reader));
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void inArabicTheCardsKeepTheirOrderWhenTheScreenIsCreatedAgain() throws Exception {
        AppPreferences.getInstance().setArabic(true);
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("app_version", 61L));
        assertEquals("update", checkForUpdate(reader));
        ActivityController<CardUpdateActivity> cards = Robolectric.buildActivity(CardUpdateActivity.class, shadowOf(reader).getNextStartedActivity()).setup();
        // The static list is copied before recreate, so the comparison runs against a snapshot
        // even if the same list object is changed in place; List equality checks the elements in
        // order.
        List<CardModel> shown = new ArrayList<>(CardUpdateActivity.lstCardModel);
        // recreate destroys the activity and creates it again, as a configuration change would.
        cards.recreate();
        assertEquals(shown, CardUpdateActivity.lstCardModel);
    }

    /** The button of the card the pager shows (FragmentPagerAdapter tags each page with the pager's id and its position). */
    private static Button shownButton(CardUpdateActivity cards) {
        int shown = ((ViewPager) cards.findViewById(R.id.viewPager)).getCurrentItem();
        // The page's tag is "android:switcher:", the pager's id, a colon and the current position;
        // for position 1 that gives "android:switcher:" + R.id.viewPager + ":1".
        return cards.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + shown).getView().findViewById(R.id.update);
    }
}
