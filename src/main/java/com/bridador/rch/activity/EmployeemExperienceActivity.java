/*
 * Lists the logged-in user's project experiences in a RecyclerView and opens other screens to add
 * or show them. onStart reloads the list whenever user info exists, and onActivityResult reloads
 * it when a child screen returns result code 0. Tapping a row opens the detail screen with that
 * row's id, and the button opens the add screen, both under request code 0.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeExperienceAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.EmployeeProjectExperienceEntity;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 员工 项目经验
 */
public class EmployeemExperienceActivity extends BaseActivity implements View.OnClickListener {

    private String TITLE = "编辑项目经验";
    private Button mButton;
    private RecyclerView recycleView;

    /**
     * Replaced by each load; the click handler reads it at click time, so positions match the
     * adapter built from the same list.
     */
    private List<EmployeeProjectExperienceEntity> mList;
    private EmployeeExperienceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_experience);
        initTitle("" + TITLE);
        findViewById();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Experience reads the login name from the user info, so the load is skipped while it is
        // null.
        if (MyApplication.getInstance().getUserInfo() != null) {
            Experience();
        }
    }

    private void findViewById() {
        mButton = (Button) this.findViewById(R.id.button);
        mButton.setText("添加项目经验");

        recycleView = (RecyclerView) this.findViewById(R.id.experience_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
//设置固定大小
        recycleView.setHasFixedSize(true);
        recycleView.addItemDecoration(new SpaceItemDecoration(10));
        mButton.setOnClickListener(this);

        mList = new ArrayList<>();
    }

    /**
     * 经验
     */
    private void Experience() {
        HttpMethods.getInstance().EmployeeExperience(new ProgressSubscriber<HttpResult<List<EmployeeProjectExperienceEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<EmployeeProjectExperienceEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0) {
                    // A null payload becomes an empty list, so the adapter and the click handler
                    // always have a list.
                    if (listHttpResult.getData() == null) {
                        mList = new ArrayList<>();
                    } else {
                        mList = listHttpResult.getData();
                    }
                    mAdapter = new EmployeeExperienceAdapter(mList);
                    recycleView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new EmployeeExperienceAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Passes the row's id as the "id" extra under request code 0, which
                            // onActivityResult treats as a reason to reload.
                            EmployeemExperienceActivity.this.startActivityForResult(new Intent().setClass(getApplicationContext(), EmployeeExperienceDetailActivity.class).putExtra("id", mList.get(position).getId()), 0);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            EmployeemExperienceActivity.this.startActivityForResult(new Intent().setClass(this, EmployeemExperienceNextActivity.class), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 equals Activity.RESULT_CANCELED, which a child screen returns when it is
        // closed without setting a result, so backing out of the add or detail screen also
        // triggers a reload.
        if (requestCode == 0 && resultCode == 0) {
            Experience();
        }
    }

}
