/*
 * Last screen of the withdrawal password change: the user types the new password again. After the
 * same half-second wait on a background thread, the entry is compared on the UI thread with the
 * one passed in the "password" extra. A match sends the password with the login name to the
 * server, and a status 0 reply calls CacheActivity.finishActivity(), the cache every screen of
 * this flow registers with in onCreate.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.utils.OnPasswordInputFinish;
import com.bridador.rch.view.SetTiXianPasswordView;

public class ChangeTiXianPwNewAgainActivity extends BaseActivity {

    private SetTiXianPasswordView pwdView;
    private String passwords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_pw_again_manager);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        // Holds the first entry from ChangeTiXianPwNewActivity under the key "password"; the
        // comparison and the request both use it.
        passwords = getIntent().getStringExtra("password");
        initTitle("修改提现密码");
        findViewById();
    }

    private void findViewById() {
        pwdView = (SetTiXianPasswordView) findViewById(R.id.pwd_view);
        //add Listener
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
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
                                // Exact string comparison of the first entry with this one; a
                                // mismatch only shows a toast, so the user can type again on the
                                // same screen.
                                if (passwords.equals(password)) {

                                    updateTiXianPw();
                                } else {
                                    Toast.makeText(ChangeTiXianPwNewAgainActivity.this, "2次密码输入不一致", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                })).start();
            }
        });
    }


    private void updateTiXianPw() {
        // Sends passwords, the first entry, which equals the retyped one once this is reached. Any
        // status other than 0 shows nothing.
        HttpMethods.getInstance().updateTiXianPw(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    Toast.makeText(ChangeTiXianPwNewAgainActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                    CacheActivity.finishActivity();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), passwords);
    }

}
