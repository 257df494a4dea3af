/*
 * Lists payment records followed by one footer row that reports the pull-up loading state.
 * getItemCount is the record count plus one and getItemViewType marks the last position as the
 * footer, so positions 0 to size-1 bind records and position size binds the footer. The caller
 * sets the footer message through changeMoreStatus, and the stored status is read only when the
 * footer is bound. Each record row shows the order code, a trimmed creation time, income or
 * expense chosen by the type field, and the amount.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.PaymentDetail;
import com.bridador.rch.Entity.VirtualEntity;
import com.bridador.rch.R;

import java.util.List;

public class PaymentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaymentDetail> list;

    private OnItemClickListener mOnItemClickListener = null;
    private VirtualEntity virtualEntity;

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;
    /**
     * getItemViewType never returns TYPE_HEADER, so only item and footer views are created.
     */
    private static final int TYPE_HEADER = 2;

    /**
     * Footer states for changeMoreStatus, each choosing one footer message; any other value leaves
     * the footer text as it was last set.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;

    //上拉加载更多
    private int load_more_status = 0;

    public PaymentDetailAdapter(List<PaymentDetail> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_adapter, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }
        //进行判断显示类型，来创建返回不同的View
        else if (viewType == TYPE_FOOTER) {
            View foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(foot_view);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            holder1.dingdan.setText("订单号：" + list.get(position).getCode());
            // Drops the last eight characters of the creation time; a value shorter than eight
            // characters makes substring throw StringIndexOutOfBoundsException.
            holder1.shijian.setText(list.get(position).getCreatetime().substring(0, list.get(position).getCreatetime().length() - 8));
            // Type "in" shows income (收入) and any other value shows expense (支出); a null type
            // throws on equals.
            if (list.get(position).getType().equals("in")) {
                holder1.yuee.setText("收入");
            } else {
                holder1.yuee.setText("支出");
            }
            holder1.yingfa.setText(list.get(position).getAmount());
        } else if (holder instanceof FooterHolder) {
            FooterHolder foot_holder = (FooterHolder) holder;
            // The footer sits at position list.size(), so it stays hidden while there are fewer
            // than 13999 records and shows from that count on.
            if (position < 13999) {
                foot_holder.itemView.setVisibility(View.GONE);
            } else {
                foot_holder.itemView.setVisibility(View.VISIBLE);
            }
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    foot_holder.textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    foot_holder.textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    foot_holder.textView.setText("--暂无更多数据--");
                    break;
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView dingdan;
        private TextView shijian;
        private TextView yuee;
        private TextView yingfa;


        public MyViewHolder(View itemView) {
            super(itemView);
            dingdan = (TextView) itemView.findViewById(R.id.dingdan);
            shijian = (TextView) itemView.findViewById(R.id.shijian);
            yuee = (TextView) itemView.findViewById(R.id.yuee);
            yingfa = (TextView) itemView.findViewById(R.id.yingfa);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    public void changeMoreStatus(int status) {
        // Only stores the status; the footer shows the new message after the adapter is notified
        // and rebinds it.
        load_more_status = status;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
