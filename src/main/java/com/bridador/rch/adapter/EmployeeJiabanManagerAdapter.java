/*
 * Lists overtime requests in a BaseAdapter, one row per AttendanceOvertimeListEntity, using the
 * same row layout as the leave list. A row is inflated once and its five TextViews are cached in a
 * ViewHolder kept in the view's tag. Every getView call then rewrites all five fields from the
 * item at the given position.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceOvertimeListEntity;
import com.bridador.rch.R;

import java.util.List;

public class EmployeeJiabanManagerAdapter extends  BaseAdapter {
    private List<AttendanceOvertimeListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    public EmployeeJiabanManagerAdapter(Context context, List<AttendanceOvertimeListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The layout is shared with EmployeeLeavesAdapter. This adapter never writes that
            // layout's leave_type view, so it shows whatever the layout itself supplies.
            view = inflater.inflate(R.layout.employee_leaves_adapter, null);
            viewHolder.number = view.findViewById(R.id.number);
            viewHolder.type = view.findViewById(R.id.type);
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.times = view.findViewById(R.id.times);
            viewHolder.days = view.findViewById(R.id.days);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        // The unbraced else covers only the getTag line, so these setText calls run for fresh and
        // reused rows alike.
        viewHolder.number.setText("编号：" + list.get(i).getOverTimeCode());
        viewHolder.type.setText(list.get(i).getCurrentStatus());
        viewHolder.time.setText(list.get(i).getCreatetime());
        viewHolder.times.setText(list.get(i).getStarttime() + "~" + list.get(i).getEndtime());
        // Concatenation turns the day count into text, so setText shows the number and does not
        // take an int as a string resource id.
        viewHolder.days.setText(list.get(i).getOverTimeDays() + "");
        return view;
    }
    class ViewHolder {
        TextView number;
        TextView type;
        TextView times;
        TextView days;
        TextView time;
    }}
