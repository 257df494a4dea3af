package com.bridador.rch.activity;

import android.os.Bundle;

import com.bridador.rch.tools.SPUtils;

/**
 * The launcher: the guide on the first start, then a remembered user is logged in
 * (validateAutoLogin), and anyone else opens the home screen as a guest.
 */
public class AppStartActivity extends AbstractLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SPUtils.getBoolean(this, "FIRST_START_APP")) {
            goActivity(GuideActivity.class);
            finish();
        } else if (!validateAutoLogin()) {
            goActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
