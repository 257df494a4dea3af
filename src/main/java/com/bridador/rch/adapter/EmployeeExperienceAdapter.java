/*
 * Lists the projects of the worker's resume in a RecyclerView, each row showing the project name
 * and a start~end period. onCreateViewHolder inflates the rows and MyViewHolder finds their two
 * text views once. onBindViewHolder fills them per position and forwards taps to an optional
 * listener.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.port.EmployeeProjectExperienceEntity;

import java.util.List;

/**
 * The projects of the worker's own resume: name and period.
 */
public class EmployeeExperienceAdapter extends RecyclerView.Adapter<EmployeeExperienceAdapter.MyViewHolder> {

    private List<EmployeeProjectExperienceEntity> list;

    public EmployeeExperienceAdapter(List<EmployeeProjectExperienceEntity> list) {
        this.list = list;
    }

    /**
     * Row tap callback; this adapter calls only onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Null until set; a bind attaches a click handler only when it is non-null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.experience_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.projectname.setText(list.get(position).getProjectname());
        // The period shows start and end joined by "~", for example start 2018-03 and end 2019-06
        // give "2018-03~2019-06".
        holder.time.setText(list.get(position).getStarttime() + "~" + list.get(position).getEndtime());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time.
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
     * Caches the row's two text views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView projectname, time;

        public MyViewHolder(View itemView) {
            super(itemView);
            projectname = (TextView) itemView.findViewById(R.id.projectname);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
