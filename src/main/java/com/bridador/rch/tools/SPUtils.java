/*
 * Reads and writes string and boolean settings in the app's private shared preferences file named
 * config, with empty and false as the results for unset keys.
 */
package com.bridador.rch.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (login name, password, host, flags) in its shared preferences.
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background; a read made right after still sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * "" when the key was never set.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
