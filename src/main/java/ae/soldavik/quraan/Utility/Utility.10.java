package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.activity.SplashActivity;
import ae.soldavik.quraan.connector.ConnectorTransfer;
import ae.soldavik.quraan.connector.HTTPConnector;
import ae.soldavik.quraan.handler.AppInterface;
import ae.soldavik.quraan.handler.HTTPActionType;
import ae.soldavik.quraan.handler.ServiceResponse;
import ae.soldavik.quraan.model.AlarmModel;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.SurahDownloadRequest;
import ae.soldavik.quraan.services.LocationUpdateService;
import ae.soldavik.quraan.services.WakeLockReceiver;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {

    private final String TAG = getClass().getSimpleName();
    private static Context mContext;
    private Intent locationUpdateIntent;


    private static DataBaseHelper mDbHelper;

    private void canceAlarm() {
        Intent intent = new Intent(mContext, WakeLockReceiver.class);
        // Request code 1 and this intent must match the PendingIntent used when the alarm was set.
        // Otherwise cancel() finds nothing to remove.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    // Finds the next active alarm, looking up to a week ahead; the result time is in minutes counted from the start of today.
    private AlarmModel getNearestTime(ArrayList<AlarmModel> lstAlarms, int day, int hours, int mins, int dayAdd) {

        AlarmModel resutModel = new AlarmModel();

        // Wraps the weekday back into range. For example, day 6 with dayAdd 3 gives 9 % 7 = 2. A
        // sum of exactly 14 gives 0, which matches only alarms stored with day 0 or day 8.
        int i = day + dayAdd;
        if (i > 7) {
            i = i % 7;
        }

        int currentTime = hours * 60 + mins;
        int timeAlarm = 0;
        int formattedTime = 0;
        for (AlarmModel obj : lstAlarms) {
            if (obj.getActive() != 1) {
                continue;
            }
            // A day-of-week value of 8 matches every day.
            if (obj.getDayOfWeek() == i || obj.getDayOfWeek() == 8) {
                // On today, only alarms still ahead of the current minute count. An alarm at the
                // current minute is skipped and is looked for on later days instead.
                if (dayAdd == 0) {
                    if (currentTime < obj.getTimeoFDay()) {
                        // A timeAlarm of 0 means "none chosen yet", so an alarm set at minute 0
                        // (midnight) can be replaced by any later one on the same day.
                        if (timeAlarm == 0 || timeAlarm > obj.getTimeoFDay()) {
                            timeAlarm = obj.getTimeoFDay();
                            formattedTime = (dayAdd * 24 * 60) + timeAlarm;
                            resutModel.setFormatedTime(formattedTime);
                            resutModel.setAlarmType(obj.getAlarmType());
                        }
                    }
                } else {
                    if (timeAlarm == 0 || timeAlarm > obj.getTimeoFDay()) {
                        timeAlarm = obj.getTimeoFDay();
                        formattedTime = (dayAdd * 24 * 60) + timeAlarm;
                        resutModel.setFormatedTime(formattedTime);
                        resutModel.setAlarmType(obj.getAlarmType());
                    }
                }
            }
        }
        // A formatted time of 0 or less means no alarm was found for this day. The search then
        // moves one day further ahead, stopping after dayAdd reaches 7 (today plus seven more
        // days).
        if (formattedTime <= 0 && dayAdd < 7) {
            resutModel = getNearestTime(lstAlarms, day, hours, mins, dayAdd + 1);
        }
        return resutModel;
    }


    public DataBaseHelper getDBHelper() throws IOException {

        mDbHelper = DataBaseHelper.getHelper(mContext);
        // A cached helper is reused only while its database is still open. A closed or missing
        // database gets a fresh helper.
        if (mDbHelper == null || ((mDbHelper.sqLiteDatabase == null) || (!mDbHelper.sqLiteDatabase.isOpen()))) {
            try {
                mDbHelper = new DataBaseHelper(mContext);
            } catch (Exception e) {
                throw e;
            }
        }
        return mDbHelper;
    }


    public String getDiacriticinsensitive(String nameInput) {
        // Removes each listed mark first, then folds several letter forms onto a single base
        // letter. The removals must stay ahead of the letter mapping so that both sides of a
        // comparison reduce to the same form. A null input throws.
        return nameInput.replaceAll("\u0610", "").replaceAll("\u0611", "").replaceAll("\u0612", "").replaceAll("\u0613", "").replaceAll("\u0614", "").replaceAll("\u0615", "").replaceAll("\u0616", "").replaceAll("\u0617", "").replaceAll("\u0618", "").replaceAll("\u0619", "").replaceAll("\u061a", "").replaceAll("\u06d6", "").replaceAll("\u06d7", "").replaceAll("\u06d8", "").replaceAll("\u06d9", "").replaceAll("\u06da", "").replaceAll("\u06db", "").replaceAll("\u06dc", "").replaceAll("\u06dd", "").replaceAll("\u06de", "").replaceAll("\u06df", "").replaceAll("\u06e0", "").replaceAll("\u06e1", "").replaceAll("\u06e2", "").replaceAll("\u06e3", "").replaceAll("\u06e4", "").replaceAll("\u06e5", "").replaceAll("\u06e6", "").replaceAll("\u06e7", "").replaceAll("\u06e8", "").replaceAll("\u06e9", "").replaceAll("\u06ea", "").replaceAll("\u06eb", "").replaceAll("\u06ec", "").replaceAll("\u06ed", "").replaceAll("\u0640", "").replaceAll("\u064b", "").replaceAll("\u064c", "").replaceAll("\u064d", "").replaceAll("\u064e", "").replaceAll("\u064f", "").replaceAll("\u0650", "").replaceAll("\u0651", "").replaceAll("\u0652", "").replaceAll("\u0653", "").replaceAll("\u0654", "").replaceAll("\u0655", "").replaceAll("\u0656", "").replaceAll("\u0657", "").replaceAll("\u0658", "").replaceAll("\u0659", "").replaceAll("\u065a", "").replaceAll("\u065b", "").replaceAll("\u065c", "").replaceAll("\u065d", "").replaceAll("\u065e", "").replaceAll("\u065f", "").replaceAll("\u0670", "")
                .replaceAll("\u0624", "\u0648").replaceAll("\u0629", "\u0647").replaceAll("\u064a", "\u0649")
                .replaceAll("\u0626", "\u0649").replaceAll("\u0622", "\u0627").replaceAll("\u0623", "\u0627").replaceAll("\u0625", "\u0627");
    }

    public static Date getDateFromString(String updatedOn) {
        // `hh` is the 12-hour field. The pattern uses the default locale, and a text that does not
        // parse yields null rather than an exception.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm");
        Date date = null;
        try {
            date = sdf.parse(updatedOn);
        } catch (ParseException ex) {
        }
        return date;
    }

    public static void restartApp(Context mContext) {
        if (mContext != null) {
            Intent mStartActivity = new Intent(mContext, SplashActivity.class);
            int mPendingIntentId = 1234567;
            // FLAG_CANCEL_CURRENT replaces any earlier restart intent that used the same request
            // code.
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            // The alarm is set before System.exit so the splash screen is relaunched about 100 ms
            // after the process ends. Nothing runs after this call, and a null context does
            // nothing.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        }
    }

    /**
     * Prefers the reciter with id 1 and otherwise falls back to the first entry. An empty list
     * throws IndexOutOfBoundsException.
     */
    public static ReciteritemObject getDefaultReciter(List<ReciteritemObject> lclReciterSAdded) {
        for (ReciteritemObject object : lclReciterSAdded) {
            if (object.getId() == 1) {
                return object;
            }
        }
        return lclReciterSAdded.get(0);
    }

    private String getYouTubeVideoId(String url) {
        String vId = null;

        // The id is captured up to the first '#', '&' or '?'. A URL that does not match the whole
        // pattern gives null.
        Pattern pattern = Pattern.compile(
                "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }

        return vId;
    }

    public static boolean verifyStoragePermissions(Activity activity) {
        boolean granted = true;
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Returns false right away while the request is still pending. The user's answer
            // arrives later in the activity's permission callback under request code 1.
            ActivityCompat.requestPermissions(activity, Constants.PERMISSIONS_STORAGE, 1);
            granted = false;
        }
        return granted;
    }

    public boolean isStoragePermissionGranted(Activity activity) {
        boolean granted = true;
        // Below Android M, permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                granted = false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
        }
        return granted;
    }

    public static String stripAccents(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    public void logIntentData(Bundle bundle) {
        try {
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Log.d(TAG, key + " - " + bundle.get(key));
                    try {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The key and bundle are captured by the posted runnable, so the
                                // toast runs later on the main thread and reads the bundle at that
                                // time.
                                Toast.makeText(mContext, key + " - " + bundle.get(key), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d(TAG, "Bundle is empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Wraps the verse number in ornate parentheses.
    public String getArabicNumberBall(int verseNumber) {
        return getEmijoByUnicode(0xFD3F) + convertToArabic(verseNumber) + getEmijoByUnicode(0xFD3E);
    }


    public String toJson(List<SurahDownloadRequest> jsonObject) {
        return new Gson().toJson(jsonObject);
    }

    public String getMediaLoc() {
        String mediaLoc = "";
        try {
            // Shared storage is used only when both read and write are granted; otherwise files go
            // to the app's private data directory. Any exception leaves the path empty, and in
            // that case nothing is saved.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mediaLoc = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoldavikQuraan";
            } else {
                mediaLoc = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.dataDir;
            }
            // The chosen path is stored each time, so it follows the current permission state.
            getInstance(mContext).saveMediaFilePath(mediaLoc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaLoc;
    }

    public String generateDeviceId() {
        String deviceId = "";
        try {
            // read and return the serial number for the device:
            deviceId = Build.SERIAL;
            // if not exists then get another like androidid from provider
            if (deviceId == null || deviceId.isEmpty()) {
                try {
                    deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (deviceId == null || deviceId.isEmpty()) {
                    deviceId = UUID.randomUUID().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public void postDeviceInfo() {
        Log.e(TAG, "postDeviceInfo");
        try {
            SessionContext sessionContext = SessionContext.getInstance();
            String fcmToken = sessionContext.getFcmToken();
            // Registration is skipped without a push token, because the token is part of the
            // posted data.
            if (fcmToken != null && !fcmToken.isEmpty()) {
                new DeviceRegistrationTask().execute();
            } else {
                Log.e(TAG, "Unable to proceed with device registration, Token not generated!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns null into "" so the request never carries null fields.
     */
    private String validateRegParams(String param) {
        if (param == null || param.isEmpty()) {
            return "";
        }
        return param;
    }

    private void createLocationIntent() {
        try {
            // The intent is built once and reused, so start and stop address the same service.
            if (locationUpdateIntent == null) {
                locationUpdateIntent = new Intent(mContext.getApplicationContext(), LocationUpdateService.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startLocationUpdateService() {
        try {
            createLocationIntent();
            // The service starts only when it is not already running and both location permissions
            // are granted.
            if (!isServiceRunning(LocationUpdateService.class) &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mContext.getApplicationContext().startService(locationUpdateIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocationUpdateService() {
        try {
            createLocationIntent();
            mContext.getApplicationContext().stopService(locationUpdateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = null;
        try {
            manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Any failure here is reported as "not running".
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showThankYouNotification() {
        try {
            SharedPreferences sharedPreferences
                    = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The preference flag is set only after notify succeeds. If building or posting fails,
            // the notification is tried again on a later call.
            boolean isShown = sharedPreferences.getBoolean("THANK_YOU_NOTIFICATION_SHOWN", false);
            if (!isShown) {
                String thankYouMessage = "Thank you for downloading Alquran Alkareem";
                if (SessionContext.getInstance().isArabic()) {
                    thankYouMessage = "شكرا لكم لتحميل تطبيق";
                    thankYouMessage += " القرآن الكريم";
                }
                try {
                    // The random id, from 0 to 10000, also serves as the PendingIntent request
                    // code. This keeps separate notifications from sharing one intent.
                    int notificationId = (int) (Math.random() * 10001);
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    PendingIntent viewPendingIntent = PendingIntent.getActivity(mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(mContext.getResources().getString(R.string.app_name))
                            .bigText(thankYouMessage);

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(mContext)
                                    .setContentTitle(mContext.getResources().getString(R.string.app_name))
                                    .setContentText(thankYouMessage)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                                            R.mipmap.ic_launcher))
                                    .setStyle(notificationStyle)
                                    .setAutoCancel(true)
                                    .setContentIntent(viewPendingIntent);

                    Notification notification = mBuilder.build();
                    // The defaults are added after build(), so vibration, lights and sound apply
                    // on top of the builder's settings.
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.defaults |= Notification.DEFAULT_LIGHTS;
                    notification.defaults |= Notification.DEFAULT_SOUND;

                    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(notificationId, notification);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("THANK_YOU_NOTIFICATION_SHOWN", true);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Locale getCurrentLocale() {
        // From Android N on, the configuration holds a locale list, and its first entry is the
        // primary locale.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? mContext.getResources().getConfiguration().getLocales().get(0)
                : mContext.getResources().getConfiguration().locale;
    }

    public static String getLocaleStringResource(Locale requestedLocale, int resourceId, Context context) {
        String result;
        // From API 17 on, a separate configuration context is used, so the app's own resources
        // keep their locale.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(requestedLocale);
            result = context.createConfigurationContext(config).getText(resourceId).toString();
        } else {
            Resources resources = context.getResources();
            Configuration conf = resources.getConfiguration();
            Locale savedLocale = conf.locale;
            conf.locale = requestedLocale;
            // On older versions the shared configuration is changed in place. It must be restored
            // afterwards, or the whole app keeps the requested locale.
            resources.updateConfiguration(conf, null);

            // retrieve resources from desired locale
            result = resources.getString(resourceId);

            // restore original locale
            conf.locale = savedLocale;
            resources.updateConfiguration(conf, null);
        }

        return result;
    }


    public static void populateHtmlData(TextView tvDocument, String bodyData) {
        // From Android N on, the flags overload is used; 0 selects the legacy HTML mode.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvDocument.setText(Html.fromHtml(bodyData, 0));
        } else {
            tvDocument.setText(Html.fromHtml(bodyData));
        }
    }


    public static void copyTextToClipboard(String string) {
        try {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // The toast is shown even when the clipboard service is unavailable.
            ClipData clip = android.content.ClipData.newPlainText("Share Text", string);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(mContext, "Caption copied to clipboard!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class DeviceRegistrationTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                SessionContext sessionContext = SessionContext.getInstance();
                int audibleBookId = 1;
                String lang = sessionContext.isArabic() ? "ar" : "en";
                String city = validateRegParams(sessionContext.getUserCity());
                String country = validateRegParams(sessionContext.getUserCountry());
                String deviceType = "ADR";
                String deviceToken = validateRegParams(sessionContext.getFcmToken());
                String deviceId = validateRegParams(sessionContext.getDeviceId());

                ConnectorTransfer connectorTransfer = new ConnectorTransfer();
                connectorTransfer.setActionType(HTTPActionType.POST);
                connectorTransfer.setRequestUrl("https://service.example/api/Notification/PostDevice");
                RequestObject requestObject = new RequestObject();
                requestObject.setAudibleBookId(audibleBookId);
                requestObject.setLang(lang);
                requestObject.setCity(city);
                requestObject.setCountry(country);
                requestObject.setDeviceType(deviceType);
                requestObject.setDeviceToken(deviceToken);
                requestObject.setDeviceID(deviceId);
                connectorTransfer.setRequestObject(requestObject);

                // The result is only logged, and a failed registration is not retried.
                HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, new ServiceResponse() {
                    @Override
                    public void onSuccess(String responseBody) {
                        Log.d(TAG, "Device Post Success - " + responseBody);
                    }

                    @Override
                    public void onProgressUpdate(String... progress) {

                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.d(TAG, "Device Post Error - " + errorCode +", "+ errorMessage);
                    }
                });
                httpConnector.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private class VideoVerifierThread extends AsyncTask<String, String, Boolean> {

        AppInterface appInterface;
        String videoUrl;

        public VideoVerifierThread(AppInterface appInterface) {
            this.appInterface = appInterface;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            try {
                videoUrl = params[0];
                // setFollowRedirects is static and changes the setting for every HttpURLConnection
                // in the process. With it off, a redirected URL counts as a failure because only
                // HTTP 200 passes.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(videoUrl).openConnection();
                // HEAD checks that the video exists without downloading its body.
                con.setRequestMethod("HEAD");
                success = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Any exception during the check leaves the result false, so the error callback is
            // used.
            if (result) {
                appInterface.onSuccess(videoUrl);
            } else {
                appInterface.onError(mContext.getResources().getString(R.string.video_read_error));
            }
        }
    }
}
