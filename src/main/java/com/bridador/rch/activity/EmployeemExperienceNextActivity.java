/*
 * Collects one project-experience entry (name, type, scale, start and end dates, description) and
 * posts it to the server. Tapping the type row fetches the type list from the server and shows it
 * in a list dialog. The chosen entry's id goes into pos1 and its label into mProjectType. The date
 * rows open Utils date pickers that write into mStart and mEnd. Saving runs checkinput first and
 * only then save, which builds the request map from the current view texts. A zero status sets
 * result 0 and closes the screen.
 */
package com.bridador.rch.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ProjectTypeEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.utils.CashierInputFilter;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeemExperienceNextActivity extends BaseActivity implements View.OnClickListener {

    private String TITLE = "添加項目经验";
    private EditText name, content;

    private Button button;

    private RelativeLayout mProjectTypeLayout, mStartLayout;
    private RelativeLayout mProjectScaleLayout, mEndLayout;

    private EditText mProjectScale;
    private TextView mProjectType, mStart, mEnd;
    /**
     * Filled together by getProjectType: types[i] is the label of data.get(i), so one list-dialog
     * position indexes both.
     */
    List<ProjectTypeEntity> data;
    String[] types;
    AlertDialog dialog;
    /**
     * Holds the chosen type's id from ProjectTypeEntity.getId, not its list position. It stays 0
     * until a type is picked, but checkinput blocks saving before that.
     */
    int pos1;
    int pos2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_experience_next);
        initTitle(TITLE);
        findViewById();
    }

    private void findViewById()
    {
        name = findViewById(R.id.employee_project_name);
        content = findViewById(R.id.employee_project_content);

        button = findViewById(R.id.button);
        button.setText("保存");
        mProjectType = findViewById(R.id.employee_project_type);
        mProjectScale = findViewById(R.id.employee_project_scale);
        // The scale field takes its input through CashierInputFilter, so the text that checkinput
        // and save read has already passed that filter.
        InputFilter[] filters = {new CashierInputFilter()};
        mProjectScale.setFilters(filters);
        mStart = findViewById(R.id.employee_project_start);
        mEnd = findViewById(R.id.employee_project_end);

        mProjectTypeLayout = findViewById(R.id.employee_project_type_layout);
        mProjectScaleLayout = findViewById(R.id.employee_project_scale_layout);
        mStartLayout = findViewById(R.id.employee_project_start_layout);
        mEndLayout = findViewById(R.id.employee_project_end_layout);
        mProjectTypeLayout.setOnClickListener(this);
        mProjectScaleLayout.setOnClickListener(this);
        mStartLayout.setOnClickListener(this);
        mEndLayout.setOnClickListener(this);
        button.setOnClickListener(this);
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button:
                // checkinput can throw ParseException from Utils.compareDate. If it does, the
                // stack trace is printed and nothing is saved.
                try {
                    if (checkinput())
                        save();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.employee_project_type_layout://项目类别
                getProjectType();
                break;
            case R.id.employee_project_scale_layout://项目规模
                break;
            case R.id.employee_project_start_layout://开始时间
                Utils.DatePickerDialog(this, mStart);
                break;
            case R.id.employee_project_end_layout://结束时间
                Utils.DatePickerDialog(this, mEnd);
                break;
            default:
                break;
        }
    }


    /**
     * Checks fields in screen order and stops at the first failure with a toast, so only one
     * message shows per tap. Picker-backed views count as unset while their text still equals the
     * placeholder 请选择. The last check passes both date texts with -00 appended to
     * Utils.compareDate and refuses to save when it returns true, which the toast describes as
     * start later than end.
     */
    private boolean checkinput() throws ParseException {
        if ("".equals(name.getText().toString()))
        {
            Toast.makeText(this,"请输入项目名称",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if ("请选择".equals(mProjectType.getText().toString()))
        {
            Toast.makeText(this,"请选择项目类型",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if ("".equals(mProjectScale.getText().toString()))
        {
            Toast.makeText(this,"请输入项目规模",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if ("请选择".equals(mStart.getText().toString()))
        {
            Toast.makeText(this,"请选择开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if ("请选择".equals(mEnd.getText().toString()))
        {
            Toast.makeText(this,"请选择结束时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(Utils.compareDate(mStart.getText().toString()+"-00",mEnd.getText().toString()+"-00"))
        {
            Toast.makeText(this,"开始时间不能大于结束时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        return  true;
    }
    private void save()
    {

        // Values are read from the views at tap time. projecttype carries the type id from pos1,
        // and the scale text is sent under desc.
        Map<String, String> map = new HashMap<>();
        map.put("loginname", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("projectname", name.getText().toString());
        map.put("projecttype", pos1+"");
        map.put("desc",mProjectScale.getText().toString());
        // Day 1 and midnight are appended to each picked date text, so the server gets a full
        // timestamp string rather than the bare picker text.
        map.put("starttime", mStart.getText().toString() + "-1 00:00:00");
        map.put("endtime", mEnd.getText().toString() + "-1 00:00:00");
        map.put("content", content.getText().toString());
        HttpMethods.getInstance().AddEmployeeExperience(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // Only status 0 hands result code 0 back and closes the screen. The server message
                // is toasted for every status, so on failure the form stays open for correction.
                if(httpResult.getStatus()==0)
                {
                    setResult(0);
                    finish();
                }
                DebugTools.toast(getApplicationContext(), httpResult.getMessage());
            }
        }, map);
    }
    private void getProjectType()
    {
        // Each tap fetches the list again and rebuilds data, types and the dialog.
        HttpMethods.getInstance().projectType(new ProgressSubscriber<HttpResult<List<ProjectTypeEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<ProjectTypeEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                Toast.makeText(EmployeemExperienceNextActivity.this,listHttpResult.getMessage(),Toast.LENGTH_SHORT).show();
                // The server message is toasted before the status check, so it also shows on
                // failure. A non-zero status or null data opens no dialog and keeps the earlier
                // selection.
                if (listHttpResult.getStatus() == 0&&listHttpResult.getData()!=null)
                {
                    data = listHttpResult.getData();
                    types = new String[data.size()];
                    for (int i =0;i<data.size();i++)
                    {
                        types[i]=data.get(i).getProjectType();
                    }
                    dialog= new AlertDialogTools().listDialog(EmployeemExperienceNextActivity.this,types,new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position comes from the dialog built from types, so it indexes data
                            // directly.
                            pos1 = data.get(position).getId();
                            mProjectType.setText(data.get(position).getProjectType());
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }
}
