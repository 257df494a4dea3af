/*
 * Renders one row per appeal record of a clock-in day: clock time, duty time, an optional clock
 * position, and an appeal button whose text and state follow the record's appeal status. Tapping
 * the button opens subDialog, a non-cancelable dialog that repeats the record's details and takes
 * a written reason. Submitting calls toappeal, which sends the logged-in user's login name, the
 * record's duty id and the reason through HttpMethods. On status 0 the dialog closes,
 * MyAppealActivity starts and a NetEvent(true) is posted on the default EventBus. The list and
 * clockDate given to the constructor are kept as passed and read on every bind and every dialog.
 */
package com.bridador.rch.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridador.rch.Entity.ClockListEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.MyAppealActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PubnchDetailTimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Appeal records for the day, indexed by list position; every bind and click reads from it.
     */
    private List<ClockListEntity.ClockListBean.AppealListBean> bean;
    private LayoutInflater inflater;
    /**
     * Date text placed unchanged in the time field of every appeal dialog.
     */
    private String clockDate;

    public PubnchDetailTimeAdapter(Context context, List<ClockListEntity.ClockListBean.AppealListBean> bean, String clockDate) {
        this.context = context;
        this.bean = bean;
        this.clockDate = clockDate;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so the list must not be null.
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no own key; the position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is none to recycle; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.punch_detail_time_adapter, null);
            holder.punch_start = (TextView) convertView.findViewById(R.id.punch_start);
            holder.punch_start_time = (TextView) convertView.findViewById(R.id.punch_start_time);
            holder.work_start_time = (TextView) convertView.findViewById(R.id.work_start_time);
            holder.position = (TextView) convertView.findViewById(R.id.position);
            holder.appeal = (TextView) convertView.findViewById(R.id.appeal);
            // The original colour lists are captured once, before any grey is applied, so later
            // binds of a recycled row can restore them.
            holder.punch_start_color = holder.punch_start.getTextColors();
            holder.punch_start_time_color = holder.punch_start_time.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String punc_1 = bean.get(position).getDutyTime();
        String punc_1_1 = bean.get(position).getClockTime();
        // Drops the last three characters of the clock time, e.g. "08:31:05" becomes "08:31"; a
        // null value or one shorter than three characters throws here.
        holder.punch_start_time.setText(punc_1_1.substring(0, punc_1_1.length() - 3));

        // Duty status 0 labels the duty time as start of work (上班); every other value labels it as
        // end of work (下班). The same three-character trim applies.
        if (bean.get(position).getDutyStatus() == 0) {
            holder.work_start_time.setText("(上班时间：" + punc_1.substring(0, punc_1.length() - 3) + ")");
        } else {
            holder.work_start_time.setText("(下班时间：" + punc_1.substring(0, punc_1.length() - 3) + ")");
        }

        // The position text is only written when present; whether the label is shown is decided by
        // the exception codes below.
        if (bean.get(position).getClockPosition() != null) {
            holder.position.setText("打卡位置：" + bean.get(position).getClockPosition());
        }

        // Exception types arrive as comma-separated codes, e.g. "1,3" gives ["1","3"]: the
        // position label is shown and the clock time is greyed and replaced by dashes.
        String[] strings = bean.get(position).getDutyExceptionType().split(",");
        // Visibility and colours are reset first because a recycled row may still carry the hidden
        // or grey state of an earlier record.
        holder.position.setVisibility(View.GONE);
        holder.punch_start.setTextColor(holder.punch_start_color);
        holder.punch_start_time.setTextColor(holder.punch_start_time_color);
        for (int i = 0; i < strings.length; i++) {
            switch (strings[i]) {
                case "1":  //位置异常显示
                    holder.position.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    // Codes 3 and 4 have the same effect: grey text and dashes instead of the
                    // clock time set above. Codes such as 0 and 2 change nothing in the row.
                    holder.punch_start.setTextColor(Color.parseColor("#999999"));
                    holder.punch_start_time.setTextColor(Color.parseColor("#999999"));
                    holder.punch_start_time.setText(" - - - - -");
                    break;
                default:

                    break;
                case "4":
                    holder.punch_start.setTextColor(Color.parseColor("#999999"));
                    holder.punch_start_time.setTextColor(Color.parseColor("#999999"));
                    holder.punch_start_time.setText(" - - - - -");
                    break;
            }
        }

        // Status 0 shows an enabled 申诉 button; 1 and 3 hide it; 2 shows a disabled 已申诉; 4 shows a
        // disabled 已驳回. Any other value leaves the recycled button as it was.
        int DutyApplyStatus = bean.get(position).getDutyApplyStatus();//申诉状态
        switch (DutyApplyStatus) {
            case 0:
                holder.appeal.setVisibility(View.VISIBLE);
                holder.appeal.setText("申诉");
                holder.appeal.setEnabled(true);
                break;
            case 1:
                holder.appeal.setVisibility(View.GONE);
                holder.appeal.setEnabled(false);
                holder.appeal.setText("已申诉");
                break;
            case 2:
                holder.appeal.setText("已申诉");
                holder.appeal.setVisibility(View.VISIBLE);
                holder.appeal.setEnabled(false);
                break;
            case 3:
                holder.appeal.setVisibility(View.GONE);
                holder.appeal.setEnabled(false);
                holder.appeal.setText("已申诉");
                break;
            case 4:
                holder.appeal.setText("已驳回");
                holder.appeal.setVisibility(View.VISIBLE);
                holder.appeal.setEnabled(false);
                break;
        }

        // The listener is set again on each bind so it captures the current position. Disabled
        // views get no clicks, so the dialog opens only while the button is enabled.
        holder.appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subDialog(context, bean.get(position));
            }
        });
        return convertView;
    }


    /**
     * The dialog is shown before the custom layout goes into its window at the end. The caller
     * gets the dialog already showing.
     */
    public AlertDialog subDialog(final Context context, final ClockListEntity.ClockListBean.AppealListBean bean) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.submit_alert_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        TextView time = (TextView) layout.findViewById(R.id.time);
        TextView cause = (TextView) layout.findViewById(R.id.cause);
        TextView work_time = (TextView) layout.findViewById(R.id.work_time);
        TextView lock_time = (TextView) layout.findViewById(R.id.lock_time);
        final EditText edittext = (EditText) layout.findViewById(R.id.edittext);
        // Tapping the input clears its hint.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edittext.setHint("");
            }
        });

        time.setText(clockDate);

        // Codes 0, 1 and 2 map to late, position exception and early leave; each label ends with a
        // space, e.g. "0,1" gives "迟到 位置异常 ". Other codes, such as 3 or 4, add nothing.
        String[] strings = bean.getDutyExceptionType().split(","); //异常类型(迟到:0,位置异常:1,早退:2)
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.length; i++) {
            switch (strings[i]) {
                case "0":
                    stringBuffer.append("迟到 ");
                    break;
                case "1":
                    stringBuffer.append("位置异常 ");
                    break;
                case "2":
                    stringBuffer.append("早退 ");
                    break;
            }
        }
        cause.setText(stringBuffer.toString());
        // Same trimming as the list row, e.g. "18:00:00" is shown as "18:00".
        work_time.setText((bean.getDutyStatus() == 0 ? "上班时间：" : "下班时间：") + bean.getDutyTime().substring(0, bean.getDutyTime().length() - 3));
        lock_time.setText("打卡时间：" + bean.getClockTime().substring(0, bean.getClockTime().length() - 3));
        ImageView diss = (ImageView) layout.findViewById(R.id.diss);
        TextView submit = (TextView) layout.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty reason is rejected with a toast; text of spaces alone
                // passes through.
                if ("".equals(edittext.getText().toString())) {
                    Toast.makeText(context, "请填写申诉原因及证明人", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog goes along so the request callback can close it on success.
                toappeal(bean.getDutyID(), edittext.getText().toString(), dialog);
            }
        });

        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // This replaces the dialog's default content with the inflated layout, which works because
        // show() has already run.
        dialog.getWindow().setContentView(layout);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    /**
     * Sends the appeal for one duty id with the user's reason. The request is tied to the
     * adapter's context, not to the context the dialog was built with.
     */
    private void toappeal(final String id, String result, final AlertDialog dialog) {
        HttpMethods.getInstance().toappeal(new ProgressSubscriber<HttpResult>(context) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // The server message is shown for every reply; only status 0 closes the dialog,
                // opens the appeal list and posts the refresh event.
                Toast.makeText(context, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                if (httpResult.getStatus() == 0) {
                    dialog.dismiss();
                    context.startActivity(new Intent().setClass(context, MyAppealActivity.class));
                    EventBus.getDefault().post(new NetEvent(true));
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), id, result);
    }

    /**
     * Caches the row's views and the two original text colours that are restored on each bind.
     */
    private class ViewHolder {
        private TextView punch_start, punch_start_time, work_start_time, position, appeal;
        private ColorStateList punch_start_color, punch_start_time_color;
    }
}
