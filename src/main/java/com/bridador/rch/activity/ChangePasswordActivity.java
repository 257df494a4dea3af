/*
 * Lets the logged-in user change their password. The button runs checkInput and then changePw,
 * which sends the login name with the old and new passwords. On success it clears the stored user
 * info, opens LoginActivity and closes this screen, so the user must sign in again.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

public class ChangePasswordActivity extends BaseActivity {

    private EditText oldPw;
    private EditText newPw;
    private EditText newPwAgain;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        initTitle("修改密码");
        findViewById();
    }

    private void findViewById() {
        oldPw       = (EditText) findViewById(R.id.oldpassword);
        newPw       = (EditText) findViewById(R.id.newpassword);
        newPwAgain  = (EditText) findViewById(R.id.newpassword_again);
        button      = (Button)   findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInput()){
                    changePw();
                }
            }
        });
    }

    /**
     * Each field needs at least six characters and the two new entries must match exactly. The
     * first failing check shows its toast and stops, so for example a five-character old password
     * is reported even if the new ones differ.
     */
    private boolean checkInput() {
        if(oldPw.getText().toString().length() < 6){
            Toast.makeText(this, "原始密码不能少于6位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(newPw.getText().toString().length() < 6){
            Toast.makeText(this, "新密码输入不少于6位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(newPwAgain.getText().toString().length() < 6){
            Toast.makeText(this, "重新输入的密码不少于6位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!newPw.getText().toString().equals(newPwAgain.getText().toString())){
            Toast.makeText(this, "新密码输入2次不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void changePw() {
        // The passwords are sent exactly as typed, with no trimming, matching the raw text that
        // checkInput measured.
        HttpMethods.getInstance().changePw(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                // The re-login hint is appended to the server message only when the status is 0.
                Toast.makeText(ChangePasswordActivity.this,result.getMessage()+(result.getStatus() == 0 ? ",请重新登录" : ""),Toast.LENGTH_SHORT).show();
                if(result.getStatus() == 0){
                    // Clearing the user info before opening LoginActivity means the old session is
                    // not reused after the password changes.
                    MyApplication.getInstance().setUserInfo(null);
                    startActivity(new Intent().setClass(ChangePasswordActivity.this, LoginActivity.class));
                    finish();
                }
            }
        },MyApplication.getInstance().getUserInfo().getLoginname(),oldPw.getText().toString(),newPw.getText().toString());
    }


}
