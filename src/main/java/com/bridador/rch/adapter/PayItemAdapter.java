/*
 * Shows the account entries of one pay month, one row per entry, with order code, amount, order
 * time, a name and the account time. Rows are inflated from the employee_pay_item_adapter layout
 * and filled straight from the list given to the constructor. That list is kept as the same
 * reference, so changes to it appear after a refresh. Item clicks go to an optional listener.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.PayEntity;
import com.bridador.rch.R;

import java.util.List;

public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.MyViewHolder> {
    List<PayEntity.AccountListBean> list;
    private PayItemAdapter adapter;
    private CompanyStayAcceptAdapter.OnItemClickListener mOnItemClickListener = null;

    public PayItemAdapter(List<PayEntity.AccountListBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(CompanyStayAcceptAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_pay_item_adapter, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Checked at bind time, so a listener set later applies only to rows bound afterwards; the
        // click reports the position captured at bind.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
        holder.dealNum.setText(list.get(position).getOrderCode());
        // The amount is shown with a plus sign and a unit, e.g. 200 becomes "+200元".
        holder.money.setText("+" + list.get(position).getAmount() + "元");
        // The order time is prefixed with the label "下单时间：".
        holder.dealTime.setText("下单时间：" + list.get(position).getOrderCreatetime());
        if (list.get(position).getProjectName() == null) {
            holder.name.setText(list.get(position).getManagerName());
        } else {
            holder.name.setText(list.get(position).getManagerName());
        }
        holder.time.setText(list.get(position).getAccountTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dealNum;
        private TextView money;
        private TextView dealTime;
        private TextView time;
        private TextView name;

        /**
         * The five text views are looked up once per holder, so binding only sets their text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            dealNum = (TextView) itemView.findViewById(R.id.dealnum);
            money = (TextView) itemView.findViewById(R.id.money);
            dealTime = (TextView) itemView.findViewById(R.id.dealtime);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
