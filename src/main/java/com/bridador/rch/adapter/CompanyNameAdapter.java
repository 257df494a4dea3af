/*
 * Shows the company names a search returned, one per row, through getEnterprise. An optional
 * OnItemClickListener receives the tapped row's position. Only taps are wired: this adapter never
 * calls the interface's onItemLongClick. The listener is attached when a row is bound, so it must
 * be set before binding.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.SearchCompanyNameEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The companies whose name matches the search, one name per row.
 */
public class CompanyNameAdapter extends RecyclerView.Adapter<CompanyNameAdapter.MyViewHolder> {

    private List<SearchCompanyNameEntity> list;

    /**
     * The list is held by reference, so rows follow the caller's list once the adapter is
     * notified.
     */
    public CompanyNameAdapter(List<SearchCompanyNameEntity> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * While this is null, rows are bound without a tap handler; a row bound earlier gets one only
     * when it is bound again.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_name_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getEnterprise());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, so the rows need binding again
                    // after the list changes for the index to match the list.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
