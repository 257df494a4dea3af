/*
 * Shows name/value pairs from an AccountListBean list as two-text rows in a BaseAdapter. getView
 * inflates a row only when no recycled view is passed in, keeps its two TextViews in a ViewHolder
 * stored as the view's tag, and on reuse reads that holder back, so only the setText calls run for
 * a recycled row.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceListDetailsEntity;
import com.bridador.rch.R;

import java.util.List;

public class EmployeeGongZiManagerDetailAdapter extends BaseAdapter {
    private List<AttendanceListDetailsEntity.AccountListBean> list;
    private LayoutInflater inflater;
    private Context context;

    @Override
    public int getCount() {
        // The list must be non-null, since the row count is read straight from it.
        return list.size();
    }

    public EmployeeGongZiManagerDetailAdapter(Context context, List<AttendanceListDetailsEntity.AccountListBean> list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);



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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view==null){
            viewHolder=new ViewHolder();
            view=inflater.inflate(R.layout.gongzimanager_detail_adapter,null);
            viewHolder.text1=view.findViewById(R.id.text1);
            viewHolder.text2=view.findViewById(R.id.text2);
            view.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder)view.getTag();
        }
        // Both texts are set on every bind, fresh or recycled, so no text from a previous item
        // stays on a reused row.
        viewHolder.text1.setText(list.get(i).getName());
        viewHolder.text2.setText(list.get(i).getValue());
        return view;
    }
    private class ViewHolder{
        private TextView text1;
        private TextView text2;
    }
}
