/*
 * Feedback form: the user enters a comment and a phone number, and the button sends both with the
 * login name through commentBack. The server message is always toasted, and the screen closes only
 * on status 0.
 */
package com.bridador.rch.activity;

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
import com.bridador.rch.tools.Utils;

public class CommentFeedActivity extends BaseActivity {

    private EditText comment;
    private Button button;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_feed);
        initTitle("意见反馈");
        findViewById();
    }

    private void findViewById() {
        comment = (EditText) findViewById(R.id.comment);
        phone = (EditText) findViewById(R.id.phone);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    comment();
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure. Only a truly empty comment is refused, so
     * whitespace passes. The phone must pass Utils.isTruePhoneNum, which covers the empty case as
     * well.
     */
    private boolean checkInput() {

        if ("".equals(comment.getText().toString())) {
            Toast.makeText(this, "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!Utils.isTruePhoneNum(phone.getText().toString())) {
            Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void comment() {
        // The login name is read from the app's user info when the request is built, so a user
        // must be logged in.
        HttpMethods.getInstance().commentBack(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                Toast.makeText(CommentFeedActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0) {
                    finish();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), comment.getText().toString(), phone.getText().toString());

    }

}
