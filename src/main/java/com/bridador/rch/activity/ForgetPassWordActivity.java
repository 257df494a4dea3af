/*
 * Handles the first step of password recovery: requesting an SMS code for a phone number and
 * checking it with the server. The send-code button validates the phone and calls forgetpawCode.
 * On a zero status it starts a MyThread countdown that posts one message per second to MyHandler,
 * which disables and relabels the button until it re-enables it. The next button runs checkInput
 * and then validation, and success opens ResetPassWordActivity with the phone number. onDestroy
 * sets countdownStopped and drops queued messages, so no update reaches a destroyed screen.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.bridador.rch.Entity.ValideCodeEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.StringUtils;
import com.bridador.rch.tools.Utils;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener{

    private Button mSendCodeBtn;
    /**
     * Starting value of the countdown in seconds; MyThread counts from it down to -1.
     */
    private int begin=60;

    private EditText mPhoneEdt;
    private EditText mCodeEdt;
    private Button mNextBtn;
    private CheckBox read;
    private String phone;
    private String TAG=getClass().getSimpleName();
    private String TITLE="忘记密码";



    /**
     * Created during field initialisation on the thread that constructs the activity. The
     * no-argument Handler binds to that thread's looper, so button updates run there.
     */
    private MyHandler handler=new MyHandler();
    /**
     * Both fields are volatile because the countdown thread polls them while the UI thread writes
     * them. Assigning a new codeThread makes any older thread exit at its next check.
     */
    private volatile boolean countdownStopped=false;
    private volatile MyThread codeThread;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The contains check keeps the same instance from being added to
        // CacheActivity.activityList twice.
        if(!CacheActivity.activityList.contains(this))
            CacheActivity.addActivity(this);
        initTitle(TITLE);
        findViewById();

    }

    @Override
    protected void onDestroy()
    {
        // The flag is set first so the thread stops posting. removeCallbacksAndMessages(null) then
        // clears what is already queued.
        countdownStopped=true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void findViewById()
    {
        mPhoneEdt=(EditText)findViewById(R.id.phone_number_edt);
        mCodeEdt=(EditText)findViewById(R.id.phone_code_edt);
        mNextBtn= findViewById(R.id.button);
        read = findViewById(R.id.read);

        mNextBtn.setText("下一步");
        mSendCodeBtn=(Button)findViewById(R.id.get_verification_code_btn);
        initClick();
    }

    public void initClick()
    {
        mSendCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.get_verification_code_btn:
                // Sending a code needs only a non-empty, valid phone. The agreement checkbox is
                // checked only on the next step.
                if(!isNullPhone())
                {
                    Toast.makeText(ForgetPassWordActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(!Utils.isTruePhoneNum(mPhoneEdt.getText().toString()))
                    {
                        Toast.makeText(ForgetPassWordActivity.this,"手机号不合法",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doGetVerificationCode();
                }
                break;
            case R.id.button:
                if(checkInput())
                {
                    validate();
                }
                break;
        }
    }

    private void validate() {
        // Sends the typed phone and code. Only the phone is forwarded, as LOGINNAME, to the reset
        // screen; the code is not passed on.
        HttpMethods.getInstance().validation(new ProgressSubscriber<HttpResult<ValideCodeEntity>>(this) {
            @Override
            public void onNext(HttpResult<ValideCodeEntity> validateCodeEntityHttpResult) {
                super.onNext(validateCodeEntityHttpResult);
                Toast.makeText(ForgetPassWordActivity.this,validateCodeEntityHttpResult.getMessage(),Toast.LENGTH_SHORT).show();
                if (validateCodeEntityHttpResult.getStatus()==0 && validateCodeEntityHttpResult.getData() != null)
                {
                    startActivity(new Intent().setClass(ForgetPassWordActivity.this, ResetPassWordActivity.class).putExtra("LOGINNAME", mPhoneEdt.getText().toString()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("onError: ",e.toString() );
            }
        },mPhoneEdt.getText().toString(),mCodeEdt.getText().toString());
    }

    private void validateCode()
    {
        HttpMethods.getInstance().forgetpawCode(new ProgressSubscriber<HttpResult<Object>>(this) {
            @Override
            public void onNext(HttpResult<Object> objectHttpResult) {
                super.onNext(objectHttpResult);
                Toast.makeText(ForgetPassWordActivity.this,objectHttpResult.getMessage(),Toast.LENGTH_SHORT).show();
                // A countdown starts only after the server accepts the request, so a rejected
                // request leaves the button usable. The flag is reset here because onDestroy is
                // the only other place that writes it.
                if (objectHttpResult.getStatus() == 0)
                {
                    countdownStopped=false;
                    codeThread=new MyThread();
                    codeThread.start();
                }
            }
        },mPhoneEdt.getText().toString());
    }

    // true when a phone number has been entered
    public boolean isNullPhone()
    {
        return !"".equals(mPhoneEdt.getText().toString())||mPhoneEdt.getText().toString()==null;
    }

    public void doGetVerificationCode()
    {
        validateCode();
    }

    /**
     * Checks run in order and stop at the first failure, ending with the agreement checkbox.
     * validate is called only when all of them pass.
     */
    private boolean checkInput() {

        // 手机号不为空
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
        if (!read.isChecked()) {
            Toast.makeText(this, "请阅读并同意协议", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Both methods open WebActivity with a title and a page bundled in the app's assets.
     */
    public void showAgreement(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "注册协议");
        intent.putExtra("url", "file:///android_asset/user-agreement.html");
        startActivity(intent);
    }

    public void showPrivacy(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "隐私协议");
        intent.putExtra("url", "file:///android_asset/user-privacy.html");
        startActivity(intent);
    }


    public class MyThread extends Thread
    {
        @Override
        public void run() {
            // Counting from begin down to -1 inclusive sends 62 messages one second apart: 60
            // through 0 show the countdown, and -1 restores the button.
            for(int i=begin;i>=-1;i--)
            {
                // Ends the countdown early once the flag is true or a newer countdown has started,
                // leaving the button as last set.
                if(countdownStopped||codeThread!=this)
                {
                    return;
                }
                Message msg=new Message();
                msg.what=i;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            // what holds the remaining seconds. Any value from 0 up keeps the button disabled with
            // that number, for example what=5 shows 5秒后重发; -1 re-enables it with the retry label.
            if(-1<Integer.parseInt(msg.what+""))
            {
                mSendCodeBtn.setEnabled(false);
                mSendCodeBtn.setText(msg.what+"秒后重发");
            }
            else
            {
                mSendCodeBtn.setEnabled(true);
                mSendCodeBtn.setText("重新获取验证码");
            }
            super.handleMessage(msg);
        }
    }


}
