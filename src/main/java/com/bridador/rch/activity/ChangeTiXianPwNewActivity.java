/*
 * Second screen of the withdrawal password change: it takes the new password from
 * SetTiXianPasswordView and, after a half-second wait on a background thread, opens
 * ChangeTiXianPwNewAgainActivity with that password in the "password" extra. It sends nothing to
 * the server.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bridador.rch.R;
import com.bridador.rch.utils.OnPasswordInputFinish;
import com.bridador.rch.view.SetTiXianPasswordView;

public class ChangeTiXianPwNewActivity extends BaseActivity {

    private SetTiXianPasswordView pwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_tiian_pw);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle("修改提现密码");
        findViewById();
    }

    private void findViewById() {
        pwdView = (SetTiXianPasswordView) findViewById(R.id.pwd_view);
        //add Listener
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                // Sleeps off the UI thread, then starts the next screen from the UI thread through
                // runOnUiThread.
                new Thread((new Runnable() {
                    @Override
                    public void run() {

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The extra key must match the one ChangeTiXianPwNewAgainActivity
                                // reads in onCreate.
                                startActivity(new Intent().setClass(ChangeTiXianPwNewActivity.this, ChangeTiXianPwNewAgainActivity.class).putExtra("password", password));
                            }
                        });

                    }
                })).start();
            }
        });
    }

}
