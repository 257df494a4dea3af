/*
 * Lists pay records one per month: each row shows the month, the total amount followed by "元", and
 * a nested vertical list of that month's account entries drawn by PayItemAdapter. The nested
 * RecyclerView gets its layout manager and a spacing decoration of 10 once per holder, while every
 * bind gives it a new adapter for that row's entries. An optional click listener receives the row
 * view and its position.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.PayEntity;
import com.bridador.rch.R;
import com.bridador.rch.view.SpaceItemDecoration;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.MyViewHolder> {
    private List<PayEntity> list;
    /**
     * Holds only the nested adapter made by the latest bind; each bind overwrites it.
     */
    private PayItemAdapter adapter;
    private CompanyStayAcceptAdapter.OnItemClickListener mOnItemClickListener = null;

    public PayAdapter(List<PayEntity> list) {
        this.list = list;
    }

    public void setOnItemClickListener(CompanyStayAcceptAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_pay_adapter, parent, false);

        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener is checked at bind time, so one set later only reaches rows bound after
        // that; the position passed on click is the one captured when the row was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
        holder.time.setText(list.get(position).getMonth());
        // e.g. a total of 1500 shows as "1500元".
        holder.allmoney.setText(list.get(position).getTotalAmount() + "元");
        adapter = new PayItemAdapter(list.get(position).getAccountList());
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView allmoney;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.times);
            allmoney = (TextView) itemView.findViewById(R.id.allmoney);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
            // Layout manager and spacing are set in the holder constructor rather than in bind, so
            // a reused row does not gain another decoration each time it is bound.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
