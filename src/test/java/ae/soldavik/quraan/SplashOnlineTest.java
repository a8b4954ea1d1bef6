/*
 * Runs the splash screen once against the backend replacement and checks what the first run leaves
 * behind. The sticky connectivity broadcast is sent before the splash is built, so any receiver it
 * registers for that action gets it at once. StartApp.nextStarted then advances the looper until
 * the splash starts its next screen. After that the test checks the ONESHOT flag, the stored
 * tafsir and translator, the reciter name and the selected translators against what the
 * replacement serves.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SplashActivity;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslatorObject;
import app.core.ObjectCache;
import app.core.QuranDataManager;
import backend.BackendServer;
import prefs.AppPreferences;

/** First run with the backend replacement: the splash syncs reciters, translators and tafsirs, then opens the reader. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashOnlineTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Called once for the class, before any test builds an activity.
        BackendServer.shared();
    }

    @Test
    public void firstRunStoresTheServedDefaultsAndOpensTheReader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ObjectCache cache = new ObjectCache(context);
        // ONESHOT starts out false, so the true read after the splash must have been set by this
        // first run.
        assertFalse(cache.getBoolean("ONESHOT"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If nothing is started within StartApp's wait, next is null and the next line fails with
        // a NullPointerException rather than an assertion message.
        Intent next = StartApp.nextStarted(splash);

        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cache.getBoolean("ONESHOT"));
        assertEquals("Sample Notes", cache.getObject("TAFSIRARRAY", TafsirObject.class).getName());
        assertEquals(1, cache.getObject("translatorarray", TranslatorObject.class).getId());
        assertEquals("Sample Reciter", AppPreferences.getInstance().getReciterNameEnglish());
        // Exactly one translator must end up selected after the sync.
        assertEquals(1, QuranDataManager.getInstance(context).getSelectedTranslators().size());
    }
}
