package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridador.rch.R;

/**
 * 更换手机号, last step: shows the new number ("LOGINNAME" extra); 完成 closes the change-phone
 * screens.
 */
public class ChangePhoneCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_complete);
        initTitle("更换手机号");
        ((TextView) findViewById(R.id.phone_number)).setText(getIntent().getStringExtra("LOGINNAME"));
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheActivity.finishActivity();
                finish();
            }
        });
    }
}
