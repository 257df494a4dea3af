/*
 * Shows award certificates for the manager id passed in the managerid extra. onCreate reads the
 * extra and sets up the RecyclerView with a linear layout and item spacing. It then fetches the
 * list through employeeHonor, and a zero status with data installs a new EmployeeHonorAdapter. On
 * failure the list gets no adapter and shows nothing.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.HonorEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeHonorAdapter;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HonorActivity extends BaseActivity {

    private String TITLE = "获奖证书";
    private EmployeeHonorAdapter mAdapter;
    private LinearLayout mLayout;
    private RecyclerView listview;
    /**
     * Replaced by the server list on success, not appended to.
     */
    private List<HonorEntity> list = new ArrayList<>();
    String managerid ="";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_certificate);
        initTitle(TITLE);
        // getStringExtra returns null when the extra is absent, which replaces the empty default,
        // and that value is sent as is.
        managerid= getIntent().getStringExtra("managerid");
        findViewById();
        certificateInfo();
    }

    private void certificateInfo()
    {
        HttpMethods.getInstance().employeeHonor(new ProgressSubscriber<HttpResult<List<HonorEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<HonorEntity>> honorEntityHttpResult) {
                super.onNext(honorEntityHttpResult);
                // Both a zero status and non-null data are required; otherwise no adapter is set
                // and the list stays empty.
                if (honorEntityHttpResult.getStatus()==0 && honorEntityHttpResult.getData() != null)
                {
                    list= honorEntityHttpResult.getData();
                    mAdapter = new EmployeeHonorAdapter(list);
                    listview.setAdapter(mAdapter);
                }

            }
        },managerid);
    }

    /**
     * Must run before certificateInfo, because the callback sets the adapter on listview.
     */
    private void findViewById()
    {
        mLayout=(LinearLayout)findViewById(R.id.layout);
        listview=(RecyclerView)findViewById(R.id.recyclerview);
        listview.setLayoutManager(new LinearLayoutManager(this));
        // SpaceItemDecoration is given a spacing of 10 between rows.
        listview.addItemDecoration(new SpaceItemDecoration(10));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
