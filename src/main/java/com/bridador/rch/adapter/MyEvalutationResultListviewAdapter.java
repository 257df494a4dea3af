/*
 * Shows one row per survey entry, labelled with the first string of that entry's getSurveys()
 * list. Rows are recycled through convertView, with the row's TextView cached in a ViewHolder tag.
 * The other strings of each entry are not read here.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.SurveyResultEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The rows of an evaluation result table, each named by its first cell, beside the grid of scores.
 */
public class MyEvalutationResultListviewAdapter extends BaseAdapter {

    private List<SurveyResultEntity.SurveysBean> list;
    private LayoutInflater inflater;

    public MyEvalutationResultListviewAdapter(Context context, List<SurveyResultEntity.SurveysBean> list) {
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
        if (convertView == null) {
            // This is the first use of a row, so it is inflated and its TextView is cached in the
            // tag, letting later binds skip findViewById.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.evaluation_list_adapter, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry's getSurveys() list needs at least one string; an empty list throws
        // IndexOutOfBoundsException when the row is bound.
        holder.text.setText(list.get(position).getSurveys().get(0));
        return convertView;
    }

    class ViewHolder {
        private TextView text;
    }
}
