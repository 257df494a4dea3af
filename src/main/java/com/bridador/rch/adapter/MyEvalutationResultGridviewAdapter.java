/*
 * Fills a grid with one text cell per string in list. A cell layout is inflated only when no
 * recycled view is given, and its TextView is kept in a ViewHolder stored as the view's tag.
 * Positions below titleCount get the heading colors and all later positions get the body colors.
 * With titleCount equal to the number of columns, exactly the first row is drawn as the heading.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.R;

import java.util.List;

/**
 * The cells of an evaluation result table, row by row; the first titleCount cells are the heading.
 */
public class MyEvalutationResultGridviewAdapter extends BaseAdapter {

    private List<String> list;
    /**
     * Count of leading cells drawn as heading; 0 makes every cell a body cell.
     */
    private int titleCount;
    private LayoutInflater inflater;

    public MyEvalutationResultGridviewAdapter(Context context, List<String> list, int titleCount) {
        this.list = list;
        this.titleCount = titleCount;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.evaluation_grid_adapter, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both colors are set on every bind because a recycled cell may have been a heading cell
        // before. For example, with titleCount 4, position 4 is the first body cell and must lose
        // the heading colors.
        if (position < titleCount) {
            holder.text.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.text.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.text.setBackgroundColor(Color.WHITE);
            holder.text.setTextColor(Color.parseColor("#333333"));
        }
        holder.text.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView text;
    }
}
