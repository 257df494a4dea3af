/*
 * Shows one order's details and the assigned worker's profile, and lets the company reject the
 * acceptance or go on to the check screen. onCreate reads the order id from the intent, binds the
 * views, then requests the order details; the callback fills every view from a single
 * OrderDetailEntity. The reject button asks for confirmation, then posts the action "reject" with
 * the login name and order id. A status of 0 shows the server message and closes the screen. The
 * pass button hands the order id to OrderCheckActivity without contacting the server here.
 */
package com.bridador.rch.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.OrderDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderFollowAdapter;
import com.bridador.rch.adapter.TimesAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

public class CompanyStayAcceptDetailActivity extends BaseActivity{
    private String TITLE = "订单详情";
    private TextView description, salaryTitle, salary, eatliving, linkname, linknumber, address, ordernumber, orderstatus, ordertime, name, sex;

    Dialog dialog;
    private ImageView zheng, renzheng;
    private TextView pass, turndown, older, jobs, workyears, dealNum, education;
    private RoundImageView header;
    private RecyclerView times;
    private OrderFollowAdapter adapter;
    private ListView mOrderFollow;
    /**
     * Latest order details from the server; null until the request succeeds.
     */
    private OrderDetailEntity lists;
    private RatingBar ratingBar;
    private TimesAdapter timeadapter;
    /**
     * Order id as a string, shared by the detail request, the reject request and the pass button.
     */
    private String orderids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_stay_accept_details);
        // A missing extra falls back to 0, so the screen then requests order "0".
        orderids=getIntent().getIntExtra("orderids",0)+"";
        initTitle(TITLE);
        findViewById();
        // Must follow findViewById, since the response callback writes straight into the bound
        // views.
        getDatas(orderids);
    }

    private void findViewById() {
        description = (TextView) findViewById(R.id.description);
        //薪酬详情
        salaryTitle = (TextView) findViewById(R.id.salary_title);
        salary = (TextView) findViewById(R.id.salary);
        eatliving = (TextView) findViewById(R.id.eatliving);
        //联系方式
        linkname = (TextView) findViewById(R.id.linkname);
        linknumber = (TextView) findViewById(R.id.linknumber);
        address = (TextView) findViewById(R.id.address);
        ordernumber = (TextView) findViewById(R.id.order_number);
        ordertime = (TextView) findViewById(R.id.order_time);
        orderstatus = (TextView) findViewById(R.id.order_status);
        //订单跟进
        mOrderFollow = (ListView) findViewById(R.id.order_follow);
        //空闲时段
        times = (RecyclerView) findViewById(R.id.times);
        times.setLayoutManager(new LinearLayoutManager(this));

        //验收驳回
        turndown = (TextView) findViewById(R.id.turn_down);
        turndown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is kept in a field so that the confirm listener can dismiss it after
                // sending the reject action.
                dialog=new AlertDialogTools().normalDialog(CompanyStayAcceptDetailActivity.this, "您确认要验收驳回么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click("reject");
                        dialog.dismiss();
                    }
                });

            }
        });
        pass = (TextView) findViewById(R.id.pass);
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes orderids as a String extra under "orderid", unlike the int extra
                // "orderids" that this screen reads.
                startActivity(new Intent().setClass(CompanyStayAcceptDetailActivity.this,OrderCheckActivity.class).putExtra("orderid",orderids));
            }
        });
        ratingBar = (RatingBar) findViewById(R.id.company_rating);
        //档案
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        older = (TextView) findViewById(R.id.older);
        jobs = (TextView) findViewById(R.id.jobs);
        education = (TextView) findViewById(R.id.education);
        workyears = (TextView) findViewById(R.id.workyears);
        dealNum = (TextView) findViewById(R.id.dealNum);
        header = (RoundImageView) findViewById(R.id.header);
        zheng = (ImageView) findViewById(R.id.zheng);
        renzheng = (ImageView) findViewById(R.id.renzheng);
    }

    /**
     * Posts an order status action for this order as the logged-in user. Only status 0 shows the
     * message and finishes with result code 0; other statuses leave the screen open.
     */
    private void click(String action) {
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                if (result.getStatus()==0){
                    DebugTools.toast(CompanyStayAcceptDetailActivity.this,result.getMessage());
                    setResult(0);
                    finish();
                }
            }
        },MyApplication.getInstance().getUserInfo().getLoginname(),orderids,action);
    }

    /**
     * Fills the page only when the status is 0 and the data is non-null; other replies leave the
     * views as laid out.
     */
    private void getDatas(String ids) {
        HttpMethods.getInstance().orderDetails(new ProgressSubscriber<HttpResult<OrderDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<OrderDetailEntity> orderDetailEntityHttpResult) {
                super.onNext(orderDetailEntityHttpResult);
                if (orderDetailEntityHttpResult.getStatus() == 0) {
                    if (orderDetailEntityHttpResult.getData() != null) {
                        lists = orderDetailEntityHttpResult.getData();
                        description.setText(lists.getOrderDesc());
                        salaryTitle.setText(lists.getSalaryTitle());
                        eatliving.setText(lists.getEstatus());
                        //人证
                        zheng.setVisibility(lists.hasIdentifi() ? View.VISIBLE : View.GONE);
                        renzheng.setImageResource(lists.getRenzhengImage());

                        linkname.setText(lists.getConnectName());
                        linknumber.setText(lists.getConnectPhone());
                        linknumber.setText(lists.getConnectPhone());
                        address.setText(lists.getAddress());
                        ordernumber.setText(lists.getOrderCode());

                        ordertime.setText(lists.getCreatetime());
                        orderstatus.setText(lists.getOrderStatusLabel());

                        // Copies the spare time list into an array for TimesAdapter, so a list of
                        // two slots gives a two-element array in the same order.
                        String[] time = new String[lists.getSpareTimeList().size()];
                        for (int i = 0; i < lists.getSpareTimeList().size(); i++) {
                            time[i] = lists.getSpareTimeList().get(i);
                        }
                        timeadapter = new TimesAdapter(time, false);
                        times.setAdapter(timeadapter);

                        adapter = new OrderFollowAdapter(getApplicationContext(), lists.getTrackContent());
                        mOrderFollow.setAdapter(adapter);
                        // Receives the new adapter, so it has to run after the adapter is built
                        // and attached.
                        Utils.setListViewHeightBasedOnChildren(mOrderFollow, adapter);

                        // The icon value from the entity is appended to HttpMethods.IMAGE_URL to
                        // form the image address.
                        ImageUtils.loadImageView(CompanyStayAcceptDetailActivity.this, HttpMethods.IMAGE_URL + lists.getManagerIcon(), header);
                        salary.setText(lists.getSalaryWithUnit());
                        education.setText(lists.getEducation());
                        name.setText(lists.getManagerName());
                        older.setText(lists.getAge() + "岁");
                        List<String> list = lists.getJobList();
                        // Joins the job names with a separator after each one, so [A, B] becomes
                        // "A、B、". The last character is then cut to give "A、B", and an empty list
                        // leaves an empty string.
                        String str = "";
                        for (int i = 0; i < list.size(); i++) {
                            str += list.get(i) + "、";
                        }
                        // 去掉末尾的分隔符
                        jobs.setText("期望岗位:" + (str.isEmpty() ? str : str.substring(0, str.length() - 1)));
                        workyears.setText("工作" + lists.getWorkyear() + "年");
                        dealNum.setText("成交" + lists.getDealNum() + "单");
                        // getTotalComment() is used as the star rating with no scaling.
                        ratingBar.setRating(lists.getTotalComment());

                    }
                }
            }
        },ids);
    }
}
