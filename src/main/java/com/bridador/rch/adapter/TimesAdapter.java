/*
 * Shows each string of times as a row, optionally capped at three rows, and passes row taps to an
 * OnItemClickListener when one is set. getItemCount applies the cap, so onBindViewHolder never
 * sees a position past it.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;

/**
 * The work periods of an order or posting, one per row; with showMore only the first three show.
 */
public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.MyViewHolder> {

    private String[] times;
    /**
     * When true, getItemCount caps the rows at three. For example, five times show three rows and
     * two times show two.
     */
    private boolean showMore;

    public TimesAdapter(String[] times, boolean showMore) {
        this.times = times;
        this.showMore = showMore;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.times_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.time.setText(times[position]);
        // The listener is read at bind time, so setOnItemClickListener has to be called before
        // rows are bound for those rows to react to taps.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both conditions are needed: without times.length > 3, an array shorter than three would
        // report three rows and be indexed past its end.
        if (showMore && times.length > 3) {
            return 3;
        }
        return times.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView time;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
