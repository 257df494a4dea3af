/*
 * Lets an employee view and edit a job intention: desired jobs, work places, work way and salary.
 * On create it loads the saved intention from the server and fills the fields, keeping the chosen
 * job and city ids as comma-separated strings. Tapping the job or place row opens a picker
 * activity that receives those id strings and returns new names and ids through onActivityResult.
 * The work-way row opens a list dialog whose selection arrives in onItemClick. The save button
 * validates every field through checkIn, then posts ids, work way and salary and closes the screen
 * on success.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.EmployeeIntention;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EmployeeJobIntentionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout mJobLayout, mPlaceLayout, mWayLayout;
    private TextView mJobT, mPlace, mWayT;
    private Button mButton;
    private EditText employee_salary;
    private String TITLE = "编辑工作意向";
    private ImageView employee_intention_job_arrows, employee_expect_place_arrows;
    /**
     * Dialog choices; the tapped index becomes workwayid, so the order of this array is the order
     * of the values sent on save.
     */
    String[] ways = {"远程", "到场", "不限"};
    /**
     * Set each time the work-way row is tapped so that onItemClick can dismiss the dialog the tap
     * came from.
     */
    AlertDialog dialog;

    /**
     * Work way sent on save; it comes from the server on load or is set to the tapped index in
     * ways.
     */
    int workwayid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_job_intention);
        initTitle(TITLE);
        findViewById();
        // getdatas dereferences the user's login name, so loading is skipped when there is no user
        // info and the fields keep their layout defaults.
        if (MyApplication.getInstance().getUserInfo() != null) {
            getdatas();
        }
    }

    private void getdatas() {
        HttpMethods.getInstance().intension(new ProgressSubscriber<HttpResult<EmployeeIntention>>(this) {
            @Override
            public void onNext(HttpResult<EmployeeIntention> employeeDataHttpResult) {
                super.onNext(employeeDataHttpResult);
                // Only a zero status with non-null data fills the form; any other response leaves
                // the defaults in place.
                if (employeeDataHttpResult.getStatus() == 0) {
                    if (employeeDataHttpResult.getData() != null) {
                        String jobnames = "";
                        if (employeeDataHttpResult.getData().getJobList() != null) {
                            // Builds display names and ids in parallel, each followed by a comma,
                            // then trims the last character of each; e.g. jobs (3, A) and (7, B)
                            // give A,B and 3,7. joblist is appended to, so it has to be empty when
                            // this runs.
                            for (int i = 0; i < employeeDataHttpResult.getData().getJobList().size(); i++) {
                                jobnames = jobnames + employeeDataHttpResult.getData().getJobList().get(i).getJobname() + ",";
                                joblist = joblist + employeeDataHttpResult.getData().getJobList().get(i).getJobid() + ",";
                            }
                            if (jobnames.length() > 0) {
                                jobnames = jobnames.substring(0, jobnames.length() - 1);
                            }
                            if (joblist.length() > 0) {
                                joblist = joblist.substring(0, joblist.length() - 1);
                            }

                            // An empty job list leaves the placeholder text, which checkIn then
                            // treats as no selection.
                            if (jobnames.length() > 0) {
                                mJobT.setText(jobnames);
                            }
                        }

                        String cityName = "";
                        if (employeeDataHttpResult.getData().getWorkPlaceList() != null) {
                            // Same join and trim as for jobs, giving city names for display and
                            // city ids in citylist.
                            for (int i = 0; i < employeeDataHttpResult.getData().getWorkPlaceList().size(); i++) {
                                cityName = cityName + employeeDataHttpResult.getData().getWorkPlaceList().get(i).getCityName() + ",";
                                citylist = citylist + employeeDataHttpResult.getData().getWorkPlaceList().get(i).getCityid() + ",";
                            }

                            if (cityName.length() > 0) {
                                cityName = cityName.substring(0, cityName.length() - 1);
                            }
                            if (citylist.length() > 0) {
                                citylist = citylist.substring(0, citylist.length() - 1);
                            }
                            if (cityName.length() > 0) {
                                mPlace.setText(cityName);
                            }
                        }

                        if (employeeDataHttpResult.getData().getWorkWayName() != null) {
                            mWayT.setText(employeeDataHttpResult.getData().getWorkWayName());
                        }
                        workwayid = employeeDataHttpResult.getData().getWorkway();

                        // A salary of 0 is treated as unset and leaves the field empty, so checkIn
                        // will ask for one.
                        if (employeeDataHttpResult.getData().getSalary() != 0) {
                            employee_salary.setText(employeeDataHttpResult.getData().getSalary() + "");
                        }
                        // Status 1 locks the job, place and salary inputs and hides their arrows;
                        // the work-way row stays clickable.
                        if (employeeDataHttpResult.getData().getStatus() == 1) {
                            mJobLayout.setEnabled(false);
                            mPlaceLayout.setEnabled(false);
                            employee_salary.setEnabled(false);
                            employee_intention_job_arrows.setVisibility(View.INVISIBLE);
                            employee_expect_place_arrows.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname());
    }

    private void findViewById() {
        mButton = (Button) findViewById(R.id.button);
        mButton.setText("保存");
        employee_salary = (EditText) findViewById(R.id.employee_salary);
        mJobLayout = (RelativeLayout) findViewById(R.id.employee_intention_job_layout);
        mPlaceLayout = (RelativeLayout) findViewById(R.id.employee_expect_place_layout);
        mPlace = (TextView) findViewById(R.id.employee_expect_place);
        mWayLayout = (RelativeLayout) findViewById(R.id.employee_work_way_layout);
        mJobT = (TextView) findViewById(R.id.employee_intention_job);
        mWayT = (TextView) findViewById(R.id.employee_work_way);

        employee_intention_job_arrows = (ImageView) findViewById(R.id.employee_intention_job_arrows);
        employee_expect_place_arrows = (ImageView) findViewById(R.id.employee_expect_place_arrows);

        // The activity is the click listener for all four views, and onClick dispatches on the
        // view id.
        mJobLayout.setOnClickListener(this);
        mPlaceLayout.setOnClickListener(this);
        mWayLayout.setOnClickListener(this);
        mButton.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.button:
                // Saves only when every field passes checkIn.
                if (checkIn()) {
                    save();
                }
                break;
            case R.id.employee_intention_job_layout:
                intent = new Intent();
                intent.setClass(this, EmployeeJobIntentionSelectActivity.class);
                // The current ids go to the picker so it can pre-check them.
                intent.putExtra("joblist", joblist);
                // Both pickers use request code 0; onActivityResult tells them apart by result
                // code.
                startActivityForResult(intent, 0);
                break;
            case R.id.employee_expect_place_layout:
                intent = new Intent();
                intent.setClass(this, WorkPlaceActivity.class).putExtra("citylist", citylist);
                startActivityForResult(intent, 0);
                break;
            case R.id.employee_work_way_layout:
                AlertDialogTools dialogTools = new AlertDialogTools();
                // This activity is passed as the item listener, so a tap on a choice lands in
                // onItemClick.
                dialog = dialogTools.listDialog(this, ways, this);

                break;
        }
    }

    /**
     * Returns false at the first unfilled field, checking job, place, way and salary in that
     * order, after showing a toast; a field still showing the 请选择 prompt counts as unselected.
     * Salary is only checked for emptiness, not for format.
     */
    private boolean checkIn() {
        if ("请选择".equals(mJobT.getText().toString())) {
            Toast.makeText(this, "请选择期望岗位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mPlace.getText().toString())) {
            Toast.makeText(this, "请选择期望工作地", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mWayT.getText().toString())) {
            Toast.makeText(this, "请选择工作方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(employee_salary.getText().toString())) {
            Toast.makeText(this, "请输入工资水平", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String joblist = "";
    private String citylist = "";

    /**
     * Job and city ids go as comma-separated strings and workway as its integer text; the salary
     * is sent exactly as typed.
     */
    private void save() {
        Map map = new HashMap();
        map.put("joblist", joblist);
        map.put("citylist", citylist);
        map.put("workway", workwayid + "");
        map.put("salary", employee_salary.getText().toString());

        HttpMethods.getInstance().updatentension(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult s) {
                super.onNext(s);
                // On success EventBus subscribers get NetEvent(true) and the screen closes; the
                // server message is shown whether or not the save succeeded.
                if (s.getStatus() == 0) {
                    EventBus.getDefault().post(new NetEvent(true));
                    EmployeeJobIntentionActivity.this.finish();
                }
                Toast.makeText(EmployeeJobIntentionActivity.this, s.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, map);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mWayT.setText(ways[position]);
        // Index 0, 1 or 2 of ways is stored as the work way sent on save.
        workwayid = position;
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //岗位
        if (requestCode == 0 && resultCode == 0) {
            if (data == null) return;
            String names = data.getStringExtra("names");
            joblist = data.getStringExtra("idStr");
            // The job picker returns names with a trailing comma, e.g. A,B, which is cut to A,B;
            // the ids arrive already trimmed.
            mJobT.setText(names.substring(0, names.length() - 1));
            //地点
        } else if (requestCode == 0 && resultCode == 1) {
            if (data == null) return;
            String names = data.getStringExtra("names");
            citylist = data.getStringExtra("idStr");
            mPlace.setText(names.substring(0, names.length() - 1));
        }
    }
}
