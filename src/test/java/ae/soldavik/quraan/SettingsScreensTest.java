/*
 * Follows each Settings row to the screen it opens and back again, with the main looper paused.
 * The help row starts the tutorial for a result, and that result is handed back to Settings by
 * hand through receiveResult. The share screen is built from the recorded intent and polled while
 * its background work runs. The tafsir and translation lists must store the chosen entry in
 * ObjectCache. The last group opens login for a result. Rows are found with the helpers in
 * SettingsJobTest, and test data is seeded through the QuranDataManager and AppPreferences
 * singletons.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import ae.soldavik.quraan.activity.SettingTafsirActivity;
import ae.soldavik.quraan.activity.SettingsActivity;
import ae.soldavik.quraan.activity.SettingsTranslationActivity;
import ae.soldavik.quraan.activity.TutorialActivity;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.sharead.ShareAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.core.ObjectCache;
import app.core.QuranDataManager;
import prefs.AppPreferences;

/** The screens the Settings rows open: help (tutorial), share, tafsir and translation. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsScreensTest {

    @Test
    public void helpRowPagesThroughTutorialAndReadNowClosesSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row tagged 1 starts the tutorial for a result; building TutorialActivity from the
        // recorded intent gives it the same extras Settings sent.
        SettingsJobTest.clickRow(settings, 1);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, started.intent).setup().get();

        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        View readButton = tutorial.findViewById(R.id.btnreadNow);
        // The loop checks visibility before each move, so the button must stay hidden on pages 0
        // to 5 and may show only after the seventh page, index 6, is current.
        assertEquals(7, pager.getAdapter().getCount());
        for (int page = 1; page < 7; page++) {
            assertEquals(View.GONE, readButton.getVisibility());
            pager.setCurrentItem(page, false);
            // setCurrentItem posts its page-change work, and the paused looper runs it only here,
            // before the next visibility check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, readButton.getVisibility());

        readButton.performClick();
        assertTrue(tutorial.isFinishing());
        // Robolectric does not pass results between activities on its own, so the tutorial's
        // result code and data are delivered to Settings here.
        shadowOf(settings).receiveResult(started.intent, shadowOf(tutorial).getResultCode(), shadowOf(tutorial).getResultIntent());
        assertTrue("a read tutorial closes Settings", settings.isFinishing());
    }

    @Test
    public void shareRowOpensChooserWithAppLink() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row tagged 2 uses a plain startActivity, so the share screen comes from
        // getNextStartedActivity rather than the for-result list.
        SettingsJobTest.clickRow(settings, 2);
        Activity share = Robolectric.buildActivity(ShareAppActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        // The share image goes to MediaStore (the first insert gets id 1). Its stream is given here: without
        // --add-opens java.base/java.io the JVM keeps file descriptors closed to Robolectric.
        shadowOf(share.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayOutputStream());
        share.findViewById(R.id.share_button).performClick();
        // Polls for at most 100 rounds of 50 ms real sleep plus 50 ms of looper time, about five
        // seconds. The work runs off the main thread and posts back to the looper, so both the
        // sleep and the idle are needed.
        for (int i = 0; i < 100 && !share.isFinishing(); i++) {   // the share thread finishes the screen after the chooser
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and the shared text must end
        // with the app URL from preferences.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppPreferences.getInstance().getAppUrl()));
    }

    /** The verse detail reads the chosen tafsir and translator from ObjectCache under these keys. */
    @Test
    public void tafsirAndTranslatorChosenAreWhatVerseDetailReads() throws Exception {
        TafsirObject tafsir = new TafsirObject();
        // The tafsir and the translator both get id 2, so the ids read back from the cache show
        // which entry was chosen.
        tafsir.setId(2);
        tafsir.setName("Second tafsir");
        // Inserting through the data manager puts the entries in the data the list screens load,
        // so each one shows up as a row.
        QuranDataManager.getInstance(null).insertTafsirs(Collections.singletonList(tafsir));
        TranslatorObject translator = new TranslatorObject();
        translator.setId(2);
        translator.setTranslatorsName("Second translator");
        translator.setLanguagesTitle("English");
        QuranDataManager.getInstance(null).insertTranslators(Collections.singletonList(translator));

        chooseRow(Robolectric.buildActivity(SettingTafsirActivity.class).setup().get(), "Second tafsir");
        // The translation row's text is the translator name followed directly by the language
        // title in parentheses, with no space between them.
        chooseRow(Robolectric.buildActivity(SettingsTranslationActivity.class).setup().get(), "Second translator(English)");

        // A new ObjectCache on the app context reads the stored values rather than any object the
        // screens still hold.
        ObjectCache cache = new ObjectCache(AppPreferences.appContext);
        assertEquals(2, cache.getObject("TAFSIRARRAY", TafsirObject.class).getId());
        assertEquals(2, cache.getObject("translatorarray", TranslatorObject.class).getId());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Settings must show the chosen tafsir's name somewhere in its window.
        assertTrue(SettingsJobTest.findByText(settings.getWindow().getDecorView(), "Second tafsir") != null);
    }

    @Test
    public void backFromLoginLeavesSettingsOpen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ExpandableListView list = settings.findViewById(R.id.settings_listview);
        // The login entry is a group, not a child, so it is clicked through its group's packed
        // position with no view.
        int last = list.getExpandableListAdapter().getGroupCount() - 1; // the login row
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(last)), 0);
        ShadowActivity.IntentForResult login = shadowOf(settings).getNextStartedActivityForResult();
        // Login must be started with request code 4; the next line sends back a cancelled result
        // for that same intent.
        assertEquals(4, login.requestCode);
        // A cancelled result with no data, as backing out of login gives, must leave Settings
        // open, unlike the tutorial's result.
        shadowOf(settings).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertFalse(settings.isFinishing());
    }

    private static void chooseRow(Activity screen, String text) {
        // Lets the list screen's posted work run before the rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView);
        // The matched TextView sits two levels below the clickable row, so the click goes to its
        // grandparent; if the row layout changes how deep the text sits, this breaks.
        View row = SettingsJobTest.findByText(list, text);
        ((View) row.getParent().getParent()).performClick();
    }
}
