/*
 * Shows one recruitment order: its fixed fields come from the RecruitOrderEntity passed in the
 * Intent under "recruitorderentity", and its follow-up history is fetched from the server with the
 * "orderids" extra. The entity must be read before findViewById, which fills the text views and
 * spare-time list from it at once, while getDatas fills the follow-up list later when the reply
 * arrives.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.OrderDetailEntity;
import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.OrderFollowAdapter;
import com.bridador.rch.adapter.TimesAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.Utils;

public class EmployeeStayBeEmployedActivity extends BaseActivity implements View.OnClickListener {
    private TextView mJob, employee_talent_work, mSalary, mEducation, mweal, mWays;
    private ListView mOrderFollow;
    private RecyclerView recyclerView;
    private LinearLayout layout;
    RecruitOrderEntity entity;
    private String orderids;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employeestaybeemployed);
        initTitle("订单详情");
        // Read before findViewById because that method dereferences entity; without the extra it
        // would be null.
        entity=(RecruitOrderEntity)getIntent().getSerializableExtra("recruitorderentity");
        orderids=getIntent().getStringExtra("orderids");
        findViewById();
        getDatas(orderids);

    }


    private void findViewById() {
        mOrderFollow=(ListView)findViewById(R.id.order_follow);
        layout=(LinearLayout)findViewById(R.id.layout);
        // The empty listener makes the layout clickable, so taps on it are consumed and do
        // nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mJob=(TextView)findViewById(R.id.employee_talent_job);
        employee_talent_work=(TextView)findViewById(R.id.employee_talent_work);
        mSalary=(TextView)findViewById(R.id.employee_talent_salary);
        mEducation=(TextView)findViewById(R.id.employee_talent_education);
        mweal=(TextView)findViewById(R.id.employee_talent_weal);
        mWays=(TextView)findViewById(R.id.employee_talent_ways);
        recyclerView=(RecyclerView)findViewById(R.id.employee_times_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Concatenating with "" turns a null order title into the text "null".
        mJob.setText(""+entity.getOrderTitle());
        employee_talent_work.setText(entity.getProjectName());
        mEducation.setText(entity.getEducation());
        mweal.setText(entity.getEstatus());
        mWays.setText(entity.getWorkWay());
        mSalary.setText(entity.getSalaryWithUnit());
        // Copies each spare-time entry's time text into an array of the same size, in list order,
        // for TimesAdapter.
        String[] times=new String[entity.getSpareTimeList().size()];
        for (int i=0;i<entity.getSpareTimeList().size();i++){
            RecruitOrderEntity.SpareTimeListBean spareTimeListBean=entity.getSpareTimeList().get(i);
            times[i]=spareTimeListBean.getTimeInfo();
        }
        recyclerView.setAdapter(new TimesAdapter(times,false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * Fetches the order detail by id; only a status of 0 with data present replaces the follow-up
     * list's adapter.
     */
    private void getDatas(String id){
        HttpMethods.getInstance().orderDetails(new ProgressSubscriber<HttpResult<OrderDetailEntity>>(this){
            @Override
            public void onNext(HttpResult<OrderDetailEntity> orderDetailEntityHttpResult) {
                super.onNext(orderDetailEntityHttpResult);
                if (orderDetailEntityHttpResult.getStatus()==0&&orderDetailEntityHttpResult.getData()!=null){
                    // This local entity shadows the RecruitOrderEntity field; only its tracking
                    // content is used.
                    OrderDetailEntity entity=orderDetailEntityHttpResult.getData();
                    OrderFollowAdapter adapter=new OrderFollowAdapter(EmployeeStayBeEmployedActivity.this,entity.getTrackContent());
                    mOrderFollow.setAdapter(adapter);
                    Utils.setListViewHeightBasedOnChildren(mOrderFollow,adapter);

                }
            }
        },id);
    }
}
