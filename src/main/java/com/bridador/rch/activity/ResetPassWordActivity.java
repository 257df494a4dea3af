/*
 * Resets the password for the login name passed in as the LOGINNAME extra. The two password fields
 * are checked locally, then the confirmed password is sent, and a status 0 reply opens the login
 * screen. loginHuanXin separately signs the current user into the chat client and, on success,
 * loads all groups and conversations.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

public class ResetPassWordActivity extends BaseActivity {

    private EditText mPassWord;
    private EditText mPassWordA;
    private Button mRegister;

    private String TITLE = "重置密码";
    /**
     * Read once in onCreate; getStringExtra gives null when the starting intent carries no
     * LOGINNAME.
     */
    String loginName ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_activity_password);

        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle(TITLE);
        loginName =  getIntent().getStringExtra("LOGINNAME");

        findViewById();
    }

    private void findViewById() {
        mPassWord = (EditText) findViewById(R.id.password);
        mPassWordA = (EditText) findViewById(R.id.password_again);

        mRegister = (Button) findViewById(R.id.button);
        mRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(checkInput()){
                    // checkInput has already made both fields equal, so sending the second one is
                    // the same as sending the first.
                    resetPass(loginName,mPassWordA.getText().toString());
                }
            }
        });
    }

    /**
     * 重置密码
     * @param loginName
     * @param changePwd
     */
    private void resetPass(String loginName,String changePwd){
        HttpMethods.getInstance().resetPass(new ProgressSubscriber<HttpResult>(this){
            @Override
            public void onNext(HttpResult s) {
                super.onNext(s);
                Toast.makeText(ResetPassWordActivity.this,s.getMessage(),Toast.LENGTH_SHORT).show();
                // The server message is shown for every reply; only status 0 moves on to
                // LoginActivity.
                if(s.getStatus() == 0){
                    startActivity(new Intent(ResetPassWordActivity.this,LoginActivity.class));
                }
            }
        },loginName,changePwd);
    }
    
    /**
     * 登录环信
     */
    public void loginHuanXin(){
        // The chat id comes from the cached user info, so a user must be set in MyApplication
        // before this is called.
        EMClient.getInstance().login(MyApplication.getInstance().getUserInfo().getHuanXinid(), "YOUR_HUANXIN_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加载所有群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                // Runs only after a successful login, so local chat data is loaded for the account
                // just signed in.
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {
            }

        });
    }

    /**
     * 判断输入信息
     *
     * @return 是否可以继续
     */
    private boolean checkInput() {

        if (TextUtils.isEmpty(mPassWord.getText().toString())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Rules run in order and stop at the first failure; for example "12345" has 5 characters
        // and is rejected here, before the confirmation field is looked at.
        if (mPassWord.getText().toString().length()<6) {
            Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mPassWordA.getText().toString())) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only an exact, case-sensitive match passes.
        if (!(mPassWordA.getText().toString().equals(
                mPassWord.getText().toString()))) {
            Toast.makeText(this, "密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
