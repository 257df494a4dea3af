/*
 * Login screen. It fills the name field with the remembered login name, and it checks that the
 * name and the password are not empty before it passes them to login() from AbstractLoginActivity.
 * The other links open registration, the forgotten-password screen, and SetHostActivity for a
 * result. When SetHostActivity returns data, the environment label takes its APP_ENV extra and
 * both fields are cleared. One click handler serves all four buttons and switches on the view id.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridador.rch.R;
import com.bridador.rch.tools.SPUtils;
import com.bridador.rch.tools.StringUtils;
import com.bridador.rch.utils.ToastUtil;

/**
 * 登录: login name and password; links to register, the forgotten password and the server host.
 */
public class LoginActivity extends AbstractLoginActivity implements View.OnClickListener {

    private EditText mNameEdt;
    private EditText mPasswordEdt;
    private Button mLoginBtn;
    private TextView mEnv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle("登录");
        mNameEdt = (EditText) findViewById(R.id.login_name);
        mPasswordEdt = (EditText) findViewById(R.id.login_password);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mEnv = (TextView) findViewById(R.id.login_env);
        // Only the last remembered login name is filled in; the password field starts empty each
        // time.
        mNameEdt.setText(SPUtils.getString(this, "LOGINNAME"));
        mLoginBtn.setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_set_host).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The name is trimmed, so "  abc " becomes "abc". The password is not trimmed, so
                // leading or trailing spaces are sent as typed.
                String name = mNameEdt.getText().toString().trim();
                String password = mPasswordEdt.getText().toString();
                // The name is checked first, so when both fields are empty only "请输入用户名" is shown.
                if (StringUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, "请输入用户名");
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, "请输入密码");
                } else {
                    login(name, password, false, mLoginBtn);
                }
                break;
            case R.id.login_register:
                goActivity(RegisterActivity.class);
                break;
            case R.id.login_forget:
                goActivity(ForgetPassWordActivity.class);
                break;
            case R.id.login_set_host:
                // SET_HOST_ACTIVITY_RESULT_CODE is used as the request code, and onActivityResult
                // matches on the same value.
                startActivityForResult(new Intent(this, SetHostActivity.class), SetHostActivity.SET_HOST_ACTIVITY_RESULT_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return that carries an Intent updates the label. Going
        // back without a result gives null data and changes nothing.
        if (requestCode == SetHostActivity.SET_HOST_ACTIVITY_RESULT_CODE && data != null) {
            mEnv.setText(data.getStringExtra("APP_ENV"));
            // Clearing both fields keeps anything typed before the host change from being
            // submitted after it.
            mNameEdt.setText("");
            mPasswordEdt.setText("");
        }
    }
}
