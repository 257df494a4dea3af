/*
 * Shows one work-experience record fetched by its id, lets the user change it, and saves or
 * deletes it on the server. onCreate reads the id, binds the views and then requests the record,
 * whose fields fill the form. pos1 keeps the numeric project type, so a save sends the type id
 * rather than the shown label. Row taps open date pickers or a type list loaded from the server,
 * and the edit and delete buttons send the form or the id. A successful save or delete returns
 * result code 0 and closes the screen so the launching screen can refresh.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ProjectTypeEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.ExperienceDetailEntity;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeExperienceDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView edit;
    private TextView delete;
    /**
     * Record id taken from the launching intent's "id" extra; it is used for loading, saving and
     * deleting.
     */
    String projectid;
    private TextView starttime;
    private TextView type;
    private EditText scale;
    private EditText name;
    private EditText content;
    private TextView endtime;
    private String TITLE = "经验详情";
    private RelativeLayout mTypeLayout;
    /**
     * Labels for the type dialog, built in the same order as data, so a picked row position
     * indexes both arrays.
     */
    String[] types;
    List<ProjectTypeEntity> data;
    private RelativeLayout mScaleLayout;
    private RelativeLayout mStartLayout;
    private RelativeLayout mEndLayout;
    /**
     * pos1 holds the id of the selected project type. It is set from the loaded record, replaced
     * by a choice in the type dialog, and sent as projecttype on save.
     */
    int pos1, pos2;
    /**
     * Kept as a field so the dialog's item listener can dismiss the dialog it belongs to.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //主体内容显示
        setContentView(R.layout.activity_employee_experience_detail);
        //标题设置
        initTitle(TITLE);
        projectid = getIntent().getStringExtra("id");
        //初始化控件
        findViewById();
        // Requested only after the views are bound, because the response callback writes into
        // them.
        experienceInfo(projectid);
    }

    //初始化控件
    private void findViewById() {
        name = (EditText) findViewById(R.id.employee_project_detail_name);
        type = (TextView) findViewById(R.id.employee_project_detail_type);
        scale = (EditText) findViewById(R.id.employee_project_detail_scale);
        starttime = (TextView) findViewById(R.id.employee_project_detail_start);
        endtime = (TextView) findViewById(R.id.employee_project_detail_end);
        content = (EditText) findViewById(R.id.employee_project_detail_job);
        edit = (TextView) findViewById(R.id.edit);
        delete = (TextView) findViewById(R.id.delete);
        mTypeLayout = (RelativeLayout) findViewById(R.id.employee_project_detail_type_layout);
        mScaleLayout = (RelativeLayout) findViewById(R.id.employee_project_detail_scale_layout);
        mStartLayout = (RelativeLayout) findViewById(R.id.employee_project_detail_start_layout);
        mEndLayout = (RelativeLayout) findViewById(R.id.employee_project_detail_end_layout);
        // Each registered row and button routes to onClick, which dispatches on the view id.
        mTypeLayout.setOnClickListener(this);
        mScaleLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mEndLayout.setOnClickListener(this);
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    private void experienceInfo(String id) {
        HttpMethods.getInstance().EmployeeExperienceDetail(new ProgressSubscriber<HttpResult<ExperienceDetailEntity>>(this) {
            @Override
            public void onNext(HttpResult<ExperienceDetailEntity> httpResult) {
                super.onNext(httpResult);
                // Status 0 means success; any other status only shows the server message and
                // leaves the form unfilled.
                if (httpResult.getStatus() == 0) {
                    ExperienceDetailEntity entity = httpResult.getData();
                    name.setText(entity.getProjectname());
                    type.setText(entity.getProjecttype());
                    pos1 = entity.getProjectTypeid();
                    scale.setText(entity.getDesc());
                    starttime.setText(entity.getStarttime());
                    endtime.setText(entity.getEndtime());
                    content.setText(entity.getContent());
                } else {
                    Toast.makeText(getApplicationContext(), httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employee_project_detail_start_layout:
                // The picker writes the chosen date straight into the shown text, which edit()
                // later reads back.
                Utils.DatePickerDialog(this, starttime);
                break;
            case R.id.employee_project_detail_end_layout:
                Utils.DatePickerDialog(this, endtime);
                break;
            case R.id.employee_project_detail_type_layout:
                // Types are fetched anew on each tap, so the list reflects the server at that
                // moment.
                getProjectType();
                break;
            case R.id.edit:
                edit();
                break;
            case R.id.delete:
              delete();
                break;
        }
    }

    private void delete() {
        HttpMethods.getInstance().EmployeeExperienceDetailDelete(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                // The message is shown for success and failure alike; only status 0 closes the
                // screen.
                Toast.makeText(EmployeeExperienceDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0) {
                    // Result code 0 signals the change to the launching screen.
                    setResult(0);
                    finish();
                }
            }
        },projectid);
    }

    private void edit() {
        Map<String, String> map = new HashMap<>();
        map.put("projectid", projectid);
        map.put("projectname", name.getText().toString());
        // Sends the type id held in pos1, not the label shown in the type view.
        map.put("projecttype", pos1 + "");
        map.put("desc", scale.getText().toString());
        // Appends day one and midnight to the shown text, so the field must hold only the part
        // before the day. The end time gets the same suffix.
        map.put("starttime", starttime.getText().toString() + "-1 00:00:00");
        map.put("endtime", endtime.getText().toString() + "-1 00:00:00");
        map.put("content", content.getText().toString());
        HttpMethods.getInstance().EmployeeExperienceDetailEdit(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                Toast.makeText(EmployeeExperienceDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0) {
                    setResult(0);
                    finish();
                }
            }
        }, map);
    }

    private void getProjectType() {
        HttpMethods.getInstance().projectType(new ProgressSubscriber<HttpResult<List<ProjectTypeEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<ProjectTypeEntity>> httpResult) {
                super.onNext(httpResult);
                Toast.makeText(EmployeeExperienceDetailActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                // Needs both status 0 and a non-null list; otherwise only the toast above appears.
                if (httpResult.getStatus() == 0 && httpResult.getData() != null) {
                    data = httpResult.getData();
                    // One label is copied per entity, which keeps positions aligned with data.
                    types = new String[data.size()];
                    for (int i = 0; i < data.size(); i++)
                        types[i] = data.get(i).getProjectType();
                    dialog = new AlertDialogTools().listDialog(EmployeeExperienceDetailActivity.this, types, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes data directly, since types was built from it in
                            // order.
                            pos1 = data.get(position).getId();
                            type.setText(data.get(position).getProjectType());
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }
}
