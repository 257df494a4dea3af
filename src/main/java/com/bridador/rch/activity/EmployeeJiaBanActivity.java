/*
 * Builds and submits an overtime request made of a start date and an end date, each with a
 * half-day label from ChooseDateUtil.time, plus a free-text description and the approving
 * managers. chooseDateDialog stores the picked start or end date and, for the end date, computes
 * the number of days shown in daysT. Managers come from EmployeeAttendanceManagerActivity (request
 * code 0), whose result fills idStr and managerIds. The steps go in order: the end date is refused
 * until a start date exists, and managers are refused until both dates are shown. checkout
 * validates the form, and applay sends it; status 0 opens the overtime list and finishes this
 * screen.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.DateUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.DatePicker.ChooseDateInterface;
import com.bridador.rch.view.DatePicker.ChooseDateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 申请加班
 *
 */
public class EmployeeJiaBanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText edittext;
    private TextView startT, endT, daysT, leave, peoples;
    private RelativeLayout start, end, time_layout, people_layout;
    /**
     * Empty until a start date is picked; the end row tests it. The value is built as
     * d[0]-d[1]-d[2] with no zero padding.
     */
    private String startTimeStr = "";
    /**
     * Half-day label for the start date; "上午" is sent as startFlag "1", and any other label as
     * "2".
     */
    private String startAP;
    private String endAP;
    /**
     * Reset to 0.5 every time a date dialog opens, then increased by the day gap and the half-day
     * adjustment once the end date is picked.
     */
    private double days = 0.5;
    private String endTimeStr;
    private Button button;
    /**
     * idStr without its final character; this is what applay sends.
     */
    String managerIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_jiaban);
        findViewById();
    }

    /**
     * 初始化
     */
    private void findViewById() {
        back = (ImageView) findViewById(R.id.back);
        startT = (TextView) findViewById(R.id.startT);
        endT = (TextView) findViewById(R.id.endT);
        daysT = (TextView) findViewById(R.id.days);
        leave = (TextView) findViewById(R.id.leave);
        peoples = (TextView) findViewById(R.id.peoples);
        start = (RelativeLayout) findViewById(R.id.start_layout);
        end = (RelativeLayout) findViewById(R.id.endtime_layout);
        time_layout = (RelativeLayout) findViewById(R.id.time_layout);
        people_layout = (RelativeLayout) findViewById(R.id.people_layout);
        edittext = (EditText) findViewById(R.id.edittext);
        button = (Button) findViewById(R.id.button);
        back.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        button.setOnClickListener(this);
        people_layout.setOnClickListener(this);
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.start_layout:
                chooseDateDialog(startT);
                // Tapping the start row puts the end label back to 请选择, so checkout and the
                // manager row require the end date to be picked again.
                endT.setText("请选择");
                break;
            case R.id.endtime_layout:
                // The end date needs startTimeStr, because the day count subtracts from it.
                if (startTimeStr == null || "".equals(startTimeStr)) {
                    Toast.makeText(this, "先选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                chooseDateDialog(endT);
                break;
            case R.id.people_layout:
                // Both rows are tested by comparing the shown text with the placeholder 请选择.
                if (startT.getText().equals("请选择")) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (endT.getText().equals("请选择")) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Passes the last idStr back to the picker; the answer arrives in onActivityResult
                // with request code 0.
                startActivityForResult(new Intent().setClass(EmployeeJiaBanActivity.this,
                        EmployeeAttendanceManagerActivity.class).putExtra("managerIds", idStr), 0);
                break;
            case R.id.button:
                try {
                    // A ParseException from checkout is only printed, and nothing is submitted.
                    if (checkout()) {
                        applay();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Http申请加班
     */
    private void applay() {
        Map<String, String> map = new HashMap<String, String>();
        // The userid field carries the login name.
        map.put("userid", MyApplication.getInstance().getUserInfo().getLoginname());
        map.put("content", edittext.getText().toString());
        map.put("starttimeDate", startTimeStr);
        map.put("startFlag", startAP.equals("上午") ? "1" : "2");
        map.put("endtimeDate", endTimeStr);
        map.put("endFlag", endAP.equals("上午") ? "1" : "2");
        map.put("managerIds", managerIds);
        HttpMethods.getInstance().attendanceApply(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                Toast.makeText(EmployeeJiaBanActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                // Only status 0 leaves the screen: it opens the overtime list and closes this
                // form. Any other status only shows the server message.
                if (result.getStatus() == 0) {
                    startActivity(new Intent().setClass(EmployeeJiaBanActivity.this, EmployeeJiaBanManagerActivity.class));
                    EmployeeJiaBanActivity.this.finish();
                }
            }
        }, map);
    }

    /**
     * 检查
     */
    private boolean checkout() throws ParseException {
        if (startT.getText().equals("请选择")) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (endT.getText().equals("请选择")) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Utils.compareDate receives the displayed strings, half-day label included; a true result
        // is treated as the start lying after the end.
        if (Utils.compareDate(startT.getText().toString(), endT.getText().toString())) {
            Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The description is required, but only an empty string is rejected; whitespace passes.
        if (edittext.getText().toString().equals("")) {
            Toast.makeText(this, "请填写工程名称，施工部位，加班事由及现场负责人等", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void chooseDateDialog(final TextView v) {
        days = 0.5;
        // The dialog starts on today's date, split into year, month and day strings.
        new ChooseDateUtil().createDialog(EmployeeJiaBanActivity.this, new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis())).split("-"), new ChooseDateInterface() {
            @Override
            public void sure(int[] d) {
                // d holds the year, month and day, followed by an index into ChooseDateUtil.time.
                v.setText(d[0] + "-" + d[1] + "-" + d[2] + "-" + ChooseDateUtil.time[d[3]]);
                if (v == startT) {
                    startTimeStr = d[0] + "-" + d[1] + "-" + d[2];
                    startAP = ChooseDateUtil.time[d[3]];
                } else if (v == endT) {
                    endAP = ChooseDateUtil.time[d[3]];
                    endTimeStr = d[0] + "-" + d[1] + "-" + d[2];
                    //计算时间差
                    try {
                        // Worked number: with a gap of 1 from morning to afternoon, the total is 0.5 +
                        // 1 + 0.5 = 2. With equal halves and a gap of 0, it is 0.5. Morning to
                        // afternoon adds 0.5; afternoon to morning takes 0.5 away.
                        days += DateUtils.getGapCount(startTimeStr, endTimeStr);
                        if (!startAP.equals(endAP)) {
                            days += startAP.equals("上午") ? 0.5 : -0.5;
                        }
                        // Example: an afternoon start and a morning end on the same day give 0.5 +
                        // 0 - 0.5 = 0. That is rejected, and the end date, its label and daysT are
                        // all cleared.
                        if (days <= 0) {
                            Toast.makeText(EmployeeJiaBanActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                            daysT.setText("请选择");
                            v.setText("请选择");
                            endAP = "";
                            endTimeStr = "";
                            return;
                        }
                        String text = "共" + DateUtils.subZeroAndDot(String.valueOf(days)) + "天";
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        // In "共2天" the span covers indices 1 up to length - 1, which is just the
                        // number, and colours it orange.
                        style.setSpan(new ForegroundColorSpan(Color.argb(255, 255, 165, 0)), 1, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        daysT.setText(style);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Raw id string returned by the manager picker, including a final separator character that
     * managerIds drops.
     */
    String idStr = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // The picker reports a selection with result code 1 rather than RESULT_OK; other
                // codes keep the earlier selection.
                if (resultCode == 1) {
                    if (data == null) {
                        return;
                    }
                    String names = data.getStringExtra("names");
                    idStr = data.getStringExtra("idStr");
                    // Both extras end with one extra character, which is cut off before use.
                    managerIds = idStr.substring(0, idStr.length() - 1);
                    peoples.setText(names.substring(0, names.length() - 1));
                }
                break;

        }
    }
}
