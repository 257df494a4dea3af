/*
 * Shows one overtime request, found by the id string in the launching intent and loaded with
 * attendanceDetail for the logged-in user. The response fills the header fields, and the trace
 * entries go to a JiabanDetailAdapter in the list. A request with status 2 or 3 gets a flow_end
 * footer, and the static flag is set to true. The list height is then recalculated from its rows.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.JiabanDetailAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

public class EmployeeJiabanDetailActivity extends BaseActivity {

    private TextView number, status, date, times, days, reason;
    private GridView gridview;
    private ListView listview;
    private String id;
    private JiabanDetailAdapter adapter;
    /**
     * Static, so it holds the value from the most recently loaded request and is shared by all
     * code that reads it; it is true for status 2 or 3.
     */
    public static boolean flag;
    private TextView type, time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_jiaban_detail);
        initTitle("加班详情");
        // Request id as a string, set by EmployeeJiaBanManagerActivity.onItemClick.
        id = getIntent().getStringExtra("id");
        findViewById();
        getDates();
    }

    private void getDates() {
        HttpMethods.getInstance().attendanceDetail(new ProgressSubscriber<HttpResult<AttendanceDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<AttendanceDetailEntity> result) {
                super.onNext(result);
                // A nonzero status or missing data leaves every field empty.
                if (result.getStatus() == 0 && result.getData() != null) {
                    number.setText("编号：" + result.getData().getOvertimeCode());
                    status.setText(result.getData().getCurrentStatus());
                    date.setText(result.getData().getCreatetime() + "");
                    times.setText(result.getData().getStarttime() + "~" + result.getData().getEndtime());
                    days.setText(result.getData().getOverTimeDays() + "");
                    reason.setText(result.getData().getReason());
                    adapter = new JiabanDetailAdapter(result.getData().getTraceInfoList(), EmployeeJiabanDetailActivity.this);
                    // The footer is added before setAdapter, and flag is assigned before the
                    // adapter is attached to the list.
                    if (result.getData().getStatus() == 2 || result.getData().getStatus() == 3) {
                        listview.addFooterView(LayoutInflater.from(EmployeeJiabanDetailActivity.this).inflate(R.layout.flow_end, null));
                        flag = true;
                    } else {
                        flag = false;
                    }
                    listview.setAdapter(adapter);
                    // Runs after the adapter and footer are in place, so the height is calculated
                    // from the final rows.
                    Utils.setListViewHeightBasedOnChildrens(listview);
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), id);
    }

    /**
     * 初始化
     */
    private void findViewById() {
        number = (TextView) findViewById(R.id.number);
        status = (TextView) findViewById(R.id.status);
        // The creation date is shown in the view with id R.id.time.
        date = (TextView) findViewById(R.id.time);
        times = (TextView) findViewById(R.id.times);
        days = (TextView) findViewById(R.id.days);
        reason = (TextView) findViewById(R.id.reason);
        gridview = (GridView) findViewById(R.id.gridview);
        listview = (ListView) findViewById(R.id.listview);
    }
}
