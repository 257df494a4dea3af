/*
 * Lists the school entries of the worker's resume, one RecyclerView row each showing school, field
 * and a start~end period. onBindViewHolder reads each EmployeeEducationEntity from the held list.
 * When a listener was set beforehand, it sends row taps to that listener with the row position.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;

import java.util.List;

/**
 * The schools of the worker's own resume: school, field and years.
 */
public class EmployeeEducationAdapter extends RecyclerView.Adapter<EmployeeEducationAdapter.MyViewHolder> {

    private List<EmployeeEducationEntity> list;

    public EmployeeEducationAdapter(List<EmployeeEducationEntity> list) {
        this.list = list;
    }

    /**
     * Tap callback; this adapter calls only onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Checked on each bind, so set it before the list is shown for rows to get a click handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.education_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        EmployeeEducationEntity entity = list.get(position);
        holder.school.setText(entity.getSchool());
        holder.profession.setText(entity.getProfessionName());
        // Joins the two time strings with a tilde: a start of 2015 and an end of 2019 give
        // "2015~2019", and a null end shows as "null".
        holder.time.setText(entity.getStarttime() + "~" + entity.getEndtime());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the three text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView school, profession, time;

        public MyViewHolder(View itemView) {
            super(itemView);
            school = (TextView) itemView.findViewById(R.id.school);
            profession = (TextView) itemView.findViewById(R.id.profession);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
