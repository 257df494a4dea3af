/*
 * Leave list for the logged-in user: on create it fetches the leave records by login name and
 * shows them through EmployeeLeavesAdapter, or a no-data view when there are none. Tapping a
 * record opens its detail with the id as a string extra, and the new-leave view opens the leave
 * form for a result that triggers a reload.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.LeaveListEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeLeavesAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.List;

public class EmployeeLeavesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView  textView ,myLeaves;
    private ListView listview;
    private EmployeeLeavesAdapter adapter;
    List<LeaveListEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_leaves);
        initTitle("我的请假单");
        findViewById();

        getDatas();


    }

    private void getDatas() {

        HttpMethods.getInstance().levelList(new ProgressSubscriber<HttpResult<List<LeaveListEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<LeaveListEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // Status 0 with data fills the list; status 1 shows the server message; any other
                // status leaves the screen unchanged.
                if (listHttpResult.getStatus()==0&&listHttpResult.getData()!=null){
                    list = listHttpResult.getData();
                    // The outer check already rules out null, so only an empty list shows the
                    // no-data text.
                    if (list==null||list.size()==0){
                        textView.setVisibility(View.VISIBLE);
                    }else {
                        textView.setVisibility(View.GONE);
                    }
                    adapter = new EmployeeLeavesAdapter(EmployeeLeavesActivity.this,listHttpResult.getData());
                    listview.setAdapter(adapter);
                }else if (listHttpResult.getStatus()==1){

                    Toast.makeText(EmployeeLeavesActivity.this, listHttpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        },MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private void findViewById() {

        myLeaves = (TextView) findViewById(R.id.myleaves);
        myLeaves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is matched in onActivityResult to reload the list.
                startActivityForResult(new Intent().setClass(EmployeeLeavesActivity.this, EmployeeQingJiaActivity.class),0);
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        textView = (TextView) findViewById(R.id.no_data);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // list is set by the same response that attaches the adapter, so any tapped row has a
        // matching entry; the numeric id is turned into a string for the extra.
        startActivity(new Intent().setClass(this,EmployeeLeavesDetailActivity.class).putExtra("id",""+list.get(i).getId()));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is the value of Activity.RESULT_CANCELED, which a back press returns by
        // default, so the list is also reloaded when the form is left that way.
        if (requestCode ==0&&resultCode ==0){
            getDatas();
        }

    }
}
