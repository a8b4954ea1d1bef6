/*
 * Builds app notifications and the Android O+ channels they are posted to. createChannelConfig
 * fills a NotificationConfig with fixed channel and group identifiers and a sound;
 * createNotification passes that config to createChannel so the channel exists first, then builds
 * an expanding-text notification whose tap opens the given intent. Both catch every exception:
 * createChannel then stops where it failed, and createNotification returns null.
 */
package notification;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class NotificationBuilder {

    public static Notification createNotification(NotificationConfig config, Intent intent, String contentTitle, String contentText) {
        Notification notification = null;
        Context mContext = QuranApplication.getAppContext();
        try {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call whose intent matches this
            // one reuses the same PendingIntent and replaces its extras, so earlier notifications
            // also open with the newest extras.
            PendingIntent pendingIntentViewQuranActivity = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Sound is always requested: a new channel gets the config's soundUri, while an
            // existing channel only has its name and group refreshed.
            createChannel(config, true);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, config.channelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentViewQuranActivity)
                    .setPriority(getDefaultPriority())
                    .setColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                    .setSound(config.soundUri)
                    .setGroup(config.groupId)
                    .setChannelId(config.channelId);
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(contentTitle)
                    .bigText(contentText);
            builder.setStyle(bigStyle);
            notification = builder.build();
            // Adds platform-default lights and vibration on top of the defaults the builder set.
            notification.defaults = notification.defaults | NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    public static void createChannel(NotificationConfig nfC, boolean isSoundEnabled) {
        try {
            // Channels exist only from Android O, so below it the method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) QuranApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    NotificationChannel mChannel = mNotificationManager.getNotificationChannel(nfC.channelId);
                    int androidImportance = nfC.importance;
                    if (mChannel == null) {
                        // Importance mapping: 1 or anything above 3 becomes IMPORTANCE_HIGH,
                        // negative values become IMPORTANCE_MIN, and 0, 2 or 3 become
                        // IMPORTANCE_DEFAULT. Example: the config default of 1 yields a
                        // high-importance channel.
                        if (androidImportance == 1 || androidImportance > 3) {
                            androidImportance = NotificationManager.IMPORTANCE_HIGH;
                        } else if (androidImportance != 0 && androidImportance <= 1) {
                            androidImportance = NotificationManager.IMPORTANCE_MIN;
                        } else {
                            androidImportance = NotificationManager.IMPORTANCE_DEFAULT;
                        }
                        mChannel = new NotificationChannel(nfC.channelId, nfC.channelName, androidImportance);
                        // Any channel above MIN gets lights, vibration, Do Not Disturb bypass, a
                        // public lock-screen view and a badge; a MIN channel gets none of these
                        // and a secret lock-screen view.
                        mChannel.enableLights(androidImportance > NotificationManagerCompat.IMPORTANCE_MIN);
                        mChannel.enableVibration(androidImportance > NotificationManagerCompat.IMPORTANCE_MIN);
                        mChannel.setBypassDnd(androidImportance > NotificationManagerCompat.IMPORTANCE_MIN);
                        mChannel.setLockscreenVisibility(androidImportance > NotificationManagerCompat.IMPORTANCE_MIN ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_SECRET);
                        mChannel.setShowBadge(androidImportance > NotificationManagerCompat.IMPORTANCE_MIN ? true : false);
                        if (null != nfC.groupId && null != nfC.groupName) {
                            NotificationChannelGroup groupChannel = new NotificationChannelGroup(nfC.groupId, nfC.groupName);
                            mNotificationManager.createNotificationChannelGroup(groupChannel);
                            mChannel.setGroup(nfC.groupId);
                        }
                        // With sound enabled but a null or empty soundUri, no sound is set and the
                        // channel keeps the platform default; with sound disabled the channel is
                        // made silent.
                        if (isSoundEnabled) {
                            if (nfC.soundUri != null && !nfC.soundUri.toString().isEmpty()) {
                                // Set the notification sound & audio attributes
                                AudioAttributes attrs = new AudioAttributes.Builder()
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .build();
                                mChannel.setSound(nfC.soundUri, attrs);
                            }
                        } else {
                            mChannel.setSound(null, null);
                        }
                        // Submit the notification channel object to the notification manager
                        mNotificationManager.createNotificationChannel(mChannel);
                    } else {
                        // Importance, sound and the other settings above are not re-applied to an
                        // existing channel, and it is not assigned to the group.
                        mChannel.setName(nfC.channelName);
                        if (null != nfC.groupId && null != nfC.groupName) {
                            NotificationChannelGroup groupChannel = new NotificationChannelGroup(nfC.groupId, nfC.groupName);
                            mNotificationManager.createNotificationChannelGroup(groupChannel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NotificationConfig createChannelConfig(Uri soundUri) {
        NotificationConfig res = new NotificationConfig();
        // Fixed identifiers make every config from here target the same channel and group;
        // importance keeps the field default of 1, which createChannel maps to high.
        res.channelId = "Quran" + "." + "GENERAL";
        res.channelName = "General Notifications";
        // A null soundUri falls back to the system default notification sound.
        if (soundUri == null) {
            res.soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            res.soundUri = soundUri;
        }
        res.groupId = "Quran" + "." + "MAIN_GROUP_IDENTIFIER";
        res.groupName = "App Notifications";
        return res;
    }

    /**
     * Hands importance constants to setPriority: IMPORTANCE_DEFAULT on Android N and above,
     * IMPORTANCE_LOW below.
     */
    private static int getDefaultPriority() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? NotificationManagerCompat.IMPORTANCE_DEFAULT : NotificationManagerCompat.IMPORTANCE_LOW;
    }
}
