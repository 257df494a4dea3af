/*
 * Lists people waiting for a score in a RecyclerView, followed by one footer row whose text
 * follows load_more_status. getItemCount reports the list size plus one and getItemViewType gives
 * the last position to the footer, so the create and bind methods branch on the holder type. A
 * row's operation text opens MyScoreActivity with status "0" plus the entity's id and assessed
 * values. Every row shows the same fixed status text.
 */
package com.bridador.rch.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.WaitForScoreEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.MyScoreActivity;

import java.util.List;

/**
 * The people waiting for my score; the button opens the scoring sheet.
 */
public class WaitForScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WaitForScoreEntity> list;
    /**
     * Footer state, one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON. Its initial 0 equals
     * PULLUP_LOAD_MORE.
     */
    private int load_more_status = 0;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;

    public WaitForScoreAdapter(List<WaitForScoreEntity> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leadershipcomments_adapter, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Declared final so the listener below captures this row's entity. Each bind replaces
            // the listener, so a recycled row never opens a previous entity.
            final WaitForScoreEntity entity = list.get(position);
            myHolder.name.setText(entity.getName());
            myHolder.status.setText("待评分");
            myHolder.operation.setText("评分");
            myHolder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.getContext().startActivity(new Intent()
                            .setClass(view.getContext(), MyScoreActivity.class)
                            .putExtra("status", "0")
                            .putExtra("id", entity.getId())
                            .putExtra("assessed", entity.getAssessed()));
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer sits at position list.size(), so it is hidden until at least 10 entities
            // are listed. For example, 9 entities place it at 9, which hides it, and 10 place it
            // at 10, which shows it.
            if (position < 10) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A state outside the three constants matches no case and keeps whatever text the
            // footer was last given.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footerHolder.textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    footerHolder.textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    footerHolder.textView.setText("--暂无更多数据--");
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives a count of 1, so position 0 becomes the footer and no person row is
        // created.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * Only records the state, without notifying. The footer text changes the next time the footer
     * row is rebound.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, status, operation;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            status = (TextView) itemView.findViewById(R.id.status);
            operation = (TextView) itemView.findViewById(R.id.operation);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }
}
