/*
 * Lists the user's award certificates and lets the user add one or open one. certificateInfo
 * fetches the list for the login name and, on success, replaces list and builds a fresh adapter
 * and click listener around it. Both the add button and a row tap start another screen with
 * request code 0. onActivityResult reloads the list when such a screen returns result code 0. The
 * "flag" extra, true by default, hides layout_l.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.HonorEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeHonorAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EmployeeHonorActivity extends BaseActivity {
    private RecyclerView listview;
    private EmployeeHonorAdapter mAdapter;
    private LinearLayout mAdd;
    private LinearLayout layout_l;
    private String TITLE = "获奖证书";
    /**
     * True hides layout_l.
     */
    private boolean flag;
    private LinearLayout mLayout;
    private List<HonorEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //主体内容显示
        setContentView(R.layout.activity_employee_certificate);
        // Read before findViewById because that method sets layout_l's visibility from it.
        flag = getIntent().getBooleanExtra("flag", true);
        //标题设置
        initTitle(TITLE);
        //初始化控件
        findViewById();
        certificateInfo();
    }

    private void certificateInfo() {
        HttpMethods.getInstance().honor(new ProgressSubscriber<HttpResult<List<HonorEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<HonorEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0 && listHttpResult.getData() != null) {
                    // The field is replaced, not appended to, so a reload shows only the latest
                    // server list; the click listener reads this field.
                    list = listHttpResult.getData();
                    mAdapter = new EmployeeHonorAdapter(list);
                    listview.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new EmployeeHonorAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Passes id, prize name and image path under the keys the detail
                            // screen reads.
                            startActivityForResult(new Intent().setClass(getApplicationContext(), EmployeeHonorDetailActivity.class).
                                    putExtra("id", list.get(position).getId()).putExtra("title", list.get(position).getPrizename()).
                                    putExtra("url", list.get(position).getImageurl()), 0);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    //初始化控件
    private void findViewById() {
        mLayout = (LinearLayout) findViewById(R.id.layout);
        listview = (RecyclerView) findViewById(R.id.recyclerview);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(new SpaceItemDecoration(10));
        layout_l = (LinearLayout) findViewById(R.id.layout_l);
        if (flag)
            layout_l.setVisibility(View.GONE);
        else
            layout_l.setVisibility(View.VISIBLE);
        // Uses the same view id as mLayout, so both fields refer to one view.
        mAdd = (LinearLayout) findViewById(R.id.layout);
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent().setClass(getApplicationContext(), EmployeeHonorEditActivity.class), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is also 0, so returning with Back reloads the list, just as a successful
        // delete does.
        if (requestCode == 0 && resultCode == 0) {
            certificateInfo();
        }
    }
}
