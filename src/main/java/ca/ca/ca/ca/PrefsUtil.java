/*
 * Two helpers: a StringBuilder created from a prefix, and a single string preference saved with
 * apply, which returns no result.
 */
package ca.ca.ca.ca;

import app.logging.StringBuilderFactory;

import android.content.SharedPreferences;

public class PrefsUtil {
    public static StringBuilder newBuilder(String prefix) {
        return StringBuilderFactory.create(prefix);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
