/*
 * Supplies the string choices of a drop-down filter to an AdapterView, one text row each. getView
 * inflates a row only when no view is offered for reuse, keeps its TextView in the tag, and sets
 * the string for the position.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.R;

import java.util.List;

/**
 * The choices of a drop-down filter list, one text per row.
 */
public class FilterAdapter extends BaseAdapter {

    /**
     * Choices in display order; getItem returns the string itself and getItemId returns its
     * position.
     */
    private List<String> contents;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public FilterAdapter(List<String> contents, Context context) {
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled view: inflate one and cache its TextView in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.filter_adapter, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(contents.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView text;
    }
}
