/*
 * Shows level names as selectable labels where exactly one position is drawn as checked.
 * setSeclection stores the chosen position, and getView compares each row's position with it to
 * choose the checked or normal background and text color. Storing the selection does not redraw
 * the list, so the list has to be refreshed afterwards for the change to show.
 */
package com.bridador.rch.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.LevelFilterEntity;
import com.bridador.rch.R;

import java.util.List;

public class LevelFilterAdapter extends BaseAdapter {
    private List<LevelFilterEntity> levels;
    /**
     * Defaults to 0, so the first level is drawn as selected until setSeclection is called; a
     * value outside the list range leaves every label unselected.
     */
    private int clickStatus = 0;

    public LevelFilterAdapter(List<LevelFilterEntity> levels) {
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int i) {
        return levels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 设置itemposition
     * @param s
     */
    public void setSeclection(int s) {
        // Only stores the index; rows already on screen keep their old look until getView runs
        // again.
        clickStatus = s;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        viewholder vh;
        if (convertView == null) {
            vh = new viewholder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_level, null);
            vh.checkBox = (TextView) convertView.findViewById(R.id.check);
            convertView.setTag(vh);
        } else {
            vh = (viewholder) convertView.getTag();
        }
        vh.checkBox.setText(levels.get(position).getLevelname());

        // Both branches set background and color so a recycled label never keeps the look of the
        // row it showed before.
        if(clickStatus == position){
            vh.checkBox.setBackgroundResource(R.drawable.label_checked);
            vh.checkBox.setTextColor(Color.WHITE);
        }else{
            vh.checkBox.setBackgroundResource(R.drawable.label_normal);
            vh.checkBox.setTextColor(Color.rgb(153, 153, 153));//字体灰色
        }
        return convertView;
    }

    class viewholder {
        private TextView checkBox;
    }
}
