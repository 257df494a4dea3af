/*
 * Shows the approval trail of an appeal in a ListView, one step per row. Each row has the
 * handler's picture and name, the time, the action taken and, if present, the approval opinion.
 * getView reuses row views through the ViewHolder kept in the tag and draws a connecting line
 * below every step except the last.
 */
package com.bridador.rch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.rch.Entity.AppealDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;

import java.util.List;

/**
 * The approval trail of an appeal: who handled it, when, what and their opinion.
 */
public class MyAppealDetailAdapter extends BaseAdapter {

    private List<AppealDetailEntity.TraceListBean> list;
    /**
     * Context for image loading; the inflater is built from it once.
     */
    private Activity activity;
    private LayoutInflater inflater;

    public MyAppealDetailAdapter(List<AppealDetailEntity.TraceListBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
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
        ViewHolder holder;
        // New row: inflate it, find the six views once and keep them in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.leaves_listview_dapter_item, null);
            holder.my_line = (ImageView) view.findViewById(R.id.my_line);
            holder.header = (ImageView) view.findViewById(R.id.header);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.times = (TextView) view.findViewById(R.id.times);
            holder.shenqing = (TextView) view.findViewById(R.id.shenqing);
            holder.yijian = (TextView) view.findViewById(R.id.yijian);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The picture address is HttpMethods.IMAGE_URL plus the step's icon path.
        ImageUtils.loadImageView(activity, HttpMethods.IMAGE_URL + list.get(i).getIcon(), holder.header);
        holder.name.setText(list.get(i).getNickName());
        holder.times.setText(list.get(i).getProcessTime());
        holder.shenqing.setText(list.get(i).getContent());
        // Both branches set visibility because a reused row may come from a step in the other
        // state; a null reason hides the opinion line.
        if (list.get(i).getReason() != null) {
            holder.yijian.setVisibility(View.VISIBLE);
            holder.yijian.setText("审批意见：" + list.get(i).getReason());
        } else {
            holder.yijian.setVisibility(View.GONE);
        }
        // The connector line shows on every row but the last, so with 3 steps rows 0 and 1 show it
        // and row 2 does not.
        holder.my_line.setVisibility(i != list.size() - 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Views of one trail row, found once when the row is inflated.
     */
    class ViewHolder {
        ImageView my_line;
        ImageView header;
        TextView name;
        TextView times;
        TextView shenqing;
        TextView yijian;
    }
}
