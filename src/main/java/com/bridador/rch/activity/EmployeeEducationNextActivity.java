/*
 * Form for adding a new education entry for the signed-in user. The profession row loads the
 * profession list into a pick dialog that fills professionid and the label. The two date rows open
 * date pickers that write into the start and end labels. The confirm button runs checkInput and,
 * if it passes, save posts the fields with the login name; on status 0 the activity sets result 0
 * and finishes, which makes the list screen reload.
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
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DateUtils;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeEducationNextActivity extends BaseActivity implements View.OnClickListener {
    private EditText mSchool;
    private TextView mProfession, mStart, mEnd;
    private RelativeLayout mProfessionLayout, mStartLayout, mEndLayout;
    /**
     * Code of the chosen profession; only the dialog's click handler sets it, and it changes the
     * label in the same step.
     */
    private String professionid;
    private Button button;
    private AlertDialog professionDialog;
    private String TITLE = "添加教育背景";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_education_next);
        initTitle(TITLE);
        findViewById();
    }

    private void findViewById() {
        mSchool = (EditText) findViewById(R.id.employee_school_name);
        button = (Button) findViewById(R.id.button);
        // The shared button id is relabelled here as the confirm action.
        button.setText("确定");
        mProfession = (TextView) findViewById(R.id.employee_education_professional);
        mStart = (TextView) findViewById(R.id.employee_education_start);
        mEnd = (TextView) findViewById(R.id.employee_education_end);
        mProfessionLayout = (RelativeLayout) findViewById(R.id.employee_education_professional_layout);
        mStartLayout = (RelativeLayout) findViewById(R.id.employee_education_start_layout);
        mEndLayout = (RelativeLayout) findViewById(R.id.employee_education_end_layout);
        mProfessionLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mEndLayout.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.employee_education_professional_layout:
                getProfession();
                break;
            case R.id.employee_education_end_layout:
                Utils.DatePickerDialog(this, mEnd);
                break;
            case R.id.employee_education_start_layout:
                Utils.DatePickerDialog(this, mStart);
                break;
            case R.id.button:
                if (checkInput()) {
                    save();
                }
                break;
        }
    }


    private void save() {
        Map<String, String> map = new HashMap<>();
        // The login name ties the new entry to the current user, and the list screen fetches by
        // the same name.
        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("school", mSchool.getText().toString());
        map.put("professionid", professionid);
        // A day and time are appended to the picked text, so 2015-9 becomes 2015-9-1 00:00:00, the
        // same form the detail screen sends.
        map.put("starttime", mStart.getText().toString() + "-1 00:00:00");
        map.put("endtime", mEnd.getText().toString() + "-1 00:00:00");
        HttpMethods.getInstance().AddEducation(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // Result code 0 is what EmployeeEducationActivity checks before refetching. The
                // server message is shown through DebugTools.toast on success and failure alike.
                if(httpResult.getStatus() == 0){
                    setResult(0);
                    finish();
                }
                DebugTools.toast(EmployeeEducationNextActivity.this,httpResult.getMessage());
            }
        }, map);
    }

    private boolean checkInput() {
        // Checks run in order and stop at the first problem: an empty school, then any picker
        // still on its "请选择" placeholder, then the date order.
        if ("".equals(mSchool.getText().toString())) {
            Toast.makeText(this, "请输入学校名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mProfession.getText().toString())) {
            Toast.makeText(this, "请输入所学专业", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mStart.getText().toString())) {
            Toast.makeText(this, "请输入开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("请选择".equals(mEnd.getText().toString())) {
            Toast.makeText(this, "请输入结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The labels are parsed with the "yyyy-M" pattern, that is year and month such as 2015-9.
        // A false result from DateUtils.compareDateString rejects the form.
        if(!DateUtils.compareDateString(mStart.getText().toString(),mEnd.getText().toString(),"yyyy-M")){
            Toast.makeText(this, "结束时间不能晚于开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Requests the profession list on every tap and shows it in a new list dialog built by
     * AlertDialogTools.
     */
    public void getProfession() {
        HttpMethods.getInstance().profession(new ProgressSubscriber<HttpResult<List<ProfessionEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<ProfessionEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                if (listHttpResult.getStatus() == 0 && listHttpResult.getData() != null) {
                    List<ProfessionEntity> list = listHttpResult.getData();
                    // names[i] is what the dialog lists; codes[i] is the matching code converted
                    // to a string and stored on pick.
                    String[] names = new String[list.size()];
                    String[] codes = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        names[i] = list.get(i).getName();
                        codes[i] = list.get(i).getCode() + "";
                    }
                    AlertDialogTools tools = new AlertDialogTools();
                    professionDialog = tools.listDialog(EmployeeEducationNextActivity.this, names, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // One position indexes both arrays, so the saved code and the visible
                            // name always match.
                            professionid = codes[position];
                            mProfession.setText(names[position]);
                            // Dismisses the dialog after the pick is recorded.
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
