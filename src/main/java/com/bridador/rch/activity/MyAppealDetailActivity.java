/*
 * Shows one attendance appeal. onCreate reads the appeal bean passed in through the intent, and
 * findViewById fills the header views from that bean. getDatas then asks the server for the
 * appeal's detail by login name and applyid, and fills the reason and the trace list. The bean
 * must be read before findViewById, which reads it, and the views must be bound before getDatas,
 * whose callback writes to them.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridador.rch.Entity.AppealDetailEntity;
import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.MyAppealDetailAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

public class MyAppealDetailActivity extends BaseActivity {


    /**
     * Trace list of the appeal's steps; its height is fixed after the adapter is set.
     */
    private ListView listView;
    private TextView reason;
    String applyid;
    private TextView number;
    private TextView status;
    private TextView shensu_time;
    private TextView typeT;
    private TextView daka_time;
    private TextView daka_position;
    private TextView time;
    /**
     * Appeal bean from the intent; findViewById reads all header values from it, and applyid is
     * taken from it.
     */
    AppealEntity.ApplyListBean applist;
    private MyAppealDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myappeal_detail);
        initTitle("申诉详情");

            // The intent is expected to carry a Bundle under "entity" that holds the ApplyListBean
            // under the same key; applist is read straight from it.
            Bundle bundel = getIntent().getBundleExtra("entity");
            applist = (AppealEntity.ApplyListBean) bundel.getSerializable("entity");
            applyid =applist.getApplyID();
            findViewById();
            getDatas();
    }


    /**
     * Binds the views and fills every header field from applist, so applist must already be set
     * when this runs.
     */
    private void findViewById() {
        listView = (ListView) findViewById(R.id.listview);
        reason = (TextView) findViewById(R.id.reason);
        number = (TextView) findViewById(R.id.number);
        status = (TextView) findViewById(R.id.status);
        shensu_time = (TextView) findViewById(R.id.shensu_time);
        typeT = (TextView) findViewById(R.id.type);
        daka_time = (TextView) findViewById(R.id.daka_time);
        daka_position = (TextView) findViewById(R.id.daka_position);
        time = (TextView) findViewById(R.id.time);
        number.setText("申诉编号: "+applist.getApplyCode());
        status.setText(applist.getCurrentStatus());
        String[] types={"迟到","位置异常","早退","请假","缺勤"};
        String tString="";
        String typeAll=applist.getApplyType();
        // ApplyType is a comma-separated list of codes "0" to "4". For "0,1" the loop builds
        // "迟到,位置异常," and also shows the position line, because code 1 is a position problem. Codes
        // outside 0 to 4 add nothing.
        String[] typeStrings=typeAll.split(",");
        for (int i = 0; i <typeStrings.length ; i++) {
            switch (typeStrings[i]){
                case "0":
                    tString+="迟到,";
                    break;
                case "1":
                    tString+="位置异常,";
                    daka_position.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tString+="早退,";
                    break;
                case "3":
                    tString+="请假,";
                    break;
                case "4":
                    tString+="缺勤,";
                    break;
            }
        }
        // Removes the trailing comma ("迟到,位置异常," becomes "迟到,位置异常"). When no code matched, tString
        // is empty and the substring is skipped, which avoids substring(0, -1).
        typeT.setText("类型: "+(tString.isEmpty()?"":tString.substring(0,tString.length()-1)));
        shensu_time.setText("申诉时间: "+applist.getApplyTime());
        daka_time.setText("打卡时间: "+ applist.getClockTime());
        daka_position.setText("打卡位置: "+applist.getClockPosition());
        time.setText(applist.getClockRule());

    }

    /**
     * Requests the detail for the current login name and applyid. The callback acts only when the
     * status is 0 and the data is non-null; any other response leaves the reason and the list
     * empty.
     */
    private void getDatas() {

        HttpMethods.getInstance().appealDetail(new ProgressSubscriber<HttpResult<AppealDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<AppealDetailEntity> data) {
                super.onNext(data);
                if (data.getStatus() == 0 && data.getData() != null) {
                    AppealDetailEntity.ApplyDetailInfoBean bean=data.getData().getApplyDetailInfo();
                    reason.setText(bean.getApplyReason());
                    // A detail status of 2 or 3 adds the flow_end layout as a footer below the
                    // trace. The footer is added before setAdapter.
                    if (data.getData().getApplyDetailInfo().getStatus()==2||data.getData().getApplyDetailInfo().getStatus()==3){
                        listView.addFooterView(LayoutInflater.from(MyAppealDetailActivity.this).inflate(R.layout.flow_end,null));
                    }
                    adapter = new MyAppealDetailAdapter(data.getData().getTraceList(), MyAppealDetailActivity.this);
                    listView.setAdapter(adapter);
                    // Runs after setAdapter, so the rows and any footer exist when the list height
                    // is set from its children.
                    Utils.setListViewHeightBasedOnChildrens(listView);
                }

            }


        }, MyApplication.getInstance().getUserInfo().getLoginname(), applyid);
    }

}
