/*
 * Shows the signed-in user's education entries in a list and opens the screens that add or edit
 * them. onCreate binds the views, then EducationInfo fetches the entries for the login name held
 * by MyApplication and installs a fresh adapter. Tapping a row opens
 * EmployeeEducationDetailActivity with that entry's id, and the button opens
 * EmployeeEducationNextActivity. Both are started with request code INTENTCODE, and
 * onActivityResult refetches the list when they return, so the screen reflects changes made there.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeEducationAdapter;
import com.bridador.rch.adapter.EmployeeEducationEntity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class EmployeeEducationActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private Button button;
    /**
     * Request code shared by both child screens; onActivityResult matches on it.
     */
    private int INTENTCODE = 0;
    private RecyclerView recyclerView;
    private EmployeeEducationAdapter mAdapter;
    /**
     * Replaced wholesale by each successful fetch; the row click listener reads it at click time,
     * so positions index the latest data.
     */
    private List<EmployeeEducationEntity> list = new ArrayList<>();
    private String TITLE = "教育背景";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_education);
        initTitle(TITLE);
        findViewById();
        // The fetch calls getUserInfo().getLoginname(), so it is only attempted when a user is
        // present.
        if (MyApplication.getInstance().getUserInfo() !=null){
            EducationInfo();
        }
    }
    private void EducationInfo(){
        HttpMethods.getInstance().educationlist(new ProgressSubscriber<HttpResult<List<EmployeeEducationEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<EmployeeEducationEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // A null payload leaves the previous list and adapter untouched.
                if(listHttpResult.getData() == null ){
                    return;
                }
                list = listHttpResult.getData();
                // A new adapter is built on every fetch rather than updating the old one, so the
                // click listener has to be attached again each time.
                mAdapter = new EmployeeEducationAdapter(list);
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new EmployeeEducationAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        startActivityForResult(new Intent().setClass(getApplicationContext(), EmployeeEducationDetailActivity.class).
                                putExtra("id",list.get(position).getId()),INTENTCODE);
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
            }
        },MyApplication.getInstance().getUserInfo().getLoginname());

    }
    private void findViewById() {
        button = (Button) findViewById(R.id.button);
        button.setText("添加教育背景");
        recyclerView = (RecyclerView) findViewById(R.id.education_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                startActivityForResult(new Intent().setClass(this,EmployeeEducationNextActivity.class),INTENTCODE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this,EmployeeEducationDetailActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens call setResult(0). Since 0 is also Activity.RESULT_CANCELED, which a
        // plain back press delivers, returning from either child by any route reloads the list.
        if(requestCode == INTENTCODE && resultCode ==0){
            EducationInfo();
        }
    }
}
