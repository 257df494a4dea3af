/*
 * Lets the user pick managers from a list and returns the picks to the calling screen. onCreate
 * reads the already-chosen ids and binds the views. getDates then fetches up to 10000 managers for
 * the logged-in user, pre-checks those already chosen, and shows them through
 * AttendanceManagerAdapter. The confirm button reads the shared list field and sends back the
 * checked managers' names and ids with result code 1, then closes the screen.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.AttendanceManagers;
import com.bridador.rch.R;
import com.bridador.rch.adapter.AttendanceManagerAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeAttendanceManagerActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private AttendanceManagerAdapter adapter;
    private TextView no_data;
    private Button button;
    private String TITLE = "加班人员列表";

    /**
     * The list starts empty, so tapping the button before the reply arrives finds no checked rows
     * and only shows the toast.
     */
    private List<AttendanceManagers> list = new ArrayList<>();
    /**
     * The click handler fills these by appending a comma after each entry, so picking managers 3
     * and 7 gives idStr "3,7,".
     */
    String nameStr = "";String idStr = "";String managerIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_manager);
        initTitle(TITLE);
        // This holds a comma-separated list of manager ids already selected by the caller; it is
        // used only to pre-check rows.
        managerIds = getIntent().getStringExtra("managerIds");
        findViewById();
        getDates();
    }
    private void getDates(){
        Map<String,String> map = new HashMap<>();
        map.put("userid", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("pagesize","10000");
        map.put("pagenum","0");
        ProgressSubscriber<HttpResult<List<AttendanceManagers>>> subscriber = new ProgressSubscriber<HttpResult<List<AttendanceManagers>>>(this){
            @Override
            public void onNext(HttpResult<List<AttendanceManagers>> result) {
                super.onNext(result);
                if (result.getStatus() == 0&&result.getData()!=null){
                    list = result.getData();

                    // This sits inside the non-null branch, so in practice it only fires for an
                    // empty list.
                    if (list==null||list.size()==0){
                        no_data.setVisibility(View.VISIBLE);
                    }


                    // For example, managerIds "3,7" splits into "3" and "7". Every row whose
                    // managerid, turned into text, equals either one is checked. The matching
                    // compares every id against every row.
                    if (!"".equals(managerIds)){
                        String [] ids = managerIds.split(",");
                        for (int i=0;i<ids.length;i++){
                            for (int k = 0;k<list.size();k++){
                                if (ids[i].equals(list.get(k).getManagerid()+"")){
                                    list.get(k).setCheck(true);
                                }
                            }

                        }
                    }

                    adapter = new AttendanceManagerAdapter(list);
                    recyclerView.setAdapter(adapter);
                }else if (result.getStatus()==1){
                    no_data.setVisibility(View.VISIBLE);
                    Toast.makeText(EmployeeAttendanceManagerActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                }


            }
        };
        HttpMethods.getInstance().attendanceManagers(subscriber,map);
    }


    private void findViewById(){
        no_data = (TextView)findViewById(R.id.no_data);
        button = (Button)findViewById(R.id.button);
        button.setText("确定");
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i=0;i<list.size();i++){
                    if (list.get(i).isCheck()){
                        nameStr = nameStr+list.get(i).getNickName()+",";
                        idStr = idStr+list.get(i).getManagerid()+",";
                    }
                }
                // An empty idStr means no row is checked, so the screen stays open and asks the
                // user to pick someone.
                if (idStr.length()<1){
                    Toast.makeText(EmployeeAttendanceManagerActivity.this,"请选择加班管理人员",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("names",nameStr);
                    intent.putExtra("idStr",idStr);
                    // Result code 1 is used here, not RESULT_OK (-1), so the caller must test for
                    // 1.
                    setResult(1, intent);//提交结果
                    finish();
                }
            }
        });
    }
}
