package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bridador.rch.R;
import com.bridador.rch.widget.EaseTitleBar;

import java.util.UUID;

/**
 * Base of the app's screens: the title bar, starting screens and the login refresh broadcast.
 */
public class BaseActivity extends FragmentActivity {

    protected EaseTitleBar mTitle;

    public void initTitle(String titleContent) {
        mTitle = findViewById(R.id.title_bar);
        mTitle.setTitle(titleContent);
    }

    public void initTitle(String titleContent, View.OnClickListener listener) {
        initTitle(titleContent);
        mTitle.setLeftLayoutClickListener(listener);
    }

    public void initTitleWithLeftClickListener(String titleContent, View.OnClickListener listener) {
        initTitle(titleContent, listener);
    }

    public void goActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Tells MainActivity that the user has changed (logged in or out).
     */
    public void sendBroadCast() {
        sendBroadcast(new Intent("BROAD_CAST_REFRESH"));
    }

    /**
     * A device id made from the build fields and the Android id, stable for this device.
     */
    public String getUniquePsuedoID() {
        String devIDShort = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return new UUID(devIDShort.hashCode(), String.valueOf(androidId).hashCode()).toString();
    }
}
