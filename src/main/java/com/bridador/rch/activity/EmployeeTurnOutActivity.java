/*
 * Shows one month of an employee's attendance as a calendar grid plus a summary grid of non-zero
 * leave, lateness and exception counts. onCreate binds the views and sets the month label to the
 * current year and month, then getDates requests that month using the label text. The response
 * fills list, mAttendanceEntity and both adapters. Selecting a day, from a grid click or the
 * initial load, flags that entry and has initBanci show its shift rule. The month arrows and the
 * date dialog change YEAR/MONTH and the label, then call getDates again.
 */
package com.bridador.rch.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceEntity;
import com.bridador.rch.R;
import com.bridador.rch.adapter.EmployeeTurnOutAdapter;
import com.bridador.rch.adapter.TurnOutAdapter;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.DateUtils;
import com.bridador.rch.tools.Utils;
import com.bridador.rch.view.NonScrollGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EmployeeTurnOutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 出勤情况
     */
    private LinearLayout layout;
    private RelativeLayout rela;
    private NonScrollGridView gridView;
    private TextView line, banci, banci_time, yingchuqin, shichuqin;
    private ImageView left, right;
    private RadioButton filtrate_default;
    private EmployeeTurnOutAdapter adapter;
    /**
     * Index of today's entry in the padded list, or 0 when today is not in the loaded month.
     */
    private int position;
    /**
     * Static, so these are shared by every instance of this activity; they only carry the dialog's
     * start values and last pick.
     */
    private static int mYear;
    private static int mMonth;
    private static int mDay;
    /**
     * Indexed by a rule's status in initBanci: 0 selects the first label, 1 the second.
     */
    private String[] bancis = {"正常班次", "自定义班次"};
    private TurnOutAdapter adapter1;
    private NonScrollGridView gridview1;

    /**
     * list is reassigned on every load and is the same object as mAttendanceEntity's attendance
     * list, so the grid listeners and initBanci use matching indexes.
     */
    AttendanceEntity.AttendanceListBean bean;
    List<AttendanceEntity.AttendanceListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turnout);
        initTitle("出勤情况");
        findViewById();
        // Must follow findViewById, because getDates reads the month from filtrate_default's text.
        getDates();
    }

    Calendar calendar;
    /**
     * YEAR and MONTH hold the displayed month; MONTH is 1-based (Calendar.MONTH + 1), and the
     * arrows and the dialog keep it that way.
     */
    int YEAR;
    int MONTH;
    int DAY;

    String currentTime;
    /**
     * Summary lines for gridview1, rebuilt on each load.
     */
    List<String> turns = new ArrayList<>();
    private void findViewById() {
        //出勤情况
        calendar = Calendar.getInstance();
        layout = (LinearLayout) findViewById(R.id.layout);
        rela = (RelativeLayout) findViewById(R.id.rela);
        line = (TextView) findViewById(R.id.line_text);
        yingchuqin = (TextView) findViewById(R.id.yingchuqin);
        shichuqin = (TextView) findViewById(R.id.shichuqin);
        line.setVisibility(View.GONE);
        gridView = (NonScrollGridView) findViewById(R.id.gridview);
        gridview1 = (NonScrollGridView) findViewById(R.id.gridview1);
        filtrate_default = (RadioButton) findViewById(R.id.filtrate_default);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        banci_time = (TextView) findViewById(R.id.banci_time);
        banci = (TextView) findViewById(R.id.banci);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // Same yyyy-MM-dd form as the entries' dates, so getDates can find today by string
        // equality.
        currentTime = sdf.format(new Date());// new Date()为获取当前系统时间
        YEAR = calendar.get(Calendar.YEAR);
        MONTH = calendar.get(Calendar.MONTH) + 1;
        // The label has no zero padding, so month 3 shows as YEAR-3; getDates appends "-01" to
        // this text to build the request date.
        filtrate_default.setText(YEAR + "-" + MONTH);
        filtrate_default.setOnClickListener(this);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        //页面GridView item 的监听，单击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one entry is flagged at a time; the adapter is notified afterwards so
                // the grid redraws the new selection.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFlag(false);
                    if (position == i) {
                        list.get(i).setFlag(true);
                    }
                }
                initBanci(position, mAttendanceEntity);
                adapter.notifyDataSetChanged();
            }
        });
        //页面GridView item 的监听，长按
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setFlag(false);
                    if (position == i) {
                        list.get(i).setFlag(true);
                    }
                }
                initBanci(position, mAttendanceEntity);
                adapter.notifyDataSetChanged();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    AttendanceEntity mAttendanceEntity;

    private void getDates() {
        HttpMethods.getInstance().attendance(new ProgressSubscriber<HttpResult<AttendanceEntity>>(this) {

            @Override
            public void onNext(HttpResult<AttendanceEntity> entity) {
                super.onNext(entity);
                // Nothing changes unless the status is 0 and data is present; the grids keep the
                // previous month otherwise.
                if (entity.getStatus() == 0) {
                    if (entity.getData() != null) {
                        layout.setVisibility(View.VISIBLE);
                        mAttendanceEntity = entity.getData();
                        // The first entry's date is read before padding, so it is the month's
                        // first listed day and sets how many blanks getWeeks inserts.
                        String time = entity.getData().getAttendanceList().get(0).getDate() + "";
                        // getWeeks inserts the blanks into this same list and returns it. The
                        // grid, the adapter and mAttendanceEntity therefore share one index space,
                        // which today's position below and initBanci rely on.
                        list = getWeeks(time,entity.getData().getAttendanceList());
                        position = 0;
                        // This loop runs over the padded list, so position is an index into the
                        // grid.
                        for (int i = 0; i < entity.getData().getAttendanceList().size(); i++) {
                            // currentTime uses the same yyyy-MM-dd form as the entries, so only
                            // today's entry is flagged (the blanks have no date).
                            if (currentTime.equals(entity.getData().getAttendanceList().get(i).getDate())) {
                                entity.getData().getAttendanceList().get(i).setFlag(true);
                                position = i;
                            } else {
                                entity.getData().getAttendanceList().get(i).setFlag(false);
                            }
                        }
                        adapter = new EmployeeTurnOutAdapter(EmployeeTurnOutActivity.this, list, currentTime);
                        gridView.setAdapter(adapter);
                        // Resized after the adapter is set so the height matches the new row
                        // count.
                        Utils.setGridViewHeightBasedOnChildren(gridView);
                        initBanci(position, mAttendanceEntity);
                        // Cleared before refilling so a new month does not append to the old
                        // summary.
                        turns.clear();
                        yingchuqin.setText("本月应出勤：" + entity.getData().getPlanDutyDays() + "天");
                        shichuqin.setText("本月实出勤：" + entity.getData().getActualDutyDays() + "天");
                        // Each count is listed only when non-zero; leave and absence counts use
                        // days (天), lateness, early leave and position exceptions use times (次).
                        if (entity.getData().getAbsentLeave() != 0) {
                            turns.add("事假：" + entity.getData().getAbsentLeave() + "天");
                        }
                        if (entity.getData().getOvertime() != 0) {
                            turns.add("加班：" + entity.getData().getOvertime() + "天");
                        }
                        if (entity.getData().getSickLeave() != 0) {
                            turns.add("病假：" + entity.getData().getSickLeave() + "天");
                        }
                        if (entity.getData().getAnnualLeave() != 0) {
                            turns.add("年假：" + entity.getData().getAnnualLeave() + "天");
                        }
                        if (entity.getData().getMaternityLeave() != 0) {
                            turns.add("产假：" + entity.getData().getMaternityLeave() + "天");
                        }
                        if (entity.getData().getFuneralLeave() != 0) {
                            turns.add("丧假：" + entity.getData().getFuneralLeave() + "天");
                        }
                        if (entity.getData().getMaritalLeave() != 0) {
                            turns.add("婚假：" + entity.getData().getMaritalLeave() + "天");
                        }
                        if (entity.getData().getLateTimes() != 0) {
                            turns.add("迟到：" + entity.getData().getLateTimes() + "次");
                        }
                        if (entity.getData().getEarlyTimes() != 0) {
                            turns.add("早退：" + entity.getData().getEarlyTimes() + "次");
                        }
                        if (entity.getData().getAbsentTimes() != 0) {
                            turns.add("缺勤：" + entity.getData().getAbsentTimes() + "天");
                        }
                        if (entity.getData().getPositionExceptionTime() != 0) {
                            turns.add("位置异常：" + entity.getData().getPositionExceptionTime() + "次");
                        }
                        // A new TurnOutAdapter is built on each load instead of reusing one.
                        gridview1.setAdapter(new TurnOutAdapter(EmployeeTurnOutActivity.this, turns));
                    }

                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), DateUtils.strToDate(filtrate_default.getText().toString() + "-01"));

    }

    /**
     * Fills the shift row for the entry at position, or clears and hides the row and its divider
     * when that entry has no rule.
     */
    private void initBanci(int position, AttendanceEntity mAttendanceEntity) {
        if (mAttendanceEntity.getAttendanceList().get(position).getRule() == null) {
            banci.setText("");
            banci_time.setText("");
            line.setVisibility(View.GONE);
            rela.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            rela.setVisibility(View.VISIBLE);
            banci.setText(bancis[mAttendanceEntity.getAttendanceList().get(position).getRule().getStatus()] + "： ");
            String am1=mAttendanceEntity.getAttendanceList().get(position).getRule().getStarttimeAm();
            String pm1=mAttendanceEntity.getAttendanceList().get(position).getRule().getStarttimePm();
            String am2=mAttendanceEntity.getAttendanceList().get(position).getRule().getEndtimeAm();
            String pm2=mAttendanceEntity.getAttendanceList().get(position).getRule().getEndtimePm();
            // An empty time string is left out; otherwise the last three characters are dropped,
            // so "08:30:00" becomes "08:30".
            String shangwu1="".equals(am1)?"":"上午："+am1.substring(0,am1.length()-3);
            String xiawu1="".equals(pm1)?"":"下午："+pm1.substring(0,pm1.length()-3);;
            String shangwu2="".equals(am2)?"":"~上午："+am2.substring(0,am2.length()-3);
            String xiawu2="".equals(pm2)?"":"~下午："+pm2.substring(0,pm2.length()-3);
            // Order is morning start, morning end, afternoon start, afternoon end; the end parts
            // carry their own "~" prefix.
            banci_time.setText(shangwu1+shangwu2+xiawu1+xiawu2);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.filtrate_default) {
            showDatePickDlg();
        } else if (id == R.id.left) {
            // Moving back from month 1 wraps to month 12 of the previous year; the right arrow
            // wraps 12 to 1 of the next year.
            if (MONTH == 1) {
                MONTH = 12;
                YEAR -= 1;
            } else {
                MONTH -= 1;
            }
            // The label is updated before getDates because the request date is read from it.
            filtrate_default.setText(YEAR + "-" + MONTH);
            getDates();
        } else if (id == R.id.right) {
            if (MONTH == 12) {
                YEAR += 1;
                MONTH = 1;
            } else {
                MONTH += 1;
            }
            filtrate_default.setText(YEAR + "-" + MONTH);
            getDates();
        }
    }

    protected void showDatePickDlg() {
        // The dialog always opens on today's date, not on the month being shown.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mYear = year;
                        // The picker's month is 0-based; adding 1 matches the 1-based MONTH used
                        // by the label and the arrows.
                        mMonth = monthOfYear + 1;
                        mDay = dayOfMonth;
                        YEAR = mYear;
                        MONTH = mMonth;
                        StringBuffer date = new StringBuffer();
                        filtrate_default.setText(date.append(mYear).append("-").append(mMonth));
                        getDates();
                    }
                }, mYear, mMonth, mDay) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {

            }
        };
        datePickerDialog.setTitle("选择月份");
        datePickerDialog.show();

        // 隐藏日期选择器中的“日”列，只保留年和月
        DatePicker dp = Utils.findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
        if (dp != null) {
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }

    }
    /**
     * 在列表开头按 statTime 所在星期几补入空项，使首日对齐到所在星期的位置
     *
     * @param statTime 列表首日，格式 yyyy-MM-dd
     * @param list     考勤列表
     * @return 补齐后的列表
     */
    private List<AttendanceEntity.AttendanceListBean> getWeeks(String statTime,List<AttendanceEntity.AttendanceListBean> list) {
        // Pads the start of list in place with empty beans so the first day sits in its weekday
        // column, assuming the grid's columns begin on Sunday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the calendar keeps the current time, so the padding follows
            // today's weekday.
            calendar.setTime(format.parse(statTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so num is the value minus one: a
        // Wednesday start gives 4, three blanks at indexes 0 to 2, and the first day at index 3.
        String week=String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        int num=0;
        if("1".equals(week)){
            return list;
        }else if("2".equals(week)){//周一
            num=1;
        }else if("3".equals(week)){//周二
            num=2;
        }else if("4".equals(week)){//周三
            num=3;
        }else if("5".equals(week)){//周四
            num=4;
        }else if("6".equals(week)){//周五
            num=5;
        }else if("7".equals(week)){//周六
            num=6;
        }
        for(int i=0;i<num;i++){
            list.add(i, new AttendanceEntity.AttendanceListBean());
        }
        return list;
    }
}
