/*
 * Shows one approval request (leave, overtime or clock-in appeal) to the approver and lets them
 * pass or reject it. onCreate reads the request id, its kind and whether it is already handled
 * from the Intent, binds the views, then getDates fetches the detail and fills labels, values, the
 * picture grid and the trace list according to the kind. An approve or reject click opens
 * subDialog; its submit sends the typed opinion through shensu. On success shensu reloads, posts a
 * NetEvent, sets the result and closes the screen.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ApproveDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.StayExamineDetailGridAdapter;
import com.bridador.rch.adapter.StayExamineDetailListAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class StayExamineDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView code;
    private TextView status;
    private TextView type1;
    private TextView type2;
    private TextView time;
    private TextView days;
    private TextView days1;
    private TextView reson;
    private TextView tian;
    private TextView dakaguize;
    private TextView setime;
    private TextView reson1;
    private ListView listView;
    private GridView gridview;
    private ScrollView scroll;
    private StayExamineDetailListAdapter adapter;
    private Button shenpi_n;
    private Button shenpi_y;
    /**
     * Request id and kind taken from the Intent; both are sent again with the detail request and
     * with the approval submission.
     */
    private String approveid;
    private String type;
    private LinearLayout qizhishijian;
    private LinearLayout layout_11;
    /**
     * True when opened from the already-approved list; it picks the title and hides the
     * approve/reject bar in findViewById.
     */
    private Boolean flag;
    /**
     * Passed to the trace list adapter; starts true and getDates turns it false once the request
     * is finished (status 2 or 3).
     */
    private Boolean flag1 = true;
    private StayExamineDetailGridAdapter mGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stay_examine_detail);
        approveid = getIntent().getStringExtra("approveid");
        type = getIntent().getStringExtra("type");
        // A missing extra defaults to false, so the screen is treated as pending and shows the
        // action buttons.
        flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            initTitle("我已审批");
        } else {
            initTitle("待我审批");
        }
        // Views must be bound before getDates, because its callback writes straight into these
        // fields and reads flag-dependent layout already set.
        findViewById();
        getDates();
    }

    /**
     * A no-argument overload of the Activity method; the calls inside take an int, so they resolve
     * to the framework lookup, not to this method.
     */
    private void findViewById() {
        layout_11 = (LinearLayout) findViewById(R.id.layout_11);
        qizhishijian = (LinearLayout) findViewById(R.id.qizhishijian);
        if (flag) {
            layout_11.setVisibility(View.GONE);
        } else {
            layout_11.setVisibility(View.VISIBLE);
        }
        dakaguize=(TextView) findViewById(R.id.dakaguize);
        code = (TextView) findViewById(R.id.code);
        status = (TextView) findViewById(R.id.status);
        type1 = (TextView) findViewById(R.id.type1);
        type2 = (TextView) findViewById(R.id.type2);
        time = (TextView) findViewById(R.id.time);
        setime = (TextView) findViewById(R.id.setime);
        days1 = (TextView) findViewById(R.id.days1);
        days = (TextView) findViewById(R.id.days);
        reson1 = (TextView) findViewById(R.id.reson1);
        tian = (TextView) findViewById(R.id.tian);
        reson = (TextView) findViewById(R.id.reson);
        listView = (ListView) findViewById(R.id.listview);
        gridview = (GridView) findViewById(R.id.gridview);
        scroll = (ScrollView) findViewById(R.id.scroll);
        shenpi_n = (Button) findViewById(R.id.shenpi_n);
        shenpi_y = (Button) findViewById(R.id.shenpi_y);
        scroll.smoothScrollTo(0, 20);
        // The list sits inside the ScrollView; keeping it unfocusable stops it from taking focus
        // away from the scroll container.
        listView.setFocusable(false);
        shenpi_y.setOnClickListener(this);
        shenpi_n.setOnClickListener(this);
    }

    /**
     * Loads the request detail for the logged-in user; nothing is changed unless status is 0 and
     * data is present, so a failed load leaves the layout's default texts.
     */
    private void getDates() {
        HttpMethods.getInstance().approveDetail(
                new ProgressSubscriber<HttpResult<ApproveDetailEntity>>(this) {
                    @Override
                    public void onNext(HttpResult<ApproveDetailEntity> stringHttpResult) {
                        super.onNext(stringHttpResult);
                        if (stringHttpResult.getStatus() == 0 && stringHttpResult.getData() != null) {
                            // The kind string selects the layout: "2" appeal, "1" overtime, "0"
                            // leave; any other value fills only the status and trace list below.
                            if (type.equals("2")) {
                                type1.setText("申诉类型");
                                days1.setText("打卡时间");
                                reson1.setText("申诉原因");
                                tian.setVisibility(View.GONE);
                                dakaguize.setVisibility(View.VISIBLE);
                                qizhishijian.setVisibility(View.GONE);
                                days.setText(stringHttpResult.getData().getApplyDetailInfo().getClockTime());
                                code.setText("编号：" + stringHttpResult.getData().getApplyDetailInfo().getApplyCode());
                               dakaguize.setText(stringHttpResult.getData().getApplyDetailInfo().getClockRule());
                                // The appeal types arrive as comma-separated indexes into typess,
                                // e.g. "0,2" gives "迟到,早退," and the trailing comma is cut below;
                                // an empty string skips this and leaves type2 unchanged.
                                if (!"".equals((stringHttpResult.getData().getApplyDetailInfo().getApplyType()))) {
                                    String[] typess=(stringHttpResult.getData().getApplyDetailInfo().getApplyType()).split(",");
                                    String type="";
                                    for (int i=0;i<typess.length;i++){
                                        if(typess[i].equals("1")){
                                        }
                                        // The local array typess hides the field of the same name,
                                        // so the field is reached through the outer instance; the
                                        // local String type likewise hides the field type here.
                                        type+=StayExamineDetailActivity.this.typess[Integer.parseInt(typess[i])]+",";
                                    }
                                    // Drops the last comma added by the loop; with "0,2" the
                                    // result is "迟到,早退".
                                    type2.setText(type.substring(0,type.length()-1));
                                }
                                reson.setText(stringHttpResult.getData().getApplyDetailInfo().getApplyReason());
                                gridview.setVisibility(View.GONE);
                            } else if (type.equals("1")) {
                                type1.setText("类型：");
                                type2.setText("加班");
                                days1.setText("加班时长：");
                                reson1.setText("加班原因：");
                                // The day count is concatenated with an empty string to turn it
                                // into text for setText.
                                days.setText(stringHttpResult.getData().getApplyDetailInfo().getOverTimeDays() + "");
                                code.setText("编号：" + stringHttpResult.getData().getApplyDetailInfo().getOvertimeCode());
                                time.setText(stringHttpResult.getData().getApplyDetailInfo().getCreatetime());
                                setime.setText(stringHttpResult.getData().getApplyDetailInfo().getStarttime() + "~" + stringHttpResult.getData().getApplyDetailInfo().getEndtime());
                                gridview.setVisibility(View.GONE);
                                reson.setText(stringHttpResult.getData().getApplyDetailInfo().getReason());
                            } else if (type.equals("0")) {
                                type1.setText("请假类型：");
                                days1.setText("请假时长：");
                                reson1.setText("请假原因：");
                                // The leave type is an index into leavetype, e.g. 3 shows "病假";
                                // the value must be 0 to 5.
                                type2.setText(leavetype[stringHttpResult.getData().getApplyDetailInfo().getLeavetype()]);
                                days.setText(stringHttpResult.getData().getApplyDetailInfo().getLeaveDays() + "");
                                code.setText("编号：" + stringHttpResult.getData().getApplyDetailInfo().getLeaveCode());
                                time.setText(stringHttpResult.getData().getApplyDetailInfo().getCreatetime());
                                setime.setText(stringHttpResult.getData().getApplyDetailInfo().getStarttime() + "~" + stringHttpResult.getData().getApplyDetailInfo().getEndtime());
                                gridview.setVisibility(View.VISIBLE);
                                // Only leave requests show attachments, so the grid and its
                                // adapter are set up just in this branch.
                                mGridAdapter = new StayExamineDetailGridAdapter(StayExamineDetailActivity.this, stringHttpResult.getData().getApplyDetailInfo().getPicUrlList());
                                gridview.setAdapter(mGridAdapter);
                                reson.setText(stringHttpResult.getData().getApplyDetailInfo().getReason());
                            }     //当审批状态为已通过或者未通过状态时，则隐藏底部的时光轴填充行
                            if (stringHttpResult.getData().getApplyDetailInfo().getStatus() == 2 || stringHttpResult.getData().getApplyDetailInfo().getStatus() == 3) {
                                // A finished request gets the end-of-flow footer, and flag1 tells
                                // the adapter the trace is complete.
                                listView.addFooterView(LayoutInflater.from(StayExamineDetailActivity.this).inflate(R.layout.flow_end, null));
                                flag1 =false;
                            }
                            // The adapter is rebuilt on each load, so a reload after approval
                            // replaces the previous trace list.
                            adapter = new StayExamineDetailListAdapter(StayExamineDetailActivity.this, stringHttpResult.getData().getTraceList(), flag1);
                            listView.setAdapter(adapter);
                            Utils.setListViewHeightBasedOnChildrens(listView);
                            status.setText(stringHttpResult.getData().getApplyDetailInfo().getCurrentStatus());
                        }
                    }
                }, MyApplication.getInstance().getUserInfo().getLoginname(), approveid, type);

    }
    /**
     * Leave type names in server index order, used by the leave branch.
     */
    private String[] leavetype= {"事假", "年假", "婚假", "病假", "产假", "丧假"};
    /**
     * Appeal type names in server index order, used by the appeal branch.
     */
    private String[] typess=new String[]{"迟到","位置异常","早退","请假","缺勤","正常","加班"};

    @Override
    public void onClick(View v) {
        // Reject sends approve flag "1" and approve sends "0"; both go through the same dialog,
        // only title and flag differ.
        switch (v.getId()) {
            case R.id.shenpi_n:
                subDialog("审批不通过!", "1");

                break;
            case R.id.shenpi_y:
                subDialog("审批通过!", "0");


                break;
        }
    }

    /**
     * Posts the decision with the user, request id, flag, opinion text and kind; it relies on
     * dialog having been created by subDialog.
     */
    private void shensu(String approveflag, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("approveid", approveid);
        map.put("approveFlag", approveflag);
        map.put("content", content);
        map.put("type", type);
        HttpMethods.getInstance().approveCheck(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult stringHttpResult) {
                super.onNext(stringHttpResult);
                Toast.makeText(StayExamineDetailActivity.this, stringHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                // The dialog is closed whatever the status, after the server message is shown, so
                // on failure the user must reopen it and type again.
                dialog.dismiss();
                if (stringHttpResult.getStatus() == 0) {
                    // The reload and hiding the bar happen just before finish; the NetEvent and
                    // result code 0 let other screens refresh their lists.
                    getDates();
                    layout_11.setVisibility(View.GONE);
                    EventBus.getDefault().post(new NetEvent(true));
                    StayExamineDetailActivity.this.setResult(0);
                    StayExamineDetailActivity.this.finish();
                }
            }
        }, map);

    }
    /**
     * Shared between subDialog, which creates it, and shensu, which dismisses it after the server
     * replies.
     */
    AlertDialog dialog;
    /**
     * Builds a custom approval dialog and returns it; a new dialog replaces the field on every
     * click.
     */
    public AlertDialog subDialog(String title, final String approveflag) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shenpi_alert_dialog, null);
        TextView titleView = (TextView) layout.findViewById(R.id.title);
        ImageView diss = (ImageView) layout.findViewById(R.id.diss);
        titleView.setText(title);
        final EditText edtext = (EditText) layout.findViewById(R.id.edit);
        TextView submit = (TextView) layout.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty opinion is refused; whitespace alone passes and is sent as
                // is.
                if ("".equals(edtext.getText().toString())) {
                    Toast.makeText(StayExamineDetailActivity.this, "请输入审批意见", Toast.LENGTH_SHORT).show();
                } else {
                    shensu(approveflag, edtext.getText().toString());
                }
            }
        });

        dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back or outside taps do nothing; only the close icon or a finished
        // submission removes it.
        dialog.setCancelable(false);
        dialog.show();
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(layout);
        // The dialog's own content has no text field, so it starts with the input-method-blocking
        // flag; clearing it lets the EditText in the replaced layout bring up the soft keyboard.
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The callers in onClick ignore the returned dialog; the field keeps the reference used
        // later.
        return dialog;
    }
}
