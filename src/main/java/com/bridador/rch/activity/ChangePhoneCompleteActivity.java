package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridador.rch.R;
import com.bridador.rch.tools.SPUtils;

/**
 * 更换手机号, last step: shows the new number ("LOGINNAME" extra) and remembers it as the login
 * name; 完成 closes the change-phone screens.
 */
public class ChangePhoneCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_complete);
        initTitle("更换手机号");
        String phone = getIntent().getStringExtra("LOGINNAME");
        ((TextView) findViewById(R.id.phone_number)).setText(phone);
        // The remembered login name, which the next start logs in with, is the new number now.
        SPUtils.setString(this, "LOGINNAME", phone);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheActivity.finishActivity();
                finish();
            }
        });
    }
}
