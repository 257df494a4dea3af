/*
 * Lets the signed-in user view and replace their self-evaluation text. onCreate binds the views
 * and calls getComments, which loads the current text for the login name into the edit box. The
 * button sends the box's text with the same login name through comments and closes the screen when
 * the server returns status 0.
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

public class EmployeeEvaluationActivity extends BaseActivity {
    private EditText editText;
    private Button button;
    private String TITLE = "自我评价";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_evaluation);
        initTitle(TITLE);
        findViewById();
        getComments();
    }
    private void getComments(){
        HttpMethods.getInstance().getcomments(new ProgressSubscriber<HttpResult<String>>(this) {
            @Override
            public void onNext(HttpResult<String> entityHttpResult) {
                super.onNext(entityHttpResult);
                // The box is filled only on status 0 with non-null data; otherwise it stays as the
                // layout left it.
                if(entityHttpResult.getStatus() == 0 && entityHttpResult.getData() != null){
                    editText.setText(entityHttpResult.getData());
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }
    private void findViewById() {
        editText = (EditText) findViewById(R.id.editext);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box shows a toast instead of sending; whitespace-only text is not
                // treated as empty.
                if(!"".equals(editText.getText().toString())){
                    comments();
                }else{
                    Toast.makeText(EmployeeEvaluationActivity.this, "请输入自我评价", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void comments() {
        HttpMethods.getInstance().comments(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // The server's message is shown before the status check, so it also appears on
                // failure, when the screen stays open for another try.
                Toast.makeText(EmployeeEvaluationActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                if(httpResult.getStatus() == 0){
                    finish();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), editText.getText().toString());
    }
}
