/*
 * Shows one pay record's line items and a one-line summary of its date and actual paid amount.
 * onCreate reads the "accountid" extra, binds the list and text views, then requests the record
 * with the login name and that id. A successful response builds a new adapter from the account
 * list.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceListDetailsEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeGongZiManagerDetailAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

public class EmployeeGongZiManagerDetailActivity extends BaseActivity {
    private ListView listview;
    private EmployeeGongZiManagerDetailAdapter adapter;
    private TextView text;

    private String accountid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //主体内容显示
        setContentView(R.layout.activity_gongzi_manager_detail);
        //标题设置
        initTitle("我的工资单详情");
        // Set by the list screen as the row id in string form.
        accountid = getIntent().getStringExtra("accountid");
        //初始化控件
        findViewById();
        getdates();
    }

    private void getdates() {
        HttpMethods.getInstance().attendanceListDetail(new ProgressSubscriber<HttpResult<AttendanceListDetailsEntity>>(this) {
            @Override
            public void onNext(HttpResult<AttendanceListDetailsEntity> httpResult) {
                super.onNext(httpResult);
                // Nothing is shown, and no message appears, if data is null or status is non-zero.
                if (httpResult.getData() != null && httpResult.getStatus() == 0) {
                    adapter = new EmployeeGongZiManagerDetailAdapter(EmployeeGongZiManagerDetailActivity.this, httpResult.getData().getAccountList());
                    listview.setAdapter(adapter);
                    // The summary joins the account date, a fixed label and the actual amount into
                    // one line.
                    text.setText(httpResult.getData().getAccountDate()+" 实发："+httpResult.getData().getAccountActual());
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), accountid);
    }

    //初始化控件
    private void findViewById() {
        listview = (ListView) findViewById(R.id.listview);
        text = (TextView) findViewById(R.id.text);
    }
}
