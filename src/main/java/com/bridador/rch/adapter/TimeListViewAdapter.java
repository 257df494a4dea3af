/*
 * Shows an array of strings in a list-style widget, with one string per row in the id_num text
 * view of the item_home layout. Rows are recycled through a holder kept in the view's tag.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.R;

public class TimeListViewAdapter extends BaseAdapter{
    private Context context ;
    private LayoutInflater inflater;
    String [] times;
    public TimeListViewAdapter(Context context, String[] times) {
        this.context = context;
        this.times = times;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The array must not be null. Its length is the row count, so an empty array shows no
        // rows.
        return times.length;
    }

    @Override
    public Object getItem(int position) {
        return times[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Inflates and looks up the text view only for a new row; recycled rows reuse the holder
        // from their tag.
        if(convertView==null){
            holder = new MyHolder();
            convertView= inflater.inflate(R.layout.item_home, null);
            holder.tv =  convertView.findViewById(R.id.id_num);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }
        holder.tv.setText(times[position]);
        return convertView;
    }
    private class MyHolder{
        private TextView tv;

    }

}
