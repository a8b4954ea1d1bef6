/*
 * Handles an alarm broadcast. When the intent carries an integer "type" extra and the reminder
 * status preference equals 1, it posts a reminder notification; then it asks QuranDataManager to
 * schedule the next alarm, passing true. The notification's content depends on the type: 2 shows a
 * randomly picked verse, while 1, 3 and 4 point at chapters 18, 2 and 67. Tapping the notification
 * opens FullscreenActivity, on top of its declared parent stack, with the chapter and verse as
 * extras. Any exception in onReceive silently stops the rest of the work.
 */
package ae.soldavik.quraan.services;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import prefs.AppPreferences;

import app.core.NotificationHelper;
import app.core.QuranDataManager;

import java.util.ArrayList;

public class WakeLockReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(final Context context_, Intent intent) {
        Log.d("triggerAlarm", "triggerAlarm  onReceive");
        this.context = context_;
        try {
            if(intent.hasExtra("type")) {
                int type = intent.getIntExtra("type", 0);
                if (AppPreferences.getInstance().getReminderStatus() == 1 ) {
                    showVerseNotification(context_, type);
                }

            }
            // This runs whether or not a notification was shown, so each alarm reschedules the
            // next one. It is skipped if an earlier step throws.
            QuranDataManager.getInstance(context_).scheduleAlarm(true);
        } catch (Exception e) {
        }
    }

    private void showVerseNotification(Context context, int type) {

        String contentTitle = "";
        String text = "";
        // page and index are sent as the chapterNo and verseNo extras. They stay 1 for an unknown
        // type, or when the type 2 lookup throws; in that case the title and text also stay empty.
        int page = 1;
        int index = 1;
        Intent intent = new Intent(context, FullscreenActivity.class);
        intent.putExtra("NotificationType", "NotificationPlay");
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addParentStack(FullscreenActivity.class);
        taskStackBuilder.addNextIntent(intent);

        if (type == 2) {
            page = 1;
            try {

                ArrayList<VersaWRTPage> versaPages = QuranDataManager.getInstance(context).getVersaPages();
                // Math.random() is in [0, 1), so the product is below 6235 and the cast gives 0 to
                // 6234; adding 1 yields 1 to 6235. For example, 0.5 gives 3117 + 1 = 3118. Index 0
                // is never picked, and a list shorter than ayaIndex + 1 makes get throw.
                int ayaIndex = (int) (Math.random() * 6235.0) + 1;
                page = versaPages.get(ayaIndex).getChapterNumber();
                index = versaPages.get(ayaIndex).getVerseNumber();
                contentTitle = context.getString(R.string.ReadTodaysVers);
                VersaWRTPage v = versaPages.get(ayaIndex);
                text = v.getVerseTitle() + " (" + QuranDataManager.getInstance(context).toArabicDigits("" + v.getChapterNumber()) + " : " + QuranDataManager.getInstance(context).toArabicDigits("" + v.getVerseNumber()) + ")";
            } catch (Exception ee) {}
        } else if (type == 1) {
            page = 18;
            index = 1;
            contentTitle = context.getString(R.string.app_name);
            text = context.getString(R.string.TimeToReadKahf);
        } else if (type == 3) {
            page = 2;
            index = 1;
            contentTitle = context.getString(R.string.app_name);
            text = context.getString(R.string.time_to_read_al_baqaea);
        } else if (type == 4) {
            page = 67;
            index = 1;
            contentTitle = context.getString(R.string.app_name);
            text = context.getString(R.string.time_to_read_mulk);
        }

        intent.putExtra("chapterNo", page);
        intent.putExtra("verseNo", index);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder and
        // replaces its extras with this reminder's chapter and verse.
        PendingIntent pIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationHelper.createCriticalChannel();

        Notification notification = new NotificationCompat.Builder(context, "CriticalAppNotifications")
                .setContentTitle(contentTitle)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(1)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(contentTitle).bigText(text))
                .setCategory(Notification.CATEGORY_ALARM)
                .setVisibility(1)
                .setContentIntent(pIntent)
                .build();

        NotificationManager mFFMpegNotificationManager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes a new reminder replace any previous one still shown.
        mFFMpegNotificationManager.notify(0, notification);
    }


}
