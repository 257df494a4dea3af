/*
 * First screen for changing the withdrawal password: the user enters the old password in
 * SetTiXianPasswordView. Once input is complete, a background thread waits half a second and hands
 * the password back to the UI thread, where check sends it with the login name. Only a status 0
 * reply whose data says "true" opens ChangeTiXianPwNewActivity; a wrong password shows a toast.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridador.rch.Entity.CheckPwEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.utils.OnPasswordInputFinish;
import com.bridador.rch.view.SetTiXianPasswordView;

public class ChangeTiXianPwActivity extends BaseActivity {

    private SetTiXianPasswordView pwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tixian_pw);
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
                // The half-second sleep happens on a new thread so the UI thread is not blocked;
                // runOnUiThread then starts the request from the UI thread.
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
                                check(password);
                            }
                        });

                    }
                })).start();
            }
        });
    }


    private void check(String password) {
        HttpMethods.getInstance().checkPw(new ProgressSubscriber<HttpResult<CheckPwEntity>>(this) {
            @Override
            public void onNext(HttpResult<CheckPwEntity> result) {
                super.onNext(result);
                // The correctness flag is compared as the string "true", so any other value, null
                // included, counts as wrong. A non-zero status or missing data shows nothing from
                // this method.
                if (result.getData() != null && result.getStatus() == 0) {
                    if ("true".equals(result.getData().getIsCorrect())) {
                        startActivity(new Intent().setClass(ChangeTiXianPwActivity.this, ChangeTiXianPwNewActivity.class));
                    } else {
                        Toast.makeText(ChangeTiXianPwActivity.this, "旧提现密码错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), password);
    }

}
