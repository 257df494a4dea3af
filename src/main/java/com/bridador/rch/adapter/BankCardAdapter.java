/*
 * Shows the bound bank cards, one row each, with the bank name and the account. A caller can
 * register one OnItemClickListener. When it is set, each row reports taps and long presses along
 * with its position. Rows are wired only when they are bound, so the listener must be set before
 * binding; a row bound earlier keeps no handler until it is bound again.
 */
package com.bridador.rch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.BankCardlistEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The bank cards bound to the wallet: bank and card number; a long press asks to delete the card.
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.MyViewHolder> {

    private Activity activity;
    private List<BankCardlistEntity> list;

    /**
     * The list is held by reference, so changes the caller makes to it show once the adapter is
     * notified.
     */
    public BankCardAdapter(Activity activity, List<BankCardlistEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * While this is null, bound rows get no click or long-click handlers at all.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.bank_card_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bankName.setText(list.get(position).getBankName());
        holder.bankAccount.setText(list.get(position).getBankAccount());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so the plain click does not fire as
                    // well.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView bankName, bankAccount;

        public MyViewHolder(View itemView) {
            super(itemView);
            bankName = (TextView) itemView.findViewById(R.id.bank_name);
            bankAccount = (TextView) itemView.findViewById(R.id.bank_account);
        }
    }
}
