/*
 * Shows one overtime request whose id arrives as the "id" intent extra. onCreate binds the views
 * first, then getDates asks HttpMethods for that record under the logged-in user's login name. The
 * ProgressSubscriber's onNext fills the text fields and a ListView of trace entries from the
 * reply, so the views must already be bound when the reply arrives. A footer row is added under
 * the trace list only when the record's status is 2 or 3.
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

public class ConsoleOvertimeDetailActivity extends BaseActivity {
    private TextView number,status,reason,type,time,days,date,times;
    private GridView gridview;
    private JiabanDetailAdapter adapter;
    private ListView listview;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console_overtime_detail);
        initTitle("加班详情");
        // If the extra is absent this is null, and it is still sent with the request.
        id = getIntent().getStringExtra("id");
        findViewById();
        getDates();
    }
    private void getDates(){
        ProgressSubscriber<HttpResult<AttendanceDetailEntity>> subscriber = new ProgressSubscriber<HttpResult<AttendanceDetailEntity>>(this){
            @Override
            public void onNext(HttpResult<AttendanceDetailEntity> result) {
                super.onNext(result);
                // Only a status of 0 with non-null data fills the screen; any other reply leaves
                // the views as the layout left them.
                if (result.getStatus() == 0&&result.getData()!=null){
                    number.setText("编号："+result.getData().getOvertimeCode());
                    status.setText(result.getData().getCurrentStatus());
                    // Concatenating with an empty string forces the CharSequence overload of
                    // setText; a bare int would be read as a string resource id.
                    date.setText(result.getData().getCreatetime()+"");
                    times.setText(result.getData().getStarttime()+"~"+result.getData().getEndtime());
                    days.setText(result.getData().getOverTimeDays()+"");
                    reason.setText(result.getData().getReason());

                    adapter = new JiabanDetailAdapter(result.getData().getTraceInfoList(),ConsoleOvertimeDetailActivity.this);
                    // The footer is added before setAdapter, which older Android ListView versions
                    // require for footers.
                    if(result.getData().getStatus()==2||result.getData().getStatus()==3){
                        listview.addFooterView(LayoutInflater.from(ConsoleOvertimeDetailActivity.this).inflate(R.layout.flow_end,null));
                    }
                    listview.setAdapter(adapter);
                    // Runs after the adapter and footer are in place, so it works from the final
                    // set of rows.
                    Utils.setListViewHeightBasedOnChildrens(listview);
                }
            }
        };
        // The login name comes from the user info held by MyApplication; the request and the id
        // travel together.
        HttpMethods.getInstance().attendanceDetail(subscriber,
                MyApplication.getInstance().getUserInfo().getLoginname(),id);
    }


    private void findViewById(){
        number = (TextView)findViewById(R.id.number);
        status = (TextView)findViewById(R.id.status);
        // The date field is bound to the view whose id is time, not date.
        date = (TextView)findViewById(R.id.time);
        times = (TextView)findViewById(R.id.times);
        days = (TextView)findViewById(R.id.days);
        reason = (TextView)findViewById(R.id.reason);
        gridview = (GridView)findViewById(R.id.gridview);
        listview = (ListView)findViewById(R.id.listview);
    }
}
