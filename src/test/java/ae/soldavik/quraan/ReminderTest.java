package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.AlarmModel;
import app.core.QuranDataManager;
import prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

/** A reading reminder: set, fired by AlarmManager into WakeLockReceiver, tapped; rescheduled on a time-zone change. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** The next time the clock shows minuteOfDay in the default zone (today if still ahead, else tomorrow). */
    private static long next(int minuteOfDay) {
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
        at.set(Calendar.MINUTE, minuteOfDay % 60);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= minuteOfDay) at.add(Calendar.DATE, 1);
        return at.getTimeInMillis();
    }

    @Test
    public void aReminderFiresAtItsTimeAndItsNotificationOpensTheReaderAtTheSurah() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar now = Calendar.getInstance();
        int minute = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 5) % 1440;

        // what the settings screen does for "time to read Al-Baqarah", every day at minute
        AlarmModel alarm = new AlarmModel();
        alarm.setAlarmType(3);
        alarm.setDayOfWeek(8);
        alarm.setTimeoFDay(minute);
        alarm.setActive(1);
        alarm.setComments("");
        AppPreferences.getInstance().setReminderStatus(1);
        QuranDataManager.getInstance(context).insertAlarm(alarm);
        QuranDataManager.getInstance(context).scheduleAlarm(false);

        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
        assertEquals(next(minute), scheduled.getTriggerAtMs());
        alarms.fireAlarm(scheduled);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(context.getString(R.string.time_to_read_al_baqaea), notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("chapterNo", -1));
        assertEquals(1, tap.getIntExtra("verseNo", -1));

        // the same clock time in a zone three hours away is another instant
        TimeZone.setDefault(TimeZone.getTimeZone(TimeZone.getDefault().getRawOffset() == 3 * 3600000 ? "GMT-05:00" : "GMT+03:00"));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next(minute), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
