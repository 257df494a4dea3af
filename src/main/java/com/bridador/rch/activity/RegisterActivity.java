/*
 * Drives the first registration step: a phone number is checked, a verification code is requested,
 * and a countdown on the send button runs alongside the request. A background MyThread posts one
 * message per second to MyHandler, which updates the button on the main thread. The volatile stop
 * flag and the codeThread reference let a server reply, a newer countdown or onDestroy end an
 * older countdown. Pressing next re-checks the inputs, submits phone and code together, and on
 * success opens the password screen with the phone as LOGINNAME.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ValideCodeEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.StringUtils;
import com.bridador.rch.tools.Utils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEdt;
    private EditText mCodeEdt;
    private Button mNextBtn;
    private Button mSendCodeBtn;
    private CheckBox read;
    /**
     * Countdown start in seconds; MyThread counts from here down to -1, so the button shows 60
     * through 0 before it is re-enabled.
     */
    private int begin = 60;
    // 发送验证手机号
    private String phone;

    private TextView login;
    // 公用ACTIVITY属性
    private String TAG = getClass().getSimpleName();
    private String TITLE = "注册";
    // handler处理验证码发送
    private MyHandler handler = new MyHandler();
    // 验证码发送线程标识
    private volatile boolean countdownStopped = false;
    /**
     * Written on the main thread and read by the countdown thread on each tick, hence volatile; a
     * thread that no longer finds itself here stops.
     */
    private volatile MyThread codeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_register);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle(TITLE);
        findViewById();
    }

    @Override
    protected void onDestroy() {
        // The flag ends the countdown thread at its next check, and removing queued messages keeps
        // it from updating the button after the activity is gone.
        countdownStopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * findById
     */
    public void findViewById() {

        login = (TextView) findViewById(R.id.login);
        mPhoneEdt = (EditText) findViewById(R.id.phone_number_edt);
        mCodeEdt = (EditText) findViewById(R.id.phone_code_edt);
        mNextBtn = (Button) findViewById(R.id.button);
        read = (CheckBox) findViewById(R.id.read);
        mNextBtn.setText("下一步");
        mSendCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
        initClick();

    }

    /**
     * init click event
     */
    public void initClick() {
        mSendCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code_btn:
                // isNullPhone returns true for a non-empty field, so false here means the phone is
                // blank.
                if (!isNullPhone()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isTruePhoneNum(mPhoneEdt.getText().toString())) {
                    Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each failed check returns early with a toast, so no request and no countdown
                // start on bad input.
                if (!read.isChecked()) {
                    Toast.makeText(this, "请阅读并同意协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                doGetVerificationCode();
                break;
            case R.id.button:
                if(checkInput()) {
                    validate();
                }
                break;
            case R.id.login:
                Utils.intent(this,LoginActivity.class);
                break;
            default:
                break;

        }
    }


    /**
     * 判断输入信息
     */
    private void validate(){
        HttpMethods.getInstance().validation(new ProgressSubscriber<HttpResult<ValideCodeEntity>>(this){
            @Override
            public void onNext(HttpResult<ValideCodeEntity> s) {
                super.onNext(s);
                // The server message is shown for every reply; the next screen opens only for
                // status 0 with non-null data.
                Toast.makeText(RegisterActivity.this,s.getMessage(),Toast.LENGTH_SHORT).show();
                if(s.getStatus() == 0 && s.getData() !=null){
                    startActivity(new Intent().setClass(RegisterActivity.this,PassWordActivity.class)
                            .putExtra("LOGINNAME",mPhoneEdt.getText().toString()));
                }
            }
        },mPhoneEdt.getText().toString(),mCodeEdt.getText().toString());
    }
    /**
     * 请求获取验证码
     */
    private void validateCode(){
        HttpMethods.getInstance().validationCode(new ProgressSubscriber<HttpResult<Object>>(this){
            @Override
            public void onNext(HttpResult<Object> s) {
                super.onNext(s);
                Toast.makeText(RegisterActivity.this,s.getMessage(),Toast.LENGTH_SHORT).show();
                // Status 1 stops the running countdown and posts -1, which MyHandler turns into an
                // enabled retry button at once instead of after the full countdown.
                if(s.getStatus() == 1){
                    countdownStopped = true;
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        },mPhoneEdt.getText().toString());
    }

    /**
     * 判断手机号码是否为空
     *
     *
     */
    public boolean isNullPhone() {
        // True when the text is not the empty string: "138" gives true, "" gives false.
        return !"".equals(mPhoneEdt.getText().toString()) || mPhoneEdt.getText().toString() == null;
    }

    /**
     * 获取验证码
     */
    public void doGetVerificationCode() {
        // The request is sent before the countdown starts. Clearing the flag before start removes a
        // stop request left by an earlier status-1 reply, so that reply does not end this
        // countdown.
        validateCode();
        // 设置验证码发送线程为不可结束模式
        countdownStopped = false;
        // 启动动画
        codeThread = new MyThread();
        codeThread.start();
    }

    /**
     * handler to send a message
     *
     *
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any value from 0 upward is a remaining second count and keeps the button disabled;
            // -1, sent at the end of the countdown or after a status-1 reply, re-enables it.
            if (-1 < Integer.parseInt("" + msg.what)) {
                mSendCodeBtn.setEnabled(false);
                mSendCodeBtn.setText(msg.what + "秒后重发");
            } else {
                mSendCodeBtn.setEnabled(true);
                mSendCodeBtn.setText("重新获取验证码");
            }
        }
    }

    /**
     * 验证码倒计时
     *
     *
     */
    public class MyThread extends Thread {

        @Override
        public void run() {

            // Going from 60 to -1 inclusive posts 62 messages about one second apart, the last
            // being -1 after roughly 61 seconds.
            for (int i = begin; i >= -1; i--) {
                // Checked before each post so that a stop request, or a newer countdown started by
                // another tap, ends this thread without further ticks.
                if (countdownStopped || codeThread != this)
                    return;
                Message msg = new Message();
                msg.what = i;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private boolean checkInput(){
        // Checks run in the order phone present, phone valid, code present, agreement ticked; the
        // first failure shows its toast and returns false.
        if(!StringUtils.isNotEmpty(mPhoneEdt.getText().toString())){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!Utils.isTruePhoneNum(mPhoneEdt.getText().toString())){
            Toast.makeText(this,"手机号不合法",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mCodeEdt.getText().toString())){
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!read.isChecked()){
            Toast.makeText(this,"请阅读并同意协议",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Opens the bundled service agreement page in WebActivity; the View argument is not used.
     */
    public void showAgreement(View view){
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("title","服务协议");
        intent.putExtra("url","file:///android_asset/user-agreement.html");
        startActivity(intent);
    }

    public void showPrivacy(View view){
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("title","隐私协议");
        intent.putExtra("url","http://www.app.example/user-privacy.html");
        startActivity(intent);
    }

}
