/*
 * Verifies the user by SMS code before opening the screen that sets the withdrawal password. The
 * masked phone number is shown, the code button requests a code through msgcode and starts a
 * countdown thread, and the submit button checks for a non-empty code and calls validation,
 * opening SetTiianPwActivity on success. The countdown thread sends the remaining seconds to
 * MyHandler, which updates the code button on the main thread. countdownStopped and codeThread are
 * shared between the main thread and the countdown thread, and a failed code request or onDestroy
 * stops the countdown.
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
 * 提现密码管理
 */
public class TiXianPWManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView bindT;
    private TextView codeButton;
    private Button button;
    private EditText mCodeEdt;
    private MyHandler handler = new MyHandler();
    /**
     * volatile so that a stop set on the main thread is seen by the countdown thread at its next
     * loop check.
     */
    private volatile boolean countdownStopped = false;
    /**
     * Only the thread currently stored here keeps counting; each tap replaces it, so an older
     * thread exits at its next check instead of sending competing numbers.
     */
    private volatile MyThread codeThread;
    /**
     * Starting second of the countdown; the loop counts from here down to -1.
     */
    private int begin = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_pw_manager);
        // The activity is added to CacheActivity.activityList only when it is not already there,
        // so it appears in that list at most once.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initTitle("验证身份");
        findViewById();
    }

    @Override
    protected void onDestroy() {
        countdownStopped = true;
        // Dropping queued messages keeps any pending countdown text from reaching the button after
        // destruction, and the worker thread quits at its next check of countdownStopped.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findViewById() {
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        codeButton = (TextView) findViewById(R.id.get_verification_code_btn);
        bindT = (TextView) findViewById(R.id.bind_phone);
        String loginname = MyApplication.getInstance().getUserInfo().getLoginname();
        // Hides characters 3 through 6 of the login name, for example "12345678901" becomes
        // "123****8901".
        String m = loginname.substring(0, 3) + "****" + loginname.substring(7,loginname.length());
        bindT.setText("当前手机号：" + m);

        mCodeEdt = (EditText) findViewById(R.id.phone_code_edt);
        codeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (checkInput()) {
                    validate();
                }
                break;
            case R.id.get_verification_code_btn:
                doGetVerificationCode();
                break;
        }
    }

    private void validate() {
        HttpMethods.getInstance().validation(new ProgressSubscriber<HttpResult<ValideCodeEntity>>(this) {
            @Override
            public void onNext(HttpResult<ValideCodeEntity> result) {
                super.onNext(result);
                Toast.makeText(TiXianPWManagerActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                // The server message is shown whatever the outcome; the next screen opens only on
                // status 0 with data present.
                if (result.getStatus() != 0 || result.getData() == null) {
                    return;
                }
                startActivity(new Intent().setClass(TiXianPWManagerActivity.this,SetTiianPwActivity.class));
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(),mCodeEdt.getText().toString());
    }

    public void doGetVerificationCode() {
        validateCode();
        // Reset before starting because an earlier failed request or onDestroy may have left it
        // true, which would make the new thread stop at once.
        countdownStopped = false;
        codeThread = new MyThread();
        codeThread.start();
    }

    private void validateCode() {
        HttpMethods.getInstance().msgcode(new ProgressSubscriber<HttpResult<CompanyAccountEntity>>(this) {
            @Override
            public void onNext(HttpResult<CompanyAccountEntity> result) {
                super.onNext(result);
                // On status 1 the countdown is stopped and -1 is sent right away, so the handler
                // re-enables the button without waiting for the timer.
                if (result.getStatus() == 1 ) {
                    Toast.makeText(TiXianPWManagerActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    countdownStopped = true;
                    Message message = new Message();
                    message.what = -1;
                    handler.sendMessage(message);
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private boolean checkInput() {
        if (TextUtils.isEmpty(mCodeEdt.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            // A value of 0 or more shows the seconds left and keeps the button disabled; -1
            // restores the button so a new code can be requested.
            if (-1 < Integer.parseInt(msg.what + "")) {
                codeButton.setEnabled(false);
                codeButton.setText(msg.what + "秒后重发");
            } else {
                codeButton.setEnabled(true);
                codeButton.setText("重新获取验证码");
            }
            super.handleMessage(msg);
        }
    }

    public class MyThread extends Thread {
        @Override
        public void run() {
            // Counting from 60 down to -1 sends up to 62 messages about one second apart, and the
            // final -1 re-enables the button when the countdown runs out.
            for (int i = begin; i >= -1; i--) {
                if (countdownStopped || codeThread != this) {
                    break;
                }
                Message msg = new Message();
                msg.what = i;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
