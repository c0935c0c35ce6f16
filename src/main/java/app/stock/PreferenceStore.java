/*
 * Wraps the app's default SharedPreferences with typed getters that fall back to defaults and
 * setters that reject null keys or null string values.
 */
package app.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

public class PreferenceStore {
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Utility methods
    public void requireKey(String key) {
        // Throws NullPointerException for a null key before any edit begins.
        Objects.requireNonNull(key);
    }

    public void requireValue(String value) {
        Objects.requireNonNull(value);
    }

    public void clearAll() {
        // apply() updates memory at once and writes to disk in the background, so no result or
        // error comes back.
        preferences.edit().clear().apply();
    }

    // Get methods for different data types
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        // A missing key yields an empty string, so callers cannot tell an absent key from a stored
        // empty one.
        return preferences.getString(key, "");
    }

    // Set methods for different data types
    public void putBoolean(String key, boolean value) {
        requireKey(key);
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        requireKey(key);
        requireValue(value);
        preferences.edit().putString(key, value).apply();
    }
}
