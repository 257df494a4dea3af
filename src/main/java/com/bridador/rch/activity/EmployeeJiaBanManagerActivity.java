/*
 * Shows the logged-in user's overtime requests, loaded once with attendanceOvertimeList when the
 * screen is created. A no-data text appears when the list comes back empty or the status is 1.
 * Tapping a row opens EmployeeJiabanDetailActivity with that request's id. The myleaves text works
 * as a button that opens EmployeeJiaBanActivity to file a new request.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.AttendanceOvertimeListEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeJiabanManagerAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.List;

public class EmployeeJiaBanManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView textView, myleaves;
    private ListView listview;
    private EmployeeJiabanManagerAdapter adapter;
    /**
     * Null until the response arrives. onItemClick uses it to map a row position to a request id.
     */
    List<AttendanceOvertimeListEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the leave-list layout and relabels its myleaves button for overtime.
        setContentView(R.layout.activity_employee_leaves);
        initTitle("我的加班");
        findViewById();
        getDatess();
    }

    /**
     * 初始化
     */
    private void findViewById() {
        listview = (ListView) findViewById(R.id.listview);
        textView = (TextView) findViewById(R.id.no_data);
        myleaves = (TextView) findViewById(R.id.myleaves);
        myleaves.setText("加班申请");
        myleaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(EmployeeJiaBanManagerActivity.this, EmployeeJiaBanActivity.class));
            }
        });
        listview.setOnItemClickListener(this);
    }

    /**
     * 获取加班列表
     */
    private void getDatess() {
        HttpMethods.getInstance().attendanceOvertimeList(new ProgressSubscriber<HttpResult<List<AttendanceOvertimeListEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<AttendanceOvertimeListEntity>> result) {
                super.onNext(result);
                // On status 0 with data, an empty list shows the no-data text but still installs
                // an adapter. Status 1 shows the server message, and any other status leaves the
                // screen unchanged.
                if (result.getStatus() == 0 && result.getData() != null) {
                    list = result.getData();
                    if (list == null || list.size() == 0) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    adapter = new EmployeeJiabanManagerAdapter(EmployeeJiaBanManagerActivity.this, list);
                    listview.setAdapter(adapter);
                } else if (result.getStatus() == 1) {
                    textView.setVisibility(View.VISIBLE);
                    Toast.makeText(EmployeeJiaBanManagerActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is sent as a string, matching the getStringExtra("id") read in the detail screen.
        startActivity(new Intent().setClass(EmployeeJiaBanManagerActivity.this, EmployeeJiabanDetailActivity.class).putExtra("id", "" + list.get(position).getId()));
    }
}
