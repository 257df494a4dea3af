/*
 * Lists the stages of a job posting as editable rows and writes every edit straight back into the
 * caller's WorkTimesEntity list. getView binds a row and stores the row's current position in a
 * ViewHolder for the amount watcher. Taps on the two date fields go through pickDate, which puts
 * the chosen day into the entity and the TextView. type decides which rows show the amount field
 * and which label it carries.
 */
package com.bridador.rch.adapter;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridador.rch.Entity.WorkTimesEntity;
import com.bridador.rch.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The work periods being posted: start and end day picked from a calendar, and the pay, asked
 * on every period for a fixed-price job (type 0) and once for a daily wage (type 1).
 */
public class WorkTimesAdapter extends BaseAdapter {

    private List<WorkTimesEntity> list;
    /**
     * 0 shows the amount on every row as a fixed price; any other value shows it only on row 0,
     * labelled as a daily wage.
     */
    private int type;

    public WorkTimesAdapter(List<WorkTimesEntity> list, int type) {
        this.list = list;
        this.type = type;
    }

    /**
     * Only stores the value; rows change the next time getView runs, for example after
     * notifyDataSetChanged.
     */
    public void changeType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_times_adapter, null);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.starttime = (TextView) convertView.findViewById(R.id.starttime);
            holder.endtime = (TextView) convertView.findViewById(R.id.endtime);
            holder.amountLayout = (LinearLayout) convertView.findViewById(R.id.amount_layout);
            holder.amountLabel = (TextView) convertView.findViewById(R.id.amount_label);
            holder.amount = (EditText) convertView.findViewById(R.id.amount);
            // Added once per row view, so it reads holder.position when the text changes rather
            // than capturing position, and writes to whichever entity the row shows now.
            holder.amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    list.get(holder.position).setAmount(s.toString());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before the amount text below because setText fires afterTextChanged; with the old
        // position, a recycled row would copy this amount into the entity it showed before.
        holder.position = position;
        final WorkTimesEntity entity = list.get(position);
        // Numbered from 1: position 0 reads 第1阶段.
        holder.label.setText("第" + (position + 1) + "阶段");
        holder.starttime.setText(entity.getStarttime());
        holder.endtime.setText(entity.getEndtime());
        holder.amount.setText(entity.getAmount());
        holder.amountLabel.setText(type == 0 ? "包活价格(元)" : "日薪(元/天)");
        holder.amountLayout.setVisibility(type == 0 || position == 0 ? View.VISIBLE : View.GONE);
        // Both listeners are replaced on every bind, so a recycled row edits the entity it now
        // shows.
        holder.starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(holder.starttime, entity, true);
            }
        });
        holder.endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(holder.endtime, entity, false);
            }
        });
        return convertView;
    }

    /**
     * The picker opens on today's date, not on the stored one; on confirm, start picks the field
     * that receives the date.
     */
    private void pickDate(final TextView view, final WorkTimesEntity entity, final boolean start) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months count from 0, hence the +1: month 0 and day 5 give a string
                // ending in "-01-05".
                String date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
                if (start) {
                    entity.setStarttime(date);
                } else {
                    entity.setEndtime(date);
                }
                view.setText(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    class ViewHolder {
        private TextView label, starttime, endtime, amountLabel;
        private LinearLayout amountLayout;
        private EditText amount;
        private int position;
    }
}
