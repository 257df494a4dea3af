/*
 * Shows each tracking entry as a row holding its content and its creation time. Rows are recycled
 * through convertView, with a tag-held ViewHolder so each row's TextViews are looked up once. Rows
 * follow the order of the list passed in, and the adapter holds that same list object, not a copy
 * of it.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.OrderDetailEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The tracking steps of an order: what happened and when.
 */
public class OrderFollowAdapter extends BaseAdapter {

    private List<OrderDetailEntity.TrackContentBean> list;
    private LayoutInflater inflater;

    public OrderFollowAdapter(Context context, List<OrderDetailEntity.TrackContentBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_follow_adapter, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call because a recycled row still shows the entry it held
        // before.
        holder.content.setText(list.get(position).getContent());
        holder.time.setText(list.get(position).getCreatetime());
        return convertView;
    }

    class ViewHolder {
        private TextView content, time;
    }
}
