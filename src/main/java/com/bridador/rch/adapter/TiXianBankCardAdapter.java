/*
 * Lists bank cards for a withdrawal, one row per BankCardListBean, showing the bank name, the
 * account and a check mark whose visibility follows the bean's flag. Rows are recycled through
 * convertView with a ViewHolder tag. The adapter reads the same list it was given, so changing
 * flags in that list and then notifying the adapter redraws the marks.
 */
package com.bridador.rch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.rch.Entity.TiXianInitEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The cards a withdrawal can go to: bank and card number, the chosen card ticked.
 */
public class TiXianBankCardAdapter extends BaseAdapter {

    private List<TiXianInitEntity.BankCardListBean> list;
    private LayoutInflater inflater;

    public TiXianBankCardAdapter(Activity activity, List<TiXianInitEntity.BankCardListBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tixian_bank_card_adapter, null);
            holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
            holder.bankAccount = (TextView) convertView.findViewById(R.id.bank_account);
            holder.check = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bankName.setText(list.get(position).getBankName());
        holder.bankAccount.setText(list.get(position).getBankAccount());
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
        // are ticked. Visibility is set on each bind because a recycled row may still carry the
        // previous card's mark.
        holder.check.setVisibility(list.get(position).isFlag() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        private TextView bankName, bankAccount;
        private ImageView check;
    }
}
