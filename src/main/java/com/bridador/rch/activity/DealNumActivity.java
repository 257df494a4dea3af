/*
 * Lists the deals of the manager whose id arrives as the "managerid" extra. onCreate sets up the
 * RecyclerView's layout manager and spacing before getData runs, so the adapter can be attached as
 * soon as the reply arrives. getData asks HttpMethods.dealNumList for page 0 with a very large
 * page size. On a successful reply it shows the list and wires item taps to open
 * DealNumDetailActivity for the tapped deal's order.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.DealNumEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.CompanyStayAcceptAdapter;
import com.bridador.rch.adapter.DealNumAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DealNumActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DealNumAdapter adapter;
    private List<DealNumEntity> data;
    String managerid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealnum);
        initTitle("成交单数");
        // This is passed unchanged into the request map; it is null if the extra is missing.
        managerid = getIntent().getStringExtra("managerid");
        findViewById();
        getData();
    }
    private void getData(){
        Map<String,String> map = new HashMap<>();
        map.put("managerid",managerid);
        map.put("pagenum","0");
        // A page size of 100000000 on page 0 makes the one request return every deal, so this
        // screen has no paging.
        map.put("pagesize","100000000");
        ProgressSubscriber<HttpResult<List<DealNumEntity>>> subscriber = new ProgressSubscriber<HttpResult<List<DealNumEntity>>>(this){
            @Override
            public void onNext(final HttpResult<List<DealNumEntity>> result) {
                super.onNext(result);
                if (result.getStatus()==0&&result.getData()!=null){
                    data = result.getData();
                    adapter = new DealNumAdapter(data);
                    recyclerView.setAdapter(adapter);
                    // The listener interface is the one declared in CompanyStayAcceptAdapter.
                    adapter.setOnItemClickListener(new CompanyStayAcceptAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(DealNumActivity.this, DealNumDetailActivity.class);
                            // The order id is turned into a String because DealNumDetailActivity
                            // reads it with getStringExtra, which returns null for a non-String
                            // extra.
                            intent.putExtra("orderid",result.getData().get(position).getOrderid()+"");
                            startActivity(intent);
                        }

                        // Long presses are accepted but do nothing.
                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                }
            }

        };
        HttpMethods.getInstance().dealNumList(subscriber,map);
    }
    private void findViewById() {
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
    }
}
