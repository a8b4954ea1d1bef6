/*
 * Reads and writes the app's settings as single keys in the private "SurahPref" preferences file,
 * which QuranDataManager shares, so a key written here is visible there too. One lazily created
 * instance serves all callers, and every access goes through prefs(), which needs appContext set
 * first. Setters write with apply(), so a new value is readable at once while the disk write
 * happens later; getters fall back to false, 0 or "" when a key is absent.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ae.soldavik.quraan.model.ReciteritemObject;
import app.core.QuranDataManager;

/**
 * The app's settings, kept in the "SurahPref" preferences file that QuranDataManager also uses.
 * appContext is set by the Application before the first getInstance().
 */
public class AppPreferences {
    /**
     * Must be set before any getter or setter runs; prefs() dereferences it on every call, so a
     * null context fails there, not in getInstance().
     */
    public static Context appContext;
    private static AppPreferences instance;

    /**
     * Synchronized so two threads calling it first at the same moment still end up sharing one
     * instance.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * The file is looked up on each access instead of being held, so the instance carries no state
     * of its own.
     */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("SurahPref", Context.MODE_PRIVATE);
    }

    public boolean isArabic() { return prefs().getBoolean("isArabic", false); }
    /**
     * apply() updates the in-memory copy immediately and saves to disk asynchronously, so a
     * following isArabic() already sees the new value.
     */
    public void setArabic(boolean arabic) { prefs().edit().putBoolean("isArabic", arabic).apply(); }

    public boolean isNightMode() { return prefs().getBoolean("nightMode", false); }
    public void setNightMode(boolean nightMode) { prefs().edit().putBoolean("nightMode", nightMode).apply(); }

    /** The network-available flag that NetworkStateReceiver sets. */
    public boolean isPlaying() { return prefs().getBoolean("networkAvailable", false); }
    /**
     * Same key as isPlaying and isNetworkAvailable, so all three share one flag.
     */
    public void setPlaying(boolean available) { prefs().edit().putBoolean("networkAvailable", available).apply(); }
    public boolean isNetworkAvailable() { return isPlaying(); }

    /**
     * The reciter id is a String here, while the download reciter id below is an int under its own
     * key; the two are independent entries.
     */
    public String getReciterId() { return prefs().getString("RECITER-ID", ""); }
    public void setReciterId(String reciterId) { prefs().edit().putString("RECITER-ID", reciterId).apply(); }
    public int getReciterIdDownload() { return prefs().getInt("RECITER-IDDownload", 0); }
    public void setReciterIdDownload(int reciterId) { prefs().edit().putInt("RECITER-IDDownload", reciterId).apply(); }
    public String getReciterName() { return prefs().getString("reciterName", ""); }
    public void setReciterName(String name) { prefs().edit().putString("reciterName", name).apply(); }
    public String getReciterNameEnglish() { return prefs().getString("reciterNameEnglish", ""); }
    public void setReciterNameEnglish(String name) { prefs().edit().putString("reciterNameEnglish", name).apply(); }
    /**
     * The list is stored as Gson JSON; when nothing was saved the stored string is null and Gson
     * returns null, not an empty list.
     */
    public List<ReciteritemObject> getReciterItems() {
        return new Gson().fromJson(prefs().getString("reciterItems", null), new TypeToken<List<ReciteritemObject>>() {}.getType());
    }

    /**
     * Both download lists are JSON text kept as is; callers parse them, and "" means nothing
     * stored yet.
     */
    public String getDownloadArray() { return prefs().getString("downloadArray", ""); }
    public void setDownloadArray(String json) { prefs().edit().putString("downloadArray", json).apply(); }
    public String getDownloadedSurahArray() { return prefs().getString("downloadedSurahArray", ""); }
    public void setDownloadedSurahArray(String json) { prefs().edit().putString("downloadedSurahArray", json).apply(); }
    public int getDownloadAll() { return prefs().getInt("downloadAll", 0); }
    public void setDownloadAll(int status) { prefs().edit().putInt("downloadAll", status).apply(); }

    public int getAudioStop() { return prefs().getInt("audioStop", 0); }
    public void setAudioStop(int mode) { prefs().edit().putInt("audioStop", mode).apply(); }
    public int getTextSize() { return prefs().getInt("textSize", 0); }
    public void setTextSize(int size) { prefs().edit().putInt("textSize", size).apply(); }
    public int getCounter() { return prefs().getInt("counter", 0); }
    public void setCounter(int counter) { prefs().edit().putInt("counter", counter).apply(); }
    public int getDbVersion() { return prefs().getInt("dbVer", 0); }
    public void setDbVersion(int version) { prefs().edit().putInt("dbVer", version).apply(); }

    /**
     * The key is read exactly as spelled; any other spelling would read a different, empty entry
     * and lose the stored status.
     */
    public int getReminderStatus() { return prefs().getInt("RemiderStatus", 0); }
    public void setReminderStatus(int status) { prefs().edit().putInt("RemiderStatus", status).apply(); }
    // Settings' "Turn on notifications" switch is the same master reminder switch as the side menu's Reminder row
    public boolean getReminderEnabled() { return getReminderStatus() == 1; }
    /**
     * Only status 1 counts as enabled, so a stored 2 would read as false; switching writes back
     * only 1 or 0.
     */
    public void setReminderEnabled(boolean enabled) { setReminderStatus(enabled ? 1 : 0); }
    public int getPopupAlarm() { return prefs().getInt("popupAlarm", 0); }
    public void setPopupAlarm(int status) { prefs().edit().putInt("popupAlarm", status).apply(); }
    /**
     * Written here only; nothing in this class reads the tutorial state back.
     */
    public void setAlarmTutorialState(int state) { prefs().edit().putInt("alarmTutorialState", state).apply(); }
    public boolean isTutorialStart() { return prefs().getBoolean("tutorialStart", false); }
    public void setTutorialStart(boolean started) { prefs().edit().putBoolean("tutorialStart", started).apply(); }

    public String getFcmToken() { return prefs().getString("fcmToken", ""); }
    public void setFcmToken(String token) { prefs().edit().putString("fcmToken", token).apply(); }
    /**
     * The default argument is evaluated before the lookup, so generateDeviceId runs on every call
     * even when an id is stored; this method returns that value without storing it.
     */
    public String getDeviceId() { return prefs().getString("deviceId", QuranDataManager.getInstance(appContext).generateDeviceId()); }
    /**
     * Coordinates are kept as strings and parsed here; an absent key gives 0.0, and a non-numeric
     * string throws NumberFormatException.
     */
    public double getLatitude() { return Double.parseDouble(prefs().getString("latitude", "0")); }
    public double getLongitude() { return Double.parseDouble(prefs().getString("longitude", "0")); }
    public String getUserCity() { return prefs().getString("userCity", ""); }
    public String getUserCountry() { return prefs().getString("userCountry", ""); }

    /** Now, in the form the bookmark dates are read back with ("dd-MM-yyyy hh:mm a"). */
    public String getFormattedDate() { return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).format(new Date()); }

    // the app's store link that ShareAppFragment shares (the old SessionContext.getAppUrl)
    public String getAppUrl() { return "https://play.google.com/store/apps/details?id=" + appContext.getPackageName(); }

    // the reciters AddNewReciter_Activity picked, read back with getReciterItems
    public void setReciterItems(List<ReciteritemObject> items) { prefs().edit().putString("reciterItems", new Gson().toJson(items)).apply(); }
}
