/*
 * Sends the user from the given activity to the system's wireless network settings screen.
 */
package com.bridador.rch.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings.
 */
public class NetUtils {

    public static void startToSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
