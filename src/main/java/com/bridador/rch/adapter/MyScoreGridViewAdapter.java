/*
 * Fills a grid with the values 1 to N for one score entry and lets a tap pick one of them. The
 * constructor builds the labels "1" to "N" from the given count, getCount and getItem read that
 * array, and getView colours the cell whose number equals the entry's scored value. A tap stores
 * its value as the scored value on the shared entry, marks the entry checked and refreshes the
 * grid, so the highlight moves to the tapped cell.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.MyScoreDetailEntity;
import com.bridador.rch.R;

/**
 * 我的评分里的gridview适配器
 */
public class MyScoreGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private int score;//评分的分值
    private MyScoreDetailEntity.QuestionsBean.ScoresBean bean;

    /**
     * 存放文本内容
     */
    String[] labels;

    public MyScoreGridViewAdapter(Context context, int scored, MyScoreDetailEntity.QuestionsBean.ScoresBean beans) {
        super();
        this.mContext = context;
        this.score = scored;
        this.bean = beans;
        // The count sizes the grid: 5 gives labels "1" to "5", 0 gives an empty grid, and a
        // negative count makes the array allocation throw NegativeArraySizeException.
        labels = new String[scored];
        for (int i = 0; i < scored; i++) {
            labels[i] = i + 1 + "";
        }
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_score_gridview, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 监听事件
         */
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are 0-based and scores 1-based: tapping the third cell (position 2)
                // stores 3.
                bean.setScored(position + 1);
                bean.setChecked(true);
                notifyDataSetChanged();
            }
        });

        // The cell whose 1-based label equals the bean's scored value is highlighted. Every bind
        // also writes the bean's checked flag to match whether any cell holds the score.
        if (bean.getScored() == position + 1) {
            holder.text.setBackgroundResource(R.color.app_theme);
            holder.text.setTextColor(Color.parseColor("#FFFFFF"));
            bean.setChecked(true);
        } else {
            holder.text.setBackgroundColor(Color.parseColor("#e5e5e5"));
            holder.text.setTextColor(Color.parseColor("#333333"));
            bean.setChecked(bean.getScored() >= 1 && bean.getScored() <= labels.length);
        }
        holder.text.setText(labels[position]);
        return convertView;
    }
}
