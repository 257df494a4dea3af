/*
 * Shows each DealNumEntity of the given list as one RecyclerView row with the project picture,
 * project name, job name and pay text. The list is held, not copied, so the caller changes it and
 * then notifies the adapter. onCreateViewHolder inflates a row and MyViewHolder looks up its four
 * views once. onBindViewHolder fills them and, if a listener was set, forwards row taps with the
 * bound position.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.DealNumEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;

import java.util.List;

/**
 * A worker's finished deals: project picture and name, job and pay.
 */
public class DealNumAdapter extends RecyclerView.Adapter<DealNumAdapter.MyViewHolder> {

    /**
     * Backing list, read on every bind and count; changes to it show only after the caller
     * notifies the adapter.
     */
    private List<DealNumEntity> list;
    /**
     * Tap callback that reuses the listener type of CompanyStayAcceptAdapter; null means rows get
     * no click handler.
     */
    private CompanyStayAcceptAdapter.OnItemClickListener mOnItemClickListener = null;

    public DealNumAdapter(List<DealNumEntity> list) {
        this.list = list;
    }

    /**
     * Set this before rows are bound, since onBindViewHolder attaches a click handler only when
     * the listener is non-null.
     */
    public void setOnItemClickListener(CompanyStayAcceptAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_num_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DealNumEntity entity = list.get(position);
        // The entity holds an image path that is appended to HttpMethods.IMAGE_URL to form the
        // address handed to ImageUtils.
        ImageUtils.loadImageView(holder.itemView.getContext(), HttpMethods.IMAGE_URL + entity.getProjectIcon(), holder.icon);
        holder.projectname.setText(entity.getProjectName());
        holder.jobname.setText(entity.getJobName());
        // The pay text arrives from the entity already joined with its unit.
        holder.salary.setText(entity.getSalaryWithUnit());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row view and the position captured when the row was bound.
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
     * Looks up the row's views once at creation so that later binds reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView projectname, jobname, salary;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            projectname = (TextView) itemView.findViewById(R.id.projectname);
            jobname = (TextView) itemView.findViewById(R.id.jobname);
            salary = (TextView) itemView.findViewById(R.id.salary);
        }
    }
}
