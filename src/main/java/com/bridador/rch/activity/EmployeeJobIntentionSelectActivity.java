/*
 * Shows every job from the server as a checkable list and returns the checked ones to the caller.
 * The comma-separated ids passed in as joblist are split on create, then matched against the
 * loaded jobs to pre-check them and count them before the adapter is built. The confirm button
 * joins the checked names and ids and finishes with result code 0.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.adapter.IntentionEntity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class EmployeeJobIntentionSelectActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private com.bridador.rch.adapter.EmployeeJobIntentionAdapter adapter;
    private Button button;

    private String TITLE = "期望岗位";
    String nameStr = "";
    String idStr = "";
    String[] jobList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_job_intention_select);
        initTitle(TITLE);

        // Splits the caller's ids, e.g. 3,7 into 3 and 7, for matching once the job list arrives.
        if ((getIntent().getStringExtra("joblist") != null||!"".equals(getIntent().getStringExtra("joblist")))){
            jobList = getIntent().getStringExtra("joblist").split(",");
        }

        // Views are bound before Info so that recyclerView exists when the response sets its
        // adapter.
        findViewById();

        Info();
    }

    private List<IntentionEntity> list;

    private void Info() {

        HttpMethods.getInstance().EmployeeIntentionJobs(new ProgressSubscriber<HttpResult<List<IntentionEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<IntentionEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                list = listHttpResult.getData();

                if ((getIntent().getStringExtra("joblist") != null||!"".equals(getIntent().getStringExtra("joblist")))){
                    // Each job whose id equals a passed id is checked and adds one to num, which
                    // the adapter receives as the starting count of selected jobs.
                    for (int i=0;i<jobList.length;i++){
                        for (int j=0;j<list.size();j++){
                            if (list.get(j).getJobid().equals(jobList[i])){
                                list.get(j).setCheck(true);
                                num ++;
                            }
                        }
                    }
                }

                recyclerView.setAdapter(new com.bridador.rch.adapter.EmployeeJobIntentionAdapter(list,recyclerView,num));

            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());

    }

    //选中的岗位数量
    private int num = 0;

    private void findViewById() {
        button = (Button) findViewById(R.id.button);
        button.setText("确定");
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts empty so a tap before the response arrives finds nothing checked and shows the
        // toast.
        list = new ArrayList<>();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects checked jobs in list order; e.g. ids 3 and 7 named A and B give nameStr
                // A,B, and, after trimming, idStr 3,7.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        nameStr = nameStr + list.get(i).getJobname() + ",";
                        idStr = idStr + list.get(i).getJobid() + ",";
                    }
                }
                if (idStr.length() < 1) {
                    Toast.makeText(EmployeeJobIntentionSelectActivity.this, "请选择期望岗位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only idStr is trimmed; nameStr keeps its trailing comma, which the caller cuts
                // off.
                idStr = idStr.substring(0, idStr.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("names", nameStr);
                intent.putExtra("idStr", idStr);
                // Result code 0 is what the caller reads as a job selection.
                setResult(0, intent);
                finish();
            }
        });
    }
}
