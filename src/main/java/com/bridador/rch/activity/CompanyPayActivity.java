/*
 * Loads the logged-in company's pay records once when the screen is created and lists them in a
 * RecyclerView, or shows the no_data view when the server returns an empty list. onCreate binds
 * the views first, then sets the title, then sends the request, because the request callback
 * writes to recyclerView and no_data. Tapping the search text opens CompanyPayDetailActivity.
 */
package com.bridador.rch.activity;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class CompanyPayActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<PayEntity> list;
    private TextView search;
    private TextView no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_pay);
        findViewById();
        initTitle("我的账单");
        getDatas();
    }

    /**
     * Requests pay records for the login name of the user held by MyApplication. The list is shown
     * only when the status is 0 and the data is non-null; any other reply leaves the screen
     * unchanged.
     */
    private void getDatas() {
        HttpMethods.getInstance().companyPays(new ProgressSubscriber<HttpResult<List<PayEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<PayEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus()==0){
                    if (listHttpResult.getData()!=null){
                        list= listHttpResult.getData();

                        // A non-empty result gets a new PayAdapter; an empty list turns on no_data
                        // instead, so zero records show only the empty-state view.
                        if (list!=null&&list.size()!=0){
                            PayAdapter payAdapter=new PayAdapter(list);
                            recyclerView.setAdapter(payAdapter);
                        }else {
                            //无数据
                            no_data.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private void findViewById() {
        // Starts empty so list is not null before the response replaces it.
        list=new ArrayList<>();
        no_data= (TextView) findViewById(R.id.no_data);
        search= (TextView) findViewById(R.id.search_text);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClass(CompanyPayActivity.this, CompanyPayDetailActivity.class));
            }
        });
        recyclerView= (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
