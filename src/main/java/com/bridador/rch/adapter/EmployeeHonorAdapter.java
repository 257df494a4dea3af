/*
 * Shows a worker's prizes as cards, each with the prize name and a picture whose path is appended
 * to HttpMethods.IMAGE_URL. The adapter reads the caller's list directly, without copying it, so
 * later changes to that list appear once the adapter is notified. A tap on a card goes to the
 * optional click listener with the row's position.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.HonorEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;

import java.util.List;

/**
 * A worker's prizes: picture and name.
 */
public class EmployeeHonorAdapter extends RecyclerView.Adapter<EmployeeHonorAdapter.MyViewHolder> {

    private List<HonorEntity> list;

    public EmployeeHonorAdapter(List<HonorEntity> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Set this before rows are bound: onBindViewHolder only attaches a tap handler when a listener
     * exists, so rows bound earlier stay untappable until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.certificate_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getPrizename());
        // The stored image path is appended to the prefix as it is, so it must be relative.
        ImageUtils.loadImageView(holder.itemView.getContext(), HttpMethods.IMAGE_URL + list.get(position).getImageurl(), holder.image);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, since the constructor keeps whatever it is given.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
