/*
 * Shows the details of one order. onCreate reads the order id from the launching Intent, binds
 * every view, then calls HttpMethods.orderDetails. When the reply succeeds, the callback fills the
 * text fields, gives the spare-time strings to a TimesAdapter on a RecyclerView, and gives the
 * tracking entries to an OrderFollowAdapter on a ListView. The views must be bound before getDatas
 * runs, because the callback writes straight into them.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.OrderDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderFollowAdapter;
import com.bridador.rch.adapter.TimesAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    private String TITLE = "\u8ba2\u5355\u8be6\u60c5";
    /**
     * Holds the last successful reply; it is only set inside the success branch of getDatas.
     */
    private OrderDetailEntity lists;
    private ListView mOrderFollow;
    private OrderFollowAdapter adapter;
    private TextView description/*订单描述*/, salaryTitle/*薪资标题*/, salary/*薪资*/, eatliving/*餐饮*/, linkname/*联系人*/, linknumber/*联系电话*/;
    private String orderids;/*订单编号*/
    private TextView ordernumber/*订单号*/, ordertime/*下单时间*/, orderstatus/*订单状态*/;
    private TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initTitle(TITLE);

        // A missing extra falls back to 0, so the request then goes out with the id "0". The int
        // is turned into a String because getDatas and orderDetails take the id as text.
        orderids = getIntent().getIntExtra("orderids", 0) + "";
        // Must run before getDatas, or the reply callback would write into unbound (null) views.
        findViewById();
        getDatas(orderids);
    }

    private TimesAdapter timeadapter;
    private RecyclerView times;

    private void getDatas(String orderid) {
        HttpMethods.getInstance().orderDetails(new ProgressSubscriber<HttpResult<OrderDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<OrderDetailEntity> result) {
                super.onNext(result);
                // Only status 0 with non-null data fills the screen. Any other reply leaves the
                // views as the layout set them, apart from whatever super.onNext already did.
                if (result.getStatus() == 0 && result.getData() != null) {
                    lists = result.getData();
                    description.setText(lists.getOrderDesc());
                    salaryTitle.setText(lists.getSalaryTitle());
                    salary.setText(lists.getSalaryWithUnit());
                    eatliving.setText(lists.getEstatus());
                    linkname.setText(lists.getConnectName());
                    // Concatenating with "" turns any value into text, so a null field shows as
                    // the word null rather than failing.
                    linknumber.setText(lists.getConnectPhone() + "");
                    address.setText(lists.getAddress() + "");
                    ordernumber.setText(lists.getOrderCode() + "");
                    ordertime.setText(lists.getCreatetime() + "");
                    orderstatus.setText(lists.getOrderStatusLabel());
                    // TimesAdapter is built from a String[], so the list is copied element by
                    // element. An empty list gives a zero-length array and an empty RecyclerView.
                    String[] spareTimes = new String[lists.getSpareTimeList().size()];


                    for (int i = 0; i < lists.getSpareTimeList().size(); i++) {
                        spareTimes[i] = lists.getSpareTimeList().get(i);
                    }

                    timeadapter = new TimesAdapter(spareTimes, false);
                    times.setAdapter(timeadapter);
                    adapter = new OrderFollowAdapter(OrderDetailActivity.this, lists.getTrackContent());
                    mOrderFollow.setAdapter(adapter);
                    // Runs only after setAdapter and gets the same adapter instance, so it works
                    // from the tracking rows just set.
                    Utils.setListViewHeightBasedOnChildren(mOrderFollow, adapter);
                }

            }

        }, orderid);
    }

    private void findViewById() {
        description = (TextView) findViewById(R.id.description);
        salaryTitle = (TextView) findViewById(R.id.salary_title);
        salary = (TextView) findViewById(R.id.salary);
        eatliving = (TextView) findViewById(R.id.eatliving);
        linkname = (TextView) findViewById(R.id.linkname);
        linknumber = (TextView) findViewById(R.id.linknumber);
        address = (TextView) findViewById(R.id.address);
        ordernumber = (TextView) findViewById(R.id.order_number);
        ordertime = (TextView) findViewById(R.id.order_time);
        orderstatus = (TextView) findViewById(R.id.order_status);
        mOrderFollow = (ListView) findViewById(R.id.order_follow);
        times = (RecyclerView) findViewById(R.id.times);
        // A RecyclerView lays out nothing without a LayoutManager, so one is attached here, before
        // the adapter arrives from the network reply.
        times.setLayoutManager(new LinearLayoutManager(this));
    }
}
