/*
 * Shows one education entry fetched by the id passed in the "id" extra, lets the user change the
 * school, profession and dates, and saves or deletes the entry on the server. onCreate reads the
 * id into eduid, which educationInfo, edit and delete all send. educationInfo fills the fields and
 * seeds professionId, so an unchanged profession is resent as loaded. The profession row fetches
 * the profession list and offers it in a dialog that updates professionId and its label together.
 * After a successful edit or delete the activity sets result 0 and finishes, which the list screen
 * treats as a cue to reload.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ProfessionEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeEducationEntity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.Utils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeEducationDetailActivity extends BaseActivity implements View.OnClickListener {
    private EditText school;
    private TextView professionT, startT, endT;
    private RelativeLayout profession, start, end;
    private Button edit, delete;
    private String TITLE = "教育背景详情";
    private static Map<String, String> professions;
    /**
     * Code of the chosen profession, sent as "professionid". It is set either from the loaded
     * entry or from the picker, never from the label text.
     */
    private String professionId;
    AlertDialog dialog, professionDialog;
    String[] names;
    String[] codes;
    /**
     * Entry id from the launching intent; it keys every request this screen makes.
     */
    String eduid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_education_detail);
        initTitle(TITLE);
        findViewById();
        eduid =getIntent().getStringExtra("id");
        educationInfo(eduid);
    }

    private void educationInfo(String id){
        HttpMethods.getInstance().EducationDetail(new ProgressSubscriber<HttpResult<EmployeeEducationEntity>>(this) {
            @Override
            public void onNext(HttpResult<EmployeeEducationEntity> entityHttpResult) {
                super.onNext(entityHttpResult);
                // The fields are filled only when the status is 0 and data exists; otherwise they
                // keep whatever the layout set.
                if(entityHttpResult.getStatus() ==0 && entityHttpResult.getData() !=null){
                    school.setText(entityHttpResult.getData().getSchool());
                    professionT.setText(entityHttpResult.getData().getProfessionName());
                    startT.setText(entityHttpResult.getData().getStarttime());
                    endT.setText(entityHttpResult.getData().getEndtime());
                    professionId = entityHttpResult.getData().getProfessionid();
                }
            }
        },id);
    }
    private void findViewById() {
        school = (EditText) findViewById(R.id.employee_school_detail_name);
        professionT = (TextView) findViewById(R.id.employee_education_detail_professional);
        startT = (TextView) findViewById(R.id.employee_education_detail_start);
        endT = (TextView) findViewById(R.id.employee_education_detail_end);
        profession = (RelativeLayout) findViewById(R.id.employee_education_detail_professional_layout);
        start = (RelativeLayout) findViewById(R.id.employee_education_detail_start_layout);
        end = (RelativeLayout) findViewById(R.id.employee_education_detail_end_layout);
        edit = (Button) findViewById(R.id.edit);
        delete = (Button) findViewById(R.id.delete);
        profession.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        edit.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.employee_education_detail_professional_layout:
                getProfession();
                break;
            case R.id.employee_education_detail_start_layout:
                Utils.DatePickerDialog(this, startT);
                break;
            case R.id.employee_education_detail_end_layout:
                Utils.DatePickerDialog(this, endT);
                break;
            case R.id.edit:
                // Nothing is sent unless every check passes; each failing check shows its own
                // toast.
                if (checkInput()) {
                    edit();
                }
                break;
            case R.id.delete:
                delete();
                break;
        }
    }
    private void delete(){
        HttpMethods.getInstance().EmployeeEducationDetailDelete(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // Status 0 means success. The server's message is toasted either way, so a failed
                // delete shows its reason and the screen stays open.
                if(httpResult.getStatus() == 0){
                    setResult(0);
                    finish();
                }
                Toast.makeText(EmployeeEducationDetailActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        },eduid);
    }
    private void edit() {
        Map<String, String> map = new HashMap<>();
        // Uses the same keys as the add screen plus id, which names the entry being changed.
        map.put("id",eduid);
        map.put("school", school.getText().toString());
        map.put("professionid", professionId);
        // The picked date text gets a day and time appended, so a value such as 2015-9 is sent as
        // 2015-9-1 00:00:00.
        map.put("starttime", startT.getText().toString() + "-1 00:00:00");
        map.put("endtime", endT.getText().toString() + "-1 00:00:00");
        HttpMethods.getInstance().EmployeeEducationDetailEdit(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // As in delete, result 0 lets the list screen refetch; on failure the toast
                // explains why and the form stays editable.
                if(httpResult.getStatus() == 0){
                    setResult(0);
                    finish();
                }
                Toast.makeText(EmployeeEducationDetailActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        },map);
    }

    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure: an empty school, then each
        // picker still showing "请选择", then the date order.
        if ("".equals(school.getText().toString())) {
            Toast.makeText(this, "请输入学校名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(professionT.getText().toString())) {
            Toast.makeText(this, "请输入所学专业", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(startT.getText().toString())) {
            Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(endT.getText().toString())) {
            Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A true result from Utils.compareDate rejects the pair. A ParseException also rejects it
        // but only prints the stack trace, so the user sees no toast.
        try {
            if (Utils.compareDate(startT.getText().toString(), endT.getText().toString())) {
                Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fetches the profession list on each tap and builds a fresh dialog, so the choices always
     * come from the latest response.
     */
    public void getProfession() {
        HttpMethods.getInstance().profession(new ProgressSubscriber<HttpResult<List<ProfessionEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<ProfessionEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0 && listHttpResult.getData() != null) {
                    List<ProfessionEntity> list = listHttpResult.getData();
                    // Parallel arrays: names[i] is shown in the dialog, and codes[i], the code as
                    // a string, is stored when row i is picked.
                    String[] names = new String[list.size()];
                    String[] codes = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        names[i] = list.get(i).getName();
                        codes[i] = list.get(i).getCode() + "";
                    }
                    AlertDialogTools tools = new AlertDialogTools();
                    professionDialog = tools.listDialog(EmployeeEducationDetailActivity.this, names, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes both arrays, keeping the stored code and the
                            // shown name in step.
                            professionId = codes[position];
                            professionT.setText(names[position]);
                            // Closes the picker once the choice is recorded.
                            if (professionDialog != null && professionDialog.isShowing()) {
                                professionDialog.dismiss();
                            }
                        }
                    });
                }

            }
        });
    }
}
