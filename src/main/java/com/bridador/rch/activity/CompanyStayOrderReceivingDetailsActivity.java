/*
 * Shows one order's details to a company user. onCreate reads the order id and a flag from the
 * Intent, binds the views, then requests the order details, and the response callback fills the
 * views from the returned entity. A cancel button, hidden when the flag is "0", posts a "cancel"
 * operation for the same order id. On status 0 it sets result code 0 and closes the screen. The
 * view fields are only assigned inside findViewById, so getDatas must run after it, as onCreate
 * does.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

/**
 * 功能：订单-详情
 */
public class CompanyStayOrderReceivingDetailsActivity extends BaseActivity {
    private String TITLE = "订单详情";
    private ListView mOrderFollow;
    private TextView description, salary, eatliving, linkname, linknumber, address,
            ordernumber, ordertime, orderstatus, name, sex, older, jobs, education, workyears, dealNum,
            salaryTitle;
    private RoundImageView header;
    private RatingBar ratingBar;
    private ImageView zheng, renzheng;
    private RecyclerView times;
    private Button button;
    private TimesAdapter timeadapter;
    /**
     * Only the exact string "0" hides the cancel button, so a missing (null) extra or any other
     * value shows it.
     */
    private String flag;
    private String orderids;
    /**
     * Assigned only from a successful detail response with non-null data; it stays null until
     * then.
     */
    private OrderDetailEntity order;
    private OrderFollowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_stay_order_receiving_details);
        // getIntExtra falls back to 0 when the extra is absent, so a missing id becomes the string
        // "0", which is still sent to the server.
        orderids = getIntent().getIntExtra("orderids", 0) + "";
        flag = getIntent().getStringExtra("flag");//"0" 时隐藏取消按钮
        initTitle(TITLE);
        // Binding must come before getDatas because the response callback writes into these view
        // fields.
        findViewById();
        getDatas(orderids);
    }

    /**
     * Binds layout views to fields, gives the times list a vertical linear layout, and sets up the
     * cancel button from flag, which therefore has to be read first.
     */
    private void findViewById(){
        description = (TextView) findViewById(R.id.description);
        salaryTitle = (TextView) findViewById(R.id.salary_title);
        salary = (TextView) findViewById(R.id.salary);
        eatliving = (TextView) findViewById(R.id.eatliving);
        linkname = (TextView) findViewById(R.id.linkname);
        linknumber = (TextView) findViewById(R.id.linknumber);
        address = (TextView) findViewById(R.id.address);
        ordernumber = (TextView) findViewById(R.id.order_number);
        ordertime = (TextView) findViewById(R.id.order_time);
        orderstatus =  (TextView) findViewById(R.id.order_status);
        mOrderFollow = (ListView) findViewById(R.id.order_follow);
        times = (RecyclerView) findViewById(R.id.times);
        times.setLayoutManager(new LinearLayoutManager(this));
        button = (Button) findViewById(R.id.button);
        button.setText("取消");
        if ("0".equals(flag)){
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the orderids field when tapped, so the click posts whatever id was parsed
                // in onCreate.
                click(orderids, "cancel");
            }
        });

        ratingBar = (RatingBar) findViewById(R.id.company_rating);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        older = (TextView) findViewById(R.id.older);
        jobs = (TextView) findViewById(R.id.jobs);
        education = (TextView) findViewById(R.id.education);
        workyears = (TextView) findViewById(R.id.workyears);
        dealNum = (TextView) findViewById(R.id.dealNum);
        header = (RoundImageView) findViewById(R.id.header);
        zheng = (ImageView) findViewById(R.id.zheng);
        renzheng = (ImageView) findViewById((R.id.renzheng));

    }

    /**
     * Sends the current login name, the order id and the operation string through
     * beemployedstatus. Only status 0 shows the server message as a toast, sets result code 0 and
     * finishes. Any other status leaves the screen open.
     */
    private void click(String orderid, String operation) {
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    DebugTools.toast(CompanyStayOrderReceivingDetailsActivity.this, result.getMessage());
                    setResult(0);
                    finish();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), orderid, operation);
    }

    /**
     * Requests the details for the given id. The callback only touches the views when status is 0
     * and data is non-null, otherwise the screen keeps its layout defaults.
     */
    private void getDatas(String ordersn) {
        HttpMethods.getInstance().orderDetails(new ProgressSubscriber<HttpResult<OrderDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<OrderDetailEntity> result) {
                super.onNext(result);
                if (result.getStatus() == 0 && result.getData() != null) {
                    order = result.getData();
                    zheng.setVisibility(order.hasIdentifi() ? View.VISIBLE : View.GONE);//是否认证
                    renzheng.setImageResource(order.getRenzhengImage());//加载认证图片
                    // A null or empty description hides its TextView. The text is still set
                    // afterwards, but that does not make the view visible again.
                    if(order.getOrderDesc() == null || "".equals(order.getOrderDesc())){
                        description.setVisibility(View.GONE);
                    }
                    description.setText(order.getOrderDesc());
                    eatliving.setText(order.getEstatus());
                    linkname.setText(order.getConnectName());
                    linknumber.setText(order.getConnectPhone());
                    linknumber.setText(order.getConnectPhone());
                    address.setText(order.getAddress());
                    ordernumber.setText(order.getOrderCode());
                    ordertime.setText(order.getCreatetime());
                    orderstatus.setText(order.getOrderStatusLabel());
                    orderstatus.setText(order.getOrderStatusLabel());
                    // Copies the spare time list into an array because TimesAdapter takes a
                    // String[]; a list of 3 entries gives a 3-element array.
                    String[] times = new String[order.getSpareTimeList().size()];
                    for (int i = 0; i < order.getSpareTimeList().size(); i++) {
                        times[i] = order.getSpareTimeList().get(i);
                    }
                    timeadapter = new TimesAdapter(times, false);
                    // Qualified with the activity because the local array named times shadows the
                    // RecyclerView field of the same name.
                    CompanyStayOrderReceivingDetailsActivity.this.times.setAdapter(timeadapter);
                    adapter = new OrderFollowAdapter(getApplicationContext(), order.getTrackContent());
                    mOrderFollow.setAdapter(adapter);
                    // Runs after setAdapter, since it is handed the same adapter that now backs
                    // the list.
                    Utils.setListViewHeightBasedOnChildren(mOrderFollow, adapter);
                    // The avatar address is the image base URL concatenated with the manager icon
                    // path.
                    ImageUtils.loadImageView(CompanyStayOrderReceivingDetailsActivity.this, HttpMethods.IMAGE_URL + order.getManagerIcon(), header);//加载头像
                    salaryTitle.setText(order.getSalaryTitle());
                    salary.setText(order.getSalaryWithUnit());
                    education.setText(order.getEducation());

                    name.setText(order.getManagerName());
                    // The age number gets the 岁 unit appended; for example 25 shows as 25岁.
                    older.setText(order.getAge() + "岁");
                    String str = "";
                    List<String> list = order.getJobList();
                    // Appends 、 after every job, so [A, B] builds "A、B、" and the substring below
                    // drops the last character to give "A、B"; an empty list keeps the empty string
                    // untouched.
                    for (int i = 0; i<list.size(); i++){
                        str += list.get(i) + "、";
                    }
                    // 去掉末尾的分隔符
                    jobs.setText("期望岗位:" + (str.isEmpty() ? str : str.substring(0, str.length()-1)));
                    workyears.setText("工作" + order.getWorkyear() + "年");
                    dealNum.setText("成交" + order.getDealNum() + "单");
                    // The total comment score sets the star rating directly.
                    ratingBar.setRating(order.getTotalComment());//评价星级

                }
            }
        }, ordersn);
    }
}
