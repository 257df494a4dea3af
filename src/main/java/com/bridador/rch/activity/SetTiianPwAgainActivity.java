/*
 * Second step of setting the withdrawal password: the new entry is compared with the one passed
 * from SetTiianPwActivity, and only a match sends the current user's login name and that password
 * to the server. A status 0 reply shows the server message and calls CacheActivity.finishActivity;
 * a mismatch shows a toast and leaves the screen open for another try.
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

public class SetTiianPwAgainActivity extends BaseActivity {
    private SetTiXianPasswordView pwdView;
    private String passwords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_pw_again_manager);
        if (!CacheActivity.activityList.contains(SetTiianPwAgainActivity.this)) {
            CacheActivity.addActivity(SetTiianPwAgainActivity.this);
        }
        // Extra set by SetTiianPwActivity; this is the value finally sent, while the second entry
        // only confirms it.
        passwords = getIntent().getStringExtra("password");
        initTitle("设置密码");
        findViewById();
    }

    private void findViewById() {
        pwdView = (SetTiXianPasswordView) findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String password) {
                //延迟0.5秒校验
                new Thread(new Runnable() {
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
                                if (passwords.equals(password)){
                                    savePw();
                                }else{
                                    Toast.makeText(SetTiianPwAgainActivity.this,"2次密码输入不一致",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();

            }
        });
    }

    private void savePw(){
        HttpMethods.getInstance().saveTiXianPw(new ProgressSubscriber<HttpResult>(this){
            @Override
            public void onNext(HttpResult s) {
                super.onNext(s);
                // Replies other than status 0 show nothing here and leave the screen open.
                if(s.getStatus() == 0){
                    Toast.makeText(SetTiianPwAgainActivity.this,s.getMessage(),Toast.LENGTH_SHORT).show();
                    CacheActivity.finishActivity();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(),passwords);
    }

}
