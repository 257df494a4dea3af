/*
 * Shows the current user's bills in a RecyclerView, newest-last order reversed from the server's
 * list. Views are bound first, then one request runs. On status 0 with data, its callback reverses
 * the list and sets a fresh PayAdapter. The search text in the layout is hidden on this screen.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.PayEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.PayAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  全部账单
 */
public class EmployeePayActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private PayAdapter adapter;
    private List<PayEntity> list;
    private TextView no_data,search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_pay);
        // Views must be bound before getDatas, since the callback uses recyclerView and no_data.
        findViewById();
        initTitle("全部账单");
        getDatas();
    }

    private void getDatas() {
        HttpMethods.getInstance().employeePays(new ProgressSubscriber<HttpResult<List<PayEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<PayEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0){
                    if (listHttpResult.getData()!=null){
                        // The server's list replaces the empty one made in findViewById.
                        list = listHttpResult.getData();
                        // An empty result shows the no-data view, but the empty adapter is still
                        // set below.
                        if (list == null || list.size() == 0) no_data.setVisibility(View.VISIBLE);
                        // The reversal happens in place, so [a, b, c] from the server is shown as
                        // c, b, a.
                        Collections.reverse(list);//反转list
                        recyclerView.setAdapter(new PayAdapter(list));
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private void findViewById() {
        list = new ArrayList<PayEntity>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new  SpaceItemDecoration(10));
        no_data = (TextView) findViewById(R.id.no_data);
        search = (TextView) findViewById(R.id.search_text);
        // Search is hidden because this screen lists every bill with no filter.
        search.setVisibility(View.GONE);
    }
}
