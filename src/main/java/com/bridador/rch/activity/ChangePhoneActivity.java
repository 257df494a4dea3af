/*
 * First step of changing the bound phone number: it shows the current number masked, asks the
 * server to send a code to the logged-in account, and checks the code the user types. Asking for a
 * code fires the msgcode request and at once starts a MyThread that posts one Message per second
 * to MyHandler, which redraws the code button on the UI thread. The request's reply, onDestroy and
 * any newer thread end a running countdown through countdownStopped and codeThread. A correct code
 * (status 0 with data) opens ChangePhoneNextActivity.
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

import com.bridador.rch.Entity.CompanyAccountEntity;
import com.bridador.rch.Entity.ValideCodeEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

/**
 * 修改手机号码
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the UI thread, so handleMessage runs there even though the countdown thread sends
     * the messages.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Set to true when the code request comes back with status 1 or the screen closes. The
     * countdown thread checks it before each tick and stops early.
     */
    private volatile boolean countdownStopped = false;
    /**
     * The countdown thread started last. Older threads stop when they see they are no longer it.
     */
    private volatile MyThread codeThread;
    /**
     * First value the countdown sends; with 60 the thread sends 60, 59, … 0 and then -1, which is
     * 62 messages about a second apart.
     */
    private int begin = 60;
    private TextView codeButton;    //校验码（循环验证码）
    private TextView bindT;    //绑定的手机号
    private EditText mCodeEdt;    //校验的验证码
    private Button button;    //提交校验

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle("验证身份");
        findViewById();

    }

    @Override
    protected void onDestroy() {
        // Ends any running countdown thread at its next tick.
        countdownStopped = true;
        // Drops ticks still queued so handleMessage does not touch the views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findViewById() {
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        codeButton = (TextView) findViewById(R.id.get_verification_code_btn);
        bindT = (TextView) findViewById(R.id.bind_phone);

        if (MyApplication.getInstance().getUserInfo() != null) {
            String loginname = MyApplication.getInstance().getUserInfo().getLoginname();
            // Keeps the first three and the characters from index 7 on. An 11-digit name
            // 13812345678 shows as 138****5678. The name must have at least seven characters.
            String account = "当前手机号：" + loginname.substring(0, 3) + "****" + loginname.substring(7, loginname.length());
            bindT.setText(account);
        }

        mCodeEdt = (EditText) findViewById(R.id.phone_code_edt);

        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // The code is sent only when the field is not empty; checkInput shows the toast
                // otherwise.
                if (checkInput()) {
                    validate();
                }
                break;
            case R.id.get_verification_code_btn:
                doGetVerificationCode();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the logged-in name with the typed code. The server message is always toasted, but the
     * next screen opens only on status 0 with non-null data.
     */
    private void validate() {
        HttpMethods.getInstance().validation(new ProgressSubscriber<HttpResult<ValideCodeEntity>>(this) {
            @Override
            public void onNext(HttpResult<ValideCodeEntity> result) {
                super.onNext(result);
                Toast.makeText(ChangePhoneActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0 && result.getData() != null) {
                    startActivity(new Intent().setClass(ChangePhoneActivity.this, ChangePhoneNextActivity.class));
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), mCodeEdt.getText().toString());
    }

    public void doGetVerificationCode() {
        // Cleared first, so a countdown that an earlier failed request stopped can run again.
        countdownStopped = false;
        validateCode();
        // Replacing the field makes any older thread see it is no longer codeThread and exit, so
        // only one countdown drives the button.
        codeThread = new MyThread();
        codeThread.start();
    }

    /**
     * Counts down from begin to -1, checking before each tick whether it was stopped or replaced.
     * An interrupt only cuts the current sleep short, and the loop goes on.
     */
    public class MyThread extends Thread {
        @Override
        public void run() {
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
     * 获取验证码
     */
    private void validateCode() {
        // Only status 1 stops the countdown early; with any other status it runs its full length.
        // The code goes to the logged-in name, not to a typed number.
        HttpMethods.getInstance().msgcode(new ProgressSubscriber<HttpResult<CompanyAccountEntity>>(this) {
            @Override
            public void onNext(HttpResult<CompanyAccountEntity> result) {
                super.onNext(result);
                if (result.getStatus() == 1) {
                    Toast.makeText(ChangePhoneActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    // Set before the -1 message so the thread sends no further tick that would
                    // disable the button again.
                    countdownStopped = true;
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }


    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Values 0 and up show the seconds left and keep the button disabled; -1, from the end
            // of the countdown or a failed request, re-enables it with the retry text.
            if (-1 < Integer.parseInt("" + msg.what)) {
                codeButton.setEnabled(false);
                codeButton.setText(msg.what + "秒后重发");
            } else {
                codeButton.setEnabled(true);
                codeButton.setText("重新获取验证码");
            }
            super.handleMessage(msg);
        }
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(mCodeEdt.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
