/*
 * Feeds education labels to an AdapterView, one reused TextView per row, and highlights the row
 * whose position equals clickStatus. The caller picks a row with setSeclection and then redraws
 * the list. getView compares each position with that value and swaps the background and text
 * color.
 */
package com.bridador.rch.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.EducationEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * Education labels of the company's filter, the selected one highlighted.
 */
public class EducationFilterAdapter extends BaseAdapter {
    private List<EducationEntity> educations;
    /**
     * Position of the highlighted label; it starts at 0, so the first label is highlighted until a
     * selection is made.
     */
    private int clickStatus = 0;

    public EducationFilterAdapter(List<EducationEntity> educations) {
        this.educations = educations;
    }

    @Override
    public int getCount() {
        return educations.size();
    }

    @Override
    public Object getItem(int i) {
        return educations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only stores the position; the highlight changes when the list next redraws, because getView
     * reads this value.
     */
    public void setSeclection(int s) {
        clickStatus = s;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewholder vh;
        // First use of this row view: inflate it and keep the TextView in the tag so reused views
        // skip the lookup.
        if (convertView == null) {
            vh = new viewholder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_level, null);
            vh.checkBox = (TextView) convertView.findViewById(R.id.check);
            convertView.setTag(vh);
        } else {
            vh = (viewholder) convertView.getTag();
        }
        vh.checkBox.setText(educations.get(position).getEducation());
        // Both branches set background and color because a recycled view may still carry the other
        // state. The selected row gets white text on label_checked, the others gray 153,153,153 on
        // label_normal.
        if (clickStatus == position) {
            vh.checkBox.setBackgroundResource(R.drawable.label_checked);
            vh.checkBox.setTextColor(Color.WHITE);
        } else {
            vh.checkBox.setBackgroundResource(R.drawable.label_normal);
            vh.checkBox.setTextColor(Color.rgb(153, 153, 153));
        }
        return convertView;
    }

    class viewholder {
        private TextView checkBox;
    }
}
