/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. A data message is
 * turned into JSON text, mapped by Gson onto a NotificationPayload, and shown as one local
 * notification. Where a tap on that notification leads depends on the payload's type and its
 * chapter and verse fields. A refreshed token is saved in the app preferences, and then the device
 * is registered again through QuranDataManager.
 */
package ae.soldavik.quraan.notification;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SplashActivity;

import android.app.Notification;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import app.core.QuranDataManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

import prefs.AppPreferences;

import notification.NotificationBuilder;
import notification.NotificationPayload;

public class MessagingService extends FirebaseMessagingService {

    private final String tag = MessagingService.class.getSimpleName();
    /**
     * Set to this service just before showNotification runs. That method uses it for the data
     * manager and the notification manager.
     */
    private Context context;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with no data entries are ignored, so a message carrying only a notification
        // part shows nothing from this code.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            // The data map becomes a JSON object so that Gson can fill the payload's fields from
            // keys with matching names.
            JSONObject json = new JSONObject(remoteMessage.getData());
            String notificationData = json.toString();
            // parse notification data here notificationData
            Log.e(tag, "notificationData : " + notificationData);
            Gson gson = new Gson();
            NotificationPayload notificationPayload = gson.fromJson(notificationData, NotificationPayload.class);

            context = this;
            showNotification(this, notificationPayload);
        }
    }

    private void showNotification(MessagingService service, NotificationPayload data) {
        try {
            String message = data.getBody();
            String type = data.getType();
            String title;
            if(AppPreferences.getInstance().isArabic()){
                title = "القُرآن";
            }else{
                title = "Quran";
            }

            // Create intent with action
            Intent resultIntent = new Intent(this, SplashActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(FullscreenActivity.class);

            Intent clickIntent;
            // There are three routes. An ALARM type replaces the sent body with a suggestion from
            // the data manager. A payload with both chapter and verse opens that verse, tagged
            // with its type, or with NotificationPlay when the type is missing or empty. Anything
            // else just opens the splash screen.
            if(type != null && !type.isEmpty() && type.equals("ALARM")) {
                message = QuranDataManager.getInstance(context).getMissingAlarmSuggestion();
                clickIntent = new Intent(this, FullscreenActivity.class);
                clickIntent.putExtra("NotificationType", "ALARM");
            } else if (data.getChapterNo() != null && data.getVerseNo() != null) {
                clickIntent = new Intent(this, FullscreenActivity.class);
                if(type != null && !type.isEmpty()){
                    clickIntent.putExtra("NotificationType", type);
                } else {
                    clickIntent.putExtra("NotificationType", "NotificationPlay");
                }
                clickIntent.putExtra("chapterNo", data.getChapterNo());
                clickIntent.putExtra("verseNo", data.getVerseNo());
            } else {
                clickIntent = new Intent(this, SplashActivity.class);
            }

            // Create notification builder
            Notification notification = NotificationBuilder.createNotification(NotificationBuilder.createChannelConfig(null), clickIntent, title, message);


            // The tag is the language title and the id is fixed at 1011, so a new message replaces
            // the one already shown instead of stacking.
            NotificationManagerCompat.from(context).notify(title, 1011, notification);

        } catch (Exception e) {
            // Any failure while building or posting is only printed, so a bad payload drops the
            // notification without a crash.
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // handle refreshed Firebase token
        Log.e(tag, "onTokenRefresh");
        try {
            Log.d("onTokenRefresh", "onTokenRefresh");
            handleToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleToken(String gcmToken) {
        // Null or empty tokens are ignored. Otherwise the token is stored first and device
        // registration runs after it.
        if (gcmToken != null && !gcmToken.isEmpty()) {
            Log.d(tag, "gcmToken received");
            AppPreferences.getInstance().setFcmToken(gcmToken);
            QuranDataManager.getInstance(MessagingService.this).registerDevice();
        }
    }

}
