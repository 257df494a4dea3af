/*
 * Lists attendance appeals in a RecyclerView, followed by one footer row that reports paging
 * state. Each appeal row shows its number, current status, kinds, clock-in time and appeal time;
 * the kinds arrive as comma-separated indexes into the types table. getItemCount adds the footer
 * and getItemViewType puts it last. changeMoreStatus sets the footer text shown on its next bind.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The employee's attendance appeals: number, state, kinds, clock-in and appeal times.
 */
public class MyAppealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AppealEntity.ApplyListBean> list;
    /**
     * Footer state, one of the three public constants below; it starts at PULLUP_LOAD_MORE.
     */
    private int load_more_status = 0;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Values accepted by changeMoreStatus: prompt to pull up, loading, and no more data.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;
    /**
     * Appeal kinds by index: 0 late, 1 location anomaly, 2 left early, 3 leave, 4 absent.
     */
    private String[] types = {"迟到", "位置异常", "早退", "请假", "缺勤"};

    public MyAppealAdapter(List<AppealEntity.ApplyListBean> list) {
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Null until set; appeal rows bound while it is null get no click handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets the shared footer layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_appeal_adapter, parent, false);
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
            final AppealEntity.ApplyListBean entity = list.get(position);
            myHolder.code.setText("申诉编号：" + entity.getApplyCode());
            myHolder.status.setText(entity.getCurrentStatus());
            String type = "";
            // applyType is a comma-separated list of kind indexes, such as "0,3".
            String[] codes = entity.getApplyType().split(",");
            for (int i = 0; i < codes.length; i++) {
                // Each index picks its label and appends a comma, so "0,3" builds "迟到,请假,". Each
                // code must parse to a number from 0 to 4.
                type += types[Integer.parseInt(codes[i])] + ",";
            }
            // Drops the trailing comma, so "0,3" shows as "类型：迟到,请假".
            myHolder.type.setText("类型：" + type.substring(0, type.length() - 1));
            myHolder.dakaTime.setText("打卡时间：" + entity.getClockTime());
            myHolder.time.setText("申诉时间：" + entity.getApplyTime());
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer is at position list.size(), so it stays hidden until there are at least
            // 14 appeals. With 13 appeals it sits at 13 and is hidden; with 14 it sits at 14 and
            // is shown.
            if (position < 14) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // An unknown state leaves the previous footer text.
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
        // The last position is the footer; an empty list yields a single footer at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Data rows plus the footer.
        return list.size() + 1;
    }

    /**
     * Only stores the state; the footer shows the new text once it is rebound, for example after
     * the caller notifies the adapter.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    /**
     * Caches the five text views of an appeal row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView code, status, type, dakaTime, time;

        public MyViewHolder(View itemView) {
            super(itemView);
            code = (TextView) itemView.findViewById(R.id.code);
            status = (TextView) itemView.findViewById(R.id.status);
            type = (TextView) itemView.findViewById(R.id.type);
            dakaTime = (TextView) itemView.findViewById(R.id.daka_time);
            time = (TextView) itemView.findViewById(R.id.time);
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
