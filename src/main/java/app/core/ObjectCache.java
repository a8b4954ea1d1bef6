package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Small values and objects kept across launches in the default SharedPreferences; objects are
 * stored as Gson JSON.
 */
public class ObjectCache {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ObjectCache(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk later, so a read right
        // after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** false when the key was never set. */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /** null when the key was never set. */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = preferences.getString(key, null);
        // The stored JSON must fit classOfT. JSON that does not fit makes Gson throw.
        return json == null ? null : gson.fromJson(json, classOfT);
    }

    public void put(String key, Object value) {
        // put and get are other names for putObject and getObject, with the same JSON storage.
        putObject(key, value);
    }

    public <T> T get(String key, Class<T> classOfT) {
        return getObject(key, classOfT);
    }
}
