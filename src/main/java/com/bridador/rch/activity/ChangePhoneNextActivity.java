/*
 * Second step of changing the phone number: the user enters a new number, asks for a code sent to
 * it and submits both. The code request and a MyThread countdown start together. MyHandler redraws
 * the send button once per second, and countdownStopped with codeThread ends old or stopped
 * countdowns, as in the first step. On success it opens ChangePhoneCompleteActivity with the new
 * number and stores the login name the server returns in the app's user info.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ChangeEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.StringUtils;
import com.bridador.rch.tools.Utils;

/**
 * 修改手机号
 */
public class ChangePhoneNextActivity extends BaseActivity implements View.OnClickListener {
    private int begin = 60;
    private TextView mAgreementT;
    private String phone;
    private EditText mPhoneEdt;        //新手机号码
    private EditText mCodeEdt;            //新获取的验证码
    private Button mSendCodeBtn;
    private Button mNextBtn;

    private String TAG = this.getClass().getSimpleName();
    private String TITLE = "更换手机号";
    /**
     * Built on the UI thread, so the button updates in handleMessage run there.
     */
    private MyHandler handler = new MyHandler();
    private volatile boolean countdownStopped = false;
    private volatile MyThread codeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_next);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle(TITLE);
        findViewById();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread and clears queued ticks so no update reaches the destroyed
        // views.
        countdownStopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void findViewById() {
        mPhoneEdt = (EditText) findViewById(R.id.phone_number_edt);
        mCodeEdt = (EditText) findViewById(R.id.phone_code_edt);
        mNextBtn = (Button) findViewById(R.id.button);
        mSendCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
        initClick();
    }

    public void initClick() {
        mSendCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code_btn:
                // Checks run in order (empty, then format), and no request or countdown starts
                // unless both pass.
                if (!isNullPhone()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isTruePhoneNum(mPhoneEdt.getText().toString())) {
                    Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
                    return;
                }

                doGetVerificationCode();

                break;
            case R.id.button:
                if (checkInput()) {
                    validate();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends the current login name, the new number and the code. The toast always appears, and the
     * screen changes only on status 0 with non-null data.
     */
    private void validate() {
        HttpMethods.getInstance().changePhone(new ProgressSubscriber<HttpResult<ChangeEntity>>(this) {
            @Override
            public void onNext(HttpResult<ChangeEntity> result) {
                super.onNext(result);

                Toast.makeText(ChangePhoneNextActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0 && result.getData() != null) {
                    // The extra carries the number typed in the field. The user info below takes
                    // the login name from the server reply, so the two can differ if the server
                    // changes the name.
                    startActivity(new Intent().setClass(ChangePhoneNextActivity.this,
                            ChangePhoneCompleteActivity.class).putExtra("LOGINNAME",
                            mPhoneEdt.getText().toString()));
                    MyApplication.getInstance().getUserInfo().setLoginname(result.getData().getLoginname());

                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), mPhoneEdt.getText().toString(), mCodeEdt.getText().toString());
    }


    /**
     * 获取验证码
     */

    private void validateCode() {
        // Unlike the first step, the code goes to the number in the field, and every reply is
        // toasted. Status 1 also stops the countdown and re-enables the button through a -1
        // message.
        HttpMethods.getInstance().validationCode(new ProgressSubscriber<HttpResult<Object>>(this) {
            @Override
            public void onNext(HttpResult<Object> result) {
                super.onNext(result);

                Toast.makeText(ChangePhoneNextActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 1) {
                    // Set before sending -1 so the countdown thread posts no later tick that would
                    // disable the button again.
                    countdownStopped = true;
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        }, mPhoneEdt.getText().toString());
    }


    /**
     * 手机号已填写时返回 true
     */
    public boolean isNullPhone() {
        // Returns true when the field holds any text, so the caller prompts only when it is empty.
        // Whitespace alone counts as filled in and is left to the format check.
        if (!"".equals(mPhoneEdt.getText().toString()) || mPhoneEdt.getText().toString() == null) {
            return true;
        }
        return false;
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Seconds 0 and up disable the button and show the count; -1 ends the countdown and
            // offers a new code.
            if (-1 < Integer.parseInt("" + msg.what)) {
                mSendCodeBtn.setEnabled(false);
                mSendCodeBtn.setText(msg.what + "秒后重发");
            } else {
                mSendCodeBtn.setEnabled(true);
                mSendCodeBtn.setText("重新获取验证码");
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Resets the stop flag before the request, then replaces codeThread so any earlier countdown
     * thread exits on its next check.
     */
    public void doGetVerificationCode() {
        countdownStopped = false;
        validateCode();
        codeThread = new MyThread();
        codeThread.start();
    }

    public class MyThread extends Thread {
        @Override
        public void run() {
            // With begin at 60 this sends 60 down to 0 and then -1, about one second apart, unless
            // it is stopped or replaced first.
            for (int i = begin; i >= -1; i--) {
                if (countdownStopped || codeThread != this) {
                    break;
                }
                Message message = new Message();
                message.what = i;
                handler.sendMessage(message);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Submitting re-checks the number, because the user may edit it after a code was sent; the
     * first failing check shows its toast and returns false.
     */
    private boolean checkInput() {
        if (!StringUtils.isNotEmpty(mPhoneEdt.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!Utils.isTruePhoneNum(mPhoneEdt.getText().toString())) {
            Toast.makeText(this, "手机号不合法", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mCodeEdt.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


}
