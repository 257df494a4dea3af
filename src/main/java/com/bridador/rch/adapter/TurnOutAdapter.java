/*
 * Shows a list of text lines in a list-style widget, each in the overtime text view of the
 * turnouts_adapter layout. Lines that contain either attendance heading are styled differently
 * from the rest. The row's original text colours and size are saved in the holder when it is first
 * inflated, so a recycled row that last showed a heading can be put back to them.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.R;

import java.util.List;

public class TurnOutAdapter extends BaseAdapter {

    private Context context ;
    private LayoutInflater inflater;
    private List<String> args;
    public TurnOutAdapter(Context context, List<String> args) {
        this.context = context;
        this.args = args;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return args.size();
    }

    @Override
    public Object getItem(int position) {
        return args.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.turnouts_adapter, null);
            holder.overtime = convertView.findViewById(R.id.overtime);
            // Saved before any styling is applied, so these are the layout's own values.
            // getTextSize returns pixels, which is why the restore below uses COMPLEX_UNIT_PX.
            holder.defaultColors = holder.overtime.getTextColors();
            holder.defaultSize = holder.overtime.getTextSize();

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A line containing either attendance heading is drawn in dark grey, rgb 51,51,51
        // (#333333), at 15 sp. Other lines get the layout's own colour and size back.
        if (args.get(position).contains("本月应出勤") || args.get(position).contains("本月实出勤")){
            holder.overtime.setTextColor(Color.rgb(51,51,51));
            holder.overtime.setTextSize(15);
        } else {
            // Both branches set colour and size, because a recycled row may still carry the
            // heading style from its previous line.
            holder.overtime.setTextColor(holder.defaultColors);
            holder.overtime.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultSize);
        }
        holder.overtime.setText(args.get(position));
        return convertView;
    }



    class ViewHolder {
        private TextView overtime;
        private ColorStateList defaultColors;
        private float defaultSize;
    }
}
