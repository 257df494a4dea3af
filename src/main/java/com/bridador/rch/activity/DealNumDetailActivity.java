/*
 * Shows the detail rows for one order, whose id arrives as the "orderid" string extra that
 * DealNumActivity sets. findViewById runs first, so the RecyclerView has its layout manager and
 * spacing before data comes back. getDatas then requests the rows through
 * HttpMethods.dealNumDetail. On a status of 0 with data, it hands the list to a
 * DealNumDetailAdapter.
 */
package com.bridador.rch.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.DealNumDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.DealNumDetailAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.List;

public class DealNumDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DealNumDetailAdapter adapter;
     List<DealNumDetailEntity> data;
    private String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealnum_detail);
        initTitle("评价");
        // This is null if the screen is opened without the extra, and it is still sent as the
        // request key.
        orderid = getIntent().getStringExtra("orderid");
        findViewById();
        getDatas();
    }
    private void getDatas(){
        ProgressSubscriber<HttpResult<List<DealNumDetailEntity>>> subscriber = new ProgressSubscriber<HttpResult<List<DealNumDetailEntity>>>(DealNumDetailActivity.this){
            @Override
            public void onNext(final HttpResult<List<DealNumDetailEntity>> result) {
                super.onNext(result);
                // Any other reply leaves the list without an adapter, so nothing is shown.
                if (result.getStatus()==0&&result.getData()!=null){
                    adapter = new DealNumDetailAdapter(result.getData());
                    recyclerView.setAdapter(adapter);
                }

            }
        };
        HttpMethods.getInstance().dealNumDetail(subscriber,orderid);
    }


    private void findViewById(){
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
    }
}
