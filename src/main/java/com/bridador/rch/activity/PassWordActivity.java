/*
 * Finishes sign-up by collecting a password twice. The login name arrives through the Intent. On a
 * tap, checkInput must pass before register calls the server. A successful reply stores the
 * returned UserInfo, starts the EMClient chat login with its huanXinid, opens MainActivity and
 * closes the screens held by CacheActivity. A failed reply only shows the server message.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.SoftKeyboardUtil;

public class PassWordActivity extends BaseActivity {
    private String TITLE = "\u586b\u5199\u5bc6\u7801";
    private EditText mPassWord, mPassWordA;
    private Button mRegister;
    String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // The contains check keeps the same instance from being added twice to CacheActivity's
        // list.
        if(!CacheActivity.activityList.contains(this)){
            CacheActivity.addActivity(this);
        }
        initTitle(TITLE);
        // The login name comes from the earlier step through the "LOGINNAME" extra and is passed
        // unchanged to register.
        loginName = getIntent().getStringExtra("LOGINNAME");
        findViewById();
    }

    private void findViewById() {
        mPassWord = (EditText) findViewById(R.id.password);
        mPassWordA = (EditText) findViewById(R.id.password_again);
        mRegister = (Button) findViewById(R.id.button);
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkInput()) {
                    return;
                } else {/*请求服务器注册服务*/
                    // Sending the confirmation field is equivalent to sending the first, since
                    // checkInput has already required both to be equal.
                    register(loginName, mPassWordA.getText().toString());
                }
            }
        });
    }

    /*注册请求服务*/
    private void register(String loginName, String pass) {
        HttpMethods.getInstance().Register(new ProgressSubscriber<HttpResult<UserInfo>>(PassWordActivity.this) {
            @Override
            public void onNext(HttpResult<UserInfo> result) {
                super.onNext(result);
                if (result.getStatus() == 0) {/*保存注册成功的信息*/
                    //关闭软键盘
                    SoftKeyboardUtil.closeSoftKeyboard(PassWordActivity.this);
                    // Must come before loginHuanXin, which reads the huanXinid from the user info
                    // stored here.
                    MyApplication.getInstance().setUserInfo(result.getData());/*保存用户信息*/
                    loginHuanXin();/*登录环信*/
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // Runs after startActivity so MainActivity is already launched when the cached
                    // screens close.
                    CacheActivity.finishActivity();
                    Toast.makeText(PassWordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(PassWordActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRegister.getWindowToken(), 0);
                } else {
                    Toast.makeText(PassWordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, loginName, pass);
    }

    /*登录环信服务器*/
    public void loginHuanXin() {
        // The login is asynchronous. Only onSuccess does work, loading all groups and
        // conversations into the chat client, while progress and error callbacks do nothing.
        EMClient.getInstance().login(MyApplication.getInstance().getUserInfo().getHuanXinid(), "HUANXIN_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();/*加载所有群组*/
                EMClient.getInstance().chatManager().loadAllConversations();/*加载所有会话*/
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }


        });
    }

    /*密码检验*/
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, each showing its own message:
        // first password empty, then shorter than 6 characters (e.g. "abc12" fails), then
        // confirmation empty, then mismatch.
        if (TextUtils.isEmpty(mPassWord.getText().toString())) {
            Toast.makeText(PassWordActivity.this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPassWord.getText().toString().length() < 6) {
            Toast.makeText(PassWordActivity.this, "\u5bc6\u7801\u4e0d\u80fd\u5c11\u4e8e6\u4f4d", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mPassWordA.getText().toString())) {
            Toast.makeText(PassWordActivity.this, "\u8bf7\u518d\u6b21\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mPassWordA.getText().toString().equals(mPassWord.getText().toString())) {
            Toast.makeText(PassWordActivity.this, "\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
