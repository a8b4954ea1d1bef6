/*
 * Robolectric tests, with a paused main looper, of how the app starts when its backend cannot be
 * reached. Class setup points both base URLs at a loopback port that was free a moment earlier, so
 * with nothing listening there every request is refused. Two tests build SplashActivity and check
 * that the intent it starts targets FullscreenActivity, with stored tafsir and reciter values in
 * place. One of them binds an HTML-only server to that same port first. The third polls the tafsir
 * setting screen until its list appears.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SettingTafsirActivity;
import ae.soldavik.quraan.activity.SplashActivity;
import ae.soldavik.quraan.model.TafsirObject;
import app.core.ObjectCache;
import prefs.AppPreferences;

/** First run with no backend: the splash opens the reader, falls back to the database and says so. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashOfflineTest {

    @BeforeClass
    public static void noBackend() throws Exception {
        int port;
        // Binding to port 0 makes the operating system pick a free port; closing the socket at
        // once leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Set once for the whole class, so every test, and the server in the second test, reads
        // the same port from this property.
        System.setProperty("quraan.siteUrl", "http://127.0.0.1:" + port);
        System.setProperty("quraan.audioUrl", "http://127.0.0.1:" + port + "/audio/");
    }

    @Test
    public void withoutTheServerTheReaderOpensOnTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A sticky broadcast stays stored, so any receiver the splash registers afterwards still
        // receives this connectivity change.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = StartApp.nextStarted(splash);

        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(context.getString(R.string.nointernetConnection), ShadowToast.getTextOfLatestToast());
        ObjectCache cache = new ObjectCache(context);
        assertFalse(cache.getBoolean("ONESHOT"));
        assertEquals("Sample Notes", cache.getObject("TAFSIRARRAY", TafsirObject.class).getName());
        assertEquals("Sample Reciter", AppPreferences.getInstance().getReciterNameEnglish());
    }

    @Test
    public void aReciterListThatIsNoJsonStillOpensTheReader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // a page that is no JSON (a proxy's, say) answers every request on the app's address
        int port = URI.create(System.getProperty("quraan.siteUrl")).getPort();
        // Binding can succeed only while the port is still unused; if another process took it
        // after setup, create throws.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            byte[] body = "<html><body>Please sign in</body></html>".getBytes(StandardCharsets.UTF_8);
            // A 200 status with a fixed-length HTML body, so the request itself succeeds and only
            // its content is not JSON.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = StartApp.nextStarted(splash);
            assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Sample Reciter", AppPreferences.getInstance().getReciterNameEnglish());
        } finally {
            // Stopping with a zero delay frees the port at once, so tests run after this one again
            // find nothing listening.
            server.stop(0);
        }
    }

    @Test
    public void withoutTheServerTheTafsirSettingListsTheStoredTafsirs() throws Exception {
        AppPreferences.getInstance().setPlaying(true);   // the connectivity flag NetworkStateReceiver keeps
        SettingTafsirActivity screen = Robolectric.buildActivity(SettingTafsirActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // Each pass sleeps 50 ms of real time and then runs the main looper's pending tasks,
        // giving at most about 5 s for the adapter to be set.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {   // until the failed request is answered
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Throws a NullPointerException rather than failing the assert if the adapter never
        // appeared within the loop.
        assertEquals("Sample Notes", ((TafsirObject) list.getAdapter().getItem(0)).getName());
    }
}
