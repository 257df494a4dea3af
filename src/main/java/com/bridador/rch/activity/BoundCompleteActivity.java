package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridador.rch.R;

/**
 * 关联银行卡 done. 完成 goes back to the screen that asked for the card, reloaded: the card list
 * ("flag" true) or the withdrawal (false).
 */
public class BoundCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_complete);
        initTitle("关联银行卡");
        final boolean flag = getIntent().getBooleanExtra("flag", false);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BoundCompleteActivity.this, flag ? BankCardActivity.class : TiXianActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });
    }
}
