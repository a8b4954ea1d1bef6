/*
 * Tests the push-message service: a message naming a chapter and verse must post a notification
 * whose tap opens the reader at that verse, and a new token must register the device with the
 * backend. Unlike the other tests, this class starts its own backend replacement and keeps it, so
 * that it can read the devices the app registered.
 */
package ae.soldavik.quraan.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ae.soldavik.quraan.activity.FullscreenActivity;
import backend.BackendServer;
import prefs.AppPreferences;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Push messages (handed to the manifest's messaging service as the push stand-in would) and the device registration. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private static BackendServer server;

    /** This JVM's backend replacement, kept to look at the devices it stored. */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        server.start();
        // Once the app is pointed at this server, the registration request lands in its devices
        // map.
        server.pointAppHere();
    }

    @Test
    public void aPushForAVerseNotifiesAndItsTapOpensTheReaderAtThatVerse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // The chapter and verse arrive as strings in the message data and must come out as the
        // ints 112 and 1 on the tap intent.
        service.onMessageReceived(new RemoteMessage(Map.of("body", "Read Al-Ikhlas today", "chapterNo", "112", "verseNo", "1")));

        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Read Al-Ikhlas today", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FullscreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("NotificationPlay", tap.getStringExtra("NotificationType"));
        assertEquals(112, tap.getIntExtra("chapterNo", -1));
        assertEquals(1, tap.getIntExtra("verseNo", -1));
    }

    @Test
    public void aNewTokenRegistersTheDeviceWithTheBackend() throws Exception {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        // Both tokens belong to this one device id, so the check further down expects a single
        // entry holding the last token.
        service.onNewToken("");
        service.onNewToken("token-1");
        String device = AppPreferences.getInstance().getDeviceId();
        long end = System.currentTimeMillis() + 10000;
        // Runs for up to 10 s of wall-clock time, idling the main looper so that callbacks can
        // run, until the server has stored this device's id.
        while (!server.devices.containsKey(device) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, server.devices.size());
        assertEquals("token-1", server.devices.get(device).get("DeviceToken").getAsString());
        assertEquals("ADR", server.devices.get(device).get("DeviceType").getAsString());
    }
}
