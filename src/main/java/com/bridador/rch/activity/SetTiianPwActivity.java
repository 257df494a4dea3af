/*
 * First step of setting the withdrawal password: when the password view reports a finished entry,
 * the screen waits half a second and opens SetTiianPwAgainActivity with the entered value as the
 * password extra, where it is confirmed.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bridador.rch.R;
import com.bridador.rch.utils.OnPasswordInputFinish;
import com.bridador.rch.view.SetTiXianPasswordView;

public class SetTiianPwActivity extends BaseActivity {
    private SetTiXianPasswordView pwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tiian_pw);
        if (!CacheActivity.activityList.contains(SetTiianPwActivity.this)) {
            CacheActivity.addActivity(SetTiianPwActivity.this);
        }
        initTitle("设置密码");
        findViewById();
    }

    private void findViewById() {
        pwdView = (SetTiXianPasswordView) findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                //延迟0.5秒跳转
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the delay short; the navigation still
                            // happens.
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent().setClass(SetTiianPwActivity.this, SetTiianPwAgainActivity.class)
                                        .putExtra("password", password));
                            }
                        });
                    }
                }).start();

            }
        });
    }

}
