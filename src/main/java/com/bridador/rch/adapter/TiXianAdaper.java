/*
 * Feeds a list-style widget from a list of bank card entries, with one row per card. Rows are
 * recycled through a holder stored in the view's tag, and each bind writes the card's bank card ID
 * into two of the row's text views.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.TiXianInitEntity;
import com.bridador.rch.R;

import java.util.List;

public class TiXianAdaper extends BaseAdapter {
    private Context mContext;
    private List<TiXianInitEntity.BankCardListBean> list;

    public TiXianAdaper(Context mContext, List<TiXianInitEntity.BankCardListBean> list) {
        this.mContext = mContext;
        this.list = list;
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
        // The position serves as the id, so an entry's id changes when the list above it changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up views only when no recycled view is passed; otherwise the holder
        // saved in the tag gives the text views without another lookup.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tixiazn_adaper, null);
            holder = new ViewHolder();
            holder.order_num = view.findViewById(R.id.order_num);
            holder.time = view.findViewById(R.id.time);
            holder.yue = view.findViewById(R.id.yue);
            holder.yingfa = view.findViewById(R.id.yingfa);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.order_num.setText(list.get(position).getBankCardID());
        holder.yue.setText(list.get(position).getBankCardID());
        return view;
    }

    class ViewHolder {
        private TextView order_num, time, yue, yingfa;
    }
}
