/*
 * Runs a second-step SMS check for the logged-in user. Tapping the code button requests a code and
 * starts a background countdown, and the submit button sends the typed code for validation.
 * MyThread posts one message per second through MyHandler, which updates the code button on the
 * main thread, and a negative message re-enables it. The countdownStopped flag and the codeThread
 * field end a countdown early when the server answers status 1, when a newer countdown replaces
 * it, or when the activity is destroyed. A successful validation opens MainActivity and records
 * the login name under LAST_ACCOUNT.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ValideCodeEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.SPUtils;

/**
 * @dw 二次认证界面
 */
public class SmsValidateActivity extends BaseActivity implements View.OnClickListener {

    private static final String TITLE = "二次验证";
    private Button button;
    private EditText codeEdit;
    private TextView codeButton;
    private TextView phoneNumber;
    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to the main thread's looper and its messages run there.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Starting second of the countdown; the thread sends 60 down to 0, then -1.
     */
    private int begin = 60;
    /**
     * Set when the code button is tapped, before any reply arrives, and never reset; checkInput
     * refuses to submit until it is true.
     */
    private boolean isSend = false;
    /**
     * True tells MyThread to stop counting.
     */
    private volatile boolean countdownStopped;
    /**
     * Volatile so that a running MyThread sees when a newer thread has replaced it and stops.
     */
    private volatile MyThread codeThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_validate);
        initTitle(TITLE);
        phoneNumber = (TextView) findViewById(R.id.phone_number);
        codeButton = (TextView) findViewById(R.id.get_verification_code_btn);
        codeEdit = (EditText) findViewById(R.id.phone_code_edt);
        button = (Button) findViewById(R.id.button);

        String userName = MyApplication.getInstance().getUserInfo().getLoginname();
        phoneNumber.setText(userName);

        codeButton.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code_btn:
                isSend = true;
                doGetVerificationCode();
                break;
            case R.id.button:
                if (checkInput()) {
                    validate();
                }
                break;
        }
    }

    private void validate() {
        HttpMethods.getInstance()
                .validation(new ProgressSubscriber<HttpResult<ValideCodeEntity>>(this) {
                    @Override
                    public void onNext(HttpResult<ValideCodeEntity> result) {
                        super.onNext(result);
                        // The server's message is shown for every reply, success or not;
                        // navigation happens only for status 0 with data.
                        Toast.makeText(SmsValidateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        if (result.getStatus() == 0 && result.getData() != null) {
                            goActivity(MainActivity.class);
                            SPUtils.setString(SmsValidateActivity.this, "LAST_ACCOUNT", MyApplication.getInstance().getUserInfo().getLoginname());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Calls super so the progress subscriber handles the error as well.
                        super.onError(e);
                        Toast.makeText(SmsValidateActivity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
                    }
                }, MyApplication.getInstance().getUserInfo().getLoginname(), codeEdit.getText().toString());
    }

    /**
     * The request is asynchronous. The flag is reset before the thread starts, so a status 1 reply
     * arriving later stops the countdown.
     */
    private void doGetVerificationCode() {
        countdownStopped = false;
        validateCode();
        codeThread = new SmsValidateActivity.MyThread();
        codeThread.start();//启动新线程
    }

    private void validateCode() {
        String month = MyApplication.getInstance().getUserInfo().getLoginname();
        HttpMethods.getInstance()
                .validationCode(new ProgressSubscriber<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        super.onNext(result);
                        Toast.makeText(SmsValidateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        // Status 1 stops the countdown and posts -1, so the button is re-enabled
                        // at once instead of after the full minute.
                        if (result.getStatus() == 1) {
                            countdownStopped = true;
                            Message msg = new Message();
                            msg.what = -1;
                            handler.sendMessage(msg);
                        }
                    }
                }, month);
    }

    private boolean checkInput() {
        // A code must have been requested before the input is checked for emptiness, so that
        // message takes priority.
        if (!isSend) {
            Toast.makeText(SmsValidateActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the thread and clearing queued messages keeps MyHandler from touching views
        // after the activity is gone.
        countdownStopped = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // AUTO_LOGIN is set to false on every destroy, whether or not validation succeeded.
        SPUtils.setBoolean(SmsValidateActivity.this, "AUTO_LOGIN", false);
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // A what of -1 re-enables the button; 0 and above disable it and show the seconds
            // left, e.g. 60 shows 60秒后重发.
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

    public class MyThread extends Thread {

        @Override
        public void run() {
            // Loops i from begin down to -1 inclusive. With begin 60 that is 62 messages, and the
            // -1 message comes about 61 seconds after the start.
            for (int i = begin; i >= -1; i--) {
                // Exits before posting if the countdown was stopped or a later tap replaced this
                // thread, so an older thread stops driving the button.
                if (countdownStopped || codeThread != this) {
                    return;
                }
                Message msg = new Message();
                msg.what = i;
                handler.sendMessage(msg);
                try {
                    // An interrupt is only logged, and the loop goes on to the next second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
