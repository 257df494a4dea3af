/*
 * Shows one leave request, looked up by the "id" extra for the logged-in user. After the views are
 * bound, a single request runs. Its callback fills the header texts, dates, days and reason. It
 * fills a picture grid only when URLs exist, then fills a trace list. When the request's status is
 * 2 or 3, the callback adds an end-of-flow footer and sets the static flag.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridador.rch.Entity.LeaveListDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.LeavesGridViewAdapter;
import com.bridador.rch.adapter.LeavesListViewAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

/**
 *  请假详情
 */
public class EmployeeLeavesDetailActivity extends BaseActivity {
    private String id;
    private TextView number, status, type, date, time, days, reason;
    private GridView gridview;
    private ListView listview;
    private LeavesGridViewAdapter adapter;
    private LeavesListViewAdapter adapter1;
    /**
     * The server's leave type code is used as an index here, so it must lie between 0 and 5.
     */
    private String[] leaveType = new String[]{"事假", "年假", "婚假", "病假", "产假", "丧假"};
    // 流程已结束（状态 2 或 3）时为 true
    public static boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_leaves_detail);
        initTitle("请假单详情");
        // The id is read before getDates because it is the request's second parameter.
        id = getIntent().getStringExtra("id");
        findViewById();
        // Views must be bound first, because the response callback writes into all of them.
        getDates();
    }

    private void getDates() {
        HttpMethods.getInstance().levelListDetail(new ProgressSubscriber<HttpResult<LeaveListDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<LeaveListDetailEntity> leaveListDetailEntityHttpResult) {
                super.onNext(leaveListDetailEntityHttpResult);
                if (leaveListDetailEntityHttpResult.getStatus() == 0) {
                    if (leaveListDetailEntityHttpResult.getData() != null) {
                        number.setText("请假编号：" + leaveListDetailEntityHttpResult.getData().getLeaveCode());
                        status.setText(leaveListDetailEntityHttpResult.getData().getCurrentStatus());
                        type.setText(leaveType[leaveListDetailEntityHttpResult.getData().getLeavetype()]);
                    }
                }
                // The header fields above need status 0, but everything below is filled whenever
                // data is present, whatever the status.
                if (leaveListDetailEntityHttpResult.getData() == null) {
                    return;
                }
                date.setText(leaveListDetailEntityHttpResult.getData().getCreatetime() + "");
                time.setText(leaveListDetailEntityHttpResult.getData().getStarttime() + "~" + leaveListDetailEntityHttpResult.getData().getEndtime());
                days.setText(leaveListDetailEntityHttpResult.getData().getLeaveDays() + "");
                reason.setText(leaveListDetailEntityHttpResult.getData().getReason());

                // Without picture URLs the grid keeps no adapter. The height is set after the
                // adapter, since it is measured from the children.
                if (leaveListDetailEntityHttpResult.getData().getPicUrlList() != null) {
                    adapter = new LeavesGridViewAdapter(leaveListDetailEntityHttpResult.getData().getPicUrlList(), EmployeeLeavesDetailActivity.this);

                    gridview.setAdapter(adapter);
                    Utils.setGridViewHeightBasedOnChildren(gridview);
                }
                adapter1 = new LeavesListViewAdapter(leaveListDetailEntityHttpResult.getData().getTraceInfoList(), EmployeeLeavesDetailActivity.this);

                if (leaveListDetailEntityHttpResult.getData().getStatus() == 2 || leaveListDetailEntityHttpResult.getData().getStatus() == 3) {
                    // The footer is added before setAdapter, the order that older ListView
                    // versions require.
                    listview.addFooterView(LayoutInflater.from(EmployeeLeavesDetailActivity.this).inflate(R.layout.flow_end, null));
                    // flag is static, so its value outlives this screen and reflects the last
                    // request that loaded.
                    flag = true;
                } else {
                    flag = false;
                }
                listview.setAdapter(adapter1);
                Utils.setListViewHeightBasedOnChildrens(listview);
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), id);
    }

    private void findViewById() {

        number = (TextView) findViewById(R.id.number);
        status = (TextView) findViewById(R.id.status);
        type = (TextView) findViewById(R.id.type);
        date = (TextView) findViewById(R.id.date);
        time = (TextView) findViewById(R.id.time);
        days = (TextView) findViewById(R.id.days);
        reason = (TextView) findViewById(R.id.reason);
        gridview = (GridView) findViewById(R.id.gridview);
        listview = (ListView) findViewById(R.id.listview);
    }

}
