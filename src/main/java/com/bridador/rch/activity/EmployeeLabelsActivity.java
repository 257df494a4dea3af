/*
 * Label editor for the worker named in the intent extra worker: it loads labels for the logged-in
 * operator and user type, adds one checkbox per label to a flow layout, and keeps each label's
 * selected flag in step with its checkbox. Saving joins the selected tab ids into one
 * comma-separated string and sends it; on status 0 it sets result code 0 and closes.
 */
package com.bridador.rch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.port.LabelEntity;
import com.bridador.rch.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

//标签
public class EmployeeLabelsActivity extends BaseActivity {

    private String TITLE = "标签";
    private Button button;
    public CheckBox checkBox; //动态生成的checkbox
    public View view;
    public LayoutInflater inflater;
    private FlowLayout flow;

    private String operator, usertype,worker;
    /**
     * Starts empty, so a save before the response arrives sends an empty string; replaced by the
     * server list, whose indices the checkboxes refer to.
     */
    private List<LabelEntity> lables = new ArrayList<>();
    private String labelStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_labels);
        initTitle(TITLE);
        findViewById();

        operator = MyApplication.getInstance().getUserInfo().getLoginname();
        usertype = MyApplication.getInstance().getUserInfo().getUsertype();
        worker = getIntent().getStringExtra("worker");

        labels(operator, usertype,worker);
    }

    private void labels(String operator, String userType,String worker) {
        HttpMethods.getInstance().labels(new ProgressSubscriber<HttpResult<List<LabelEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<LabelEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // Checkboxes are added only for status 0 with data; the list index is passed so
                // each checkbox writes back to its own label.
                if (listHttpResult.getStatus() == 0 && listHttpResult.getData() != null) {
                    lables = listHttpResult.getData();
                    for (int i = 0; i < lables.size(); i++) {
                        addView(lables.get(i).getTabname(), lables.get(i).isSelected(), i);
                    }
                }
            }
        }, operator, userType,worker);

    }


    private void findViewById() {

        button = (Button) findViewById(R.id.button);
        button.setText("保存");
        flow = (FlowLayout) findViewById(R.id.flow_layout);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every tap: selected ids 3 and 7 give 3,7 once the trailing comma is
                // cut; with nothing selected the empty string is still sent to the save call.
                labelStr = "";
                for (int i = 0; i < lables.size(); i++) {
                    if (lables.get(i).isSelected()) {
                        labelStr = labelStr + lables.get(i).getTabid() + ",";
                    }
                }

                if (!labelStr.equals("")){
                    labelStr = labelStr.substring(0,labelStr.length()-1);
                    updatelabel(operator,usertype,worker,labelStr);
                }else {
                    labelStr = "";
                    updatelabel(operator,usertype,worker,labelStr);
                }

            }
        });
    }

    /**
     * 保存选中的标签
     * @param labelStr
     */
    private void updatelabel(String operator,String usertype,String worker,String labelStr) {

        HttpMethods.getInstance().updatelabels(new ProgressSubscriber<HttpResult<List<LabelEntity>>>(this) {
            @Override
            public void onNext(HttpResult<List<LabelEntity>> listHttpResult) {
                super.onNext(listHttpResult);
                // The server message is shown whatever the status; only status 0 closes the screen
                // with result code 0.
                Toast.makeText(EmployeeLabelsActivity.this, listHttpResult.getMessage(), Toast.LENGTH_SHORT).show();

                if (listHttpResult.getStatus() ==0){
                    setResult(0);
                    finish();
                }
            }
        }, operator, usertype,worker,labelStr);

    }


    public void addView(String tabname, boolean selected, final int position) {

        // Each label gets its own inflated row; the checkbox and view fields keep only the latest
        // one.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.label_checkbox, null);
        checkBox = view.findViewById(R.id.check_box);
        // The cast expects the checkbox's parent in label_checkbox to be a LinearLayout; these
        // wrap-content params are also set on the whole row before it is added.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Set before the listener is attached, so the initial state causes no write-back.
        checkBox.setChecked(selected);

        checkBox.setText(tabname);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the label's index at addView time, so lables must keep the same
                // order while these checkboxes exist.
                lables.get(position).setSelected(isChecked);
            }
        });

        view.setLayoutParams(lp);
        flow.addView(view);

    }

}
