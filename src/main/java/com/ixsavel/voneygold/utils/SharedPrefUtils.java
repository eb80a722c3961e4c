package com.ixsavel.voneygold.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small int and boolean values kept in the app's default preferences file.
 */
public class SharedPrefUtils {

    private static final String PREF_NAME = "voneygold_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** -1 when the key was never set, so a first run never matches a saved month. */
    public static int getSharedPreferenceInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    public static boolean getSharedPreferenceBool(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedPrefsIntValues(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPrefsBoolValues(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
