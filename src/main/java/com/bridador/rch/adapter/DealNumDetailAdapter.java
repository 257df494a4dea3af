/*
 * Lists the comments on one deal, one RecyclerView row each, showing a level label, the comment
 * time and the text. onBindViewHolder turns the entity's numeric level into a label through the
 * levels table and copies the time and text strings as they are.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.DealNumDetailEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The comments left on one deal: level, time and text.
 */
public class DealNumDetailAdapter extends RecyclerView.Adapter<DealNumDetailAdapter.MyViewHolder> {

    private List<DealNumDetailEntity> list;
    /**
     * Labels indexed by comment level: 0 is good, 1 is middling, 2 is poor.
     */
    private String[] levels = {"好评", "中评", "差评"};

    public DealNumDetailAdapter(List<DealNumDetailEntity> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deal_num_detail_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The level number picks the label directly, so a level of 1 shows the second entry;
        // getCommentLevel must return 0, 1 or 2.
        holder.level.setText(levels[list.get(position).getCommentLevel()]);
        holder.time.setText(list.get(position).getCommentTime());
        holder.content.setText(list.get(position).getCommentContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView level, time, content;

        public MyViewHolder(View itemView) {
            super(itemView);
            level = (TextView) itemView.findViewById(R.id.level);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
