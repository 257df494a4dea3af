/*
 * Lists pay slips in a RecyclerView with one extra footer row that reports paging state.
 * getItemCount adds one to the list size and getItemViewType makes the last position the footer.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either a pay row or
 * the footer. The caller drives paging by calling changeMoreStatus with one of the three public
 * constants and then notifying the adapter, because the footer text is read only at bind time.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.AttendanceListDetailEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The employee's pay slips: month and pay actually paid.
 */
public class EmployeeGongZiManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AttendanceListDetailEntity> list;
    /**
     * Current footer state, one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON; it starts at
     * PULLUP_LOAD_MORE.
     */
    private int load_more_status = 0;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Footer states accepted by changeMoreStatus: prompt to pull up, loading, and no more data.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;

    public EmployeeGongZiManagerAdapter(List<AttendanceListDetailEntity> list) {
        this.list = list;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM gets the footer layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gongzimanager_adapter, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the position, tells a pay row from the footer here.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            final AttendanceListDetailEntity entity = list.get(position);
            myHolder.date.setText(entity.getAccountDate());
            // Shows the actual pay between a label and a currency unit, so 3500 gives "实发：3500元".
            myHolder.money.setText("实发：" + entity.getAccountActual() + "元");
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
            // The footer sits at position list.size(), so it is hidden when there are fewer than
            // five slips. With 3 slips it is at position 3 and hidden; with 5 it is at position 5
            // and shown.
            if (position < 5) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A status outside the three constants leaves the footer's previous text.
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
        // The last position is always the footer; with an empty list the count is 1 and position 0
        // is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data, for the footer row.
        return list.size() + 1;
    }

    /**
     * Stores the state only; the footer text changes the next time the footer is bound.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date, money;

        public MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            money = (TextView) itemView.findViewById(R.id.money);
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
