/*
 * Collects an overtime request: a start hour and an end hour picked in a date dialog, a free-text
 * description, and approvers chosen on another screen, then submits them. Picking the start resets
 * the end label. Picking the end computes the gap in hours with DateUtils and shows it, and
 * rejects a gap that is not positive. The button runs checkout, and if it passes, applay posts the
 * fields; on success the user goes to the overtime list and this screen closes. startTimeStr,
 * endTimeStr, managerIds and idStr are shared by the dialog callback, the approver result and the
 * request.
 */
package com.bridador.rch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.bridador.rch.view.ConsoleChooseDateUtil;
import com.bridador.rch.view.DatePicker.ChooseDateInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ConsoleJiaBanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView startT;
    private TextView endT;
    private TextView daysT;
    /**
     * Starts as an empty string rather than null, so the end-time check treats "no start chosen
     * yet" the same way in both cases. Only the dialog callback sets it, in a form that ends at
     * the hour and has no minutes.
     */
    private String startTimeStr = "";
    private String endTimeStr;
    private RelativeLayout start;
    private RelativeLayout end;
    private Button button;
    private EditText edittext;
    private TextView leave;
    private RelativeLayout time_layout;
    private RelativeLayout people_layout;
    private TextView peoples;
    /**
     * Hour gap between start and end. It is reset to 0 whenever a dialog opens and recomputed only
     * when an end time is confirmed.
     */
    private double days = 0.5;
    /**
     * managerIds is idStr without its last character and is the value submitted. idStr keeps the
     * raw value, which is passed back to the approver picker.
     */
    String managerIds = "";
    String idStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_console_jiaban);

        findViewById();
    }

    /***
     * find view by id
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button:
                try {
                    if (checkout())
                        applay();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_layout:
                // The end label is reset because any earlier end was measured against the old
                // start. checkout then refuses to submit until a new end is picked.
                chooseDateDialog(startT);
                endT.setText("请选择");
                break;
            case R.id.endtime_layout:
                // The gap calculation needs startTimeStr, so an end cannot be chosen before a
                // start.
                if (startTimeStr == null || startTimeStr.isEmpty()) {
                    Toast.makeText(this, "先选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                chooseDateDialog(endT);

                break;
            case R.id.people_layout:
                if (startT.getText().equals("请选择")) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else if (endT.getText().equals("请选择")) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Approvers can be picked only after both times are set. The current idStr
                    // goes to the picker as "managerIds", and the reply comes back in
                    // onActivityResult under request code 0.
                    startActivityForResult(new Intent().setClass(this, EmployeeAttendanceManagerActivity.class).putExtra("managerIds", idStr), 0);
                }
                break;
        }
    }


    /**
     * Posts the request for the logged-in user. The times sent are the hour strings kept by the
     * dialog callback, not the label text. The server message is always shown; only status 0 opens
     * the overtime list and finishes this screen, so a failed submit keeps what was entered.
     */
    private void applay() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", MyApplication.getInstance().getUserInfo().getLoginname());//申请人id
        map.put("content", edittext.getText().toString());
        map.put("starttimeDate", startTimeStr);//开始时间
        map.put("endtimeDate", endTimeStr);//结束时间
        map.put("managerIds", managerIds);
        HttpMethods.getInstance().attendanceApply(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);

                Toast.makeText(ConsoleJiaBanActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.getStatus() == 0) {
                    startActivity(new Intent().setClass(ConsoleJiaBanActivity.this, ConsoleJiaBanManagerActivity.class));
                    finish();
                }
            }
        }, map);
    }

    /***
     * 校验时间和内容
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

        if (Utils.compareDate(startT.getText().toString(), endT.getText().toString())) {
            Toast.makeText(this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (edittext.getText().toString().equals("")) {
            Toast.makeText(this, "请填写工程名称，施工部位，加班事由及现场负责人等", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * @param dateView 显示所选时间的控件
     */
    public void chooseDateDialog(final TextView dateView) {
        days = 0;
        Date date = new Date(System.currentTimeMillis());
        // The current time, formatted as year-month-day-hour and split on "-", gives four strings
        // that the dialog takes as its starting selection.
        String timeSetStr = new SimpleDateFormat("yyyy-MM-dd-HH").format(date);
        String[] split = timeSetStr.split("-");

        ConsoleChooseDateUtil chooseDateUtil = new ConsoleChooseDateUtil();
        chooseDateUtil.createDialog(ConsoleJiaBanActivity.this, split, new ChooseDateInterface() {
            @Override
            public void sure(int[] year) {
                // The callback array holds year, month and day, then hour, as ints joined without
                // zero padding, so month 3, day 5, hour 9 appear as "…-3-5 9:00". The label gets
                // ":00" for display, while the stored strings stop at the hour.
                String day = year[0] + "-" + year[1] + "-" + year[2] + " "  + year[3]+":00";

                dateView.setText(day);
                if (dateView == startT) {
                    startTimeStr = year[0] + "-" + year[1] + "-" + year[2] + " " + year[3];
                } else if (dateView == endT) {
                    endTimeStr = year[0] + "-" + year[1] + "-" + year[2] + " " + year[3];

                    try {
                        // ":00:00" is appended to both stored strings so DateUtils receives times
                        // that include minutes and seconds.
                        days = DateUtils.getGapCounts(startTimeStr + ":00:00", endTimeStr + ":00:00");

                        // A zero or negative gap clears the end label, the hours label and
                        // endTimeStr, so the end has to be picked again.
                        if (days <= 0.0) {
                            Toast.makeText(ConsoleJiaBanActivity.this, "结束时间不能早于或者等于开始时间", Toast.LENGTH_SHORT).show();
                            daysT.setText("请选择");
                            dateView.setText("请选择");
                            endTimeStr = "";
                            return;
                        }

                        // The text is "共", then the number, then the two-character unit "小时". The
                        // span from index 1 to length minus 2 therefore colors only the number:
                        // for "共3小时" (length 4), it covers index 1, the "3".
                        String s = "共" + DateUtils.subZeroAndDot(String.valueOf(days)) + "小时";
                        Log.e("sure: ", s);
                        SpannableStringBuilder builder = new SpannableStringBuilder(s);
                        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.argb(255, 255, 165, 0));
                        builder.setSpan(redSpan, 1, s.length() - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        daysT.setText(builder);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 0 carries a selection; any other return keeps the
        // previous approvers.
        if (requestCode == 0 && resultCode == 1) {
            if (data == null) return;
            //选择的员工
            String names = data.getStringExtra("names");
            idStr = data.getStringExtra("idStr");
            // Both extras carry one trailing character that is dropped here, so "3,7," becomes
            // "3,7". Both must be non-null and at least one character long.
            managerIds = idStr.substring(0, idStr.length() - 1);
            peoples.setText(names.substring(0, names.length() - 1));

        }
    }
}
