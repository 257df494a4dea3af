/*
 * Lists daily attendance records, each with its date, a set of exception badges and a nested list
 * of time entries, followed by one footer row for the pull-up loading state. getItemCount is the
 * record count plus one, and the last position is the footer. For each record, the comma-separated
 * codes from getDutyExceptionList switch badges on. A PubnchDetailTimeAdapter built from the
 * record's appeal list and date fills the nested ListView, and Utils then sizes that ListView from
 * its rows. changeMoreStatus sets the footer message used at the next footer bind.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ClockListEntity;
import com.bridador.rch.R;
import com.bridador.rch.tools.Utils;

import java.util.List;

/**
 * 个人考勤
 */
public class PubnchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClockListEntity.ClockListBean> been;

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds only the nested adapter made by the latest bind; each bind overwrites it.
     */
    private PubnchDetailTimeAdapter adapter;

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;

    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;

    //上拉加载更多
    private int load_more_status = 0;

    public PubnchDetailAdapter(List<ClockListEntity.ClockListBean> been) {
        this.been = been;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_detail_adapter, parent, false);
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
            holder1.time.setText(been.get(position).getClockDate());
            // e.g. "0,3" splits into {"0","3"}, which shows the chidao badge and the qingjia badge
            // with its text; a null code string throws here.
            String[] arr = been.get(position).getDutyExceptionList().split(",");
            // All five badges are hidden first, so a recycled row keeps none from its previous
            // record and only codes present in this record show them again.
            holder1.chidao.setVisibility(View.GONE);
            holder1.weizhiyichang.setVisibility(View.GONE);
            holder1.zaotui.setVisibility(View.GONE);
            holder1.qingjia.setVisibility(View.GONE);
            holder1.queqin.setVisibility(View.GONE);
            // Codes other than "0" to "4", including the single empty string that an empty code
            // list splits into, match no case and leave every badge hidden; a repeated code just
            // sets the same badge visible again.
            for (int i = 0; i < arr.length; i++) {
                switch (arr[i]) {
                    case "0":
                        holder1.chidao.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        holder1.weizhiyichang.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        holder1.zaotui.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        holder1.qingjia.setVisibility(View.VISIBLE);
                        // Only these two badges take text from the record: qingjia uses
                        // getAbsentText1 and queqin uses getAbsentText; the other badges keep
                        // their layout text.
                        holder1.qingjia.setText(been.get(position).getAbsentText1());
                        break;
                    case "4":
                        holder1.queqin.setVisibility(View.VISIBLE);
                        holder1.queqin.setText(been.get(position).getAbsentText());
                        break;
                }
            }
            // A new nested adapter is made on every bind, so a recycled row shows only this
            // record's appeal entries, tied to its clock date.
            adapter = new PubnchDetailTimeAdapter(holder1.listView.getContext(), been.get(position).getAppealList(), been.get(position).getClockDate());
            holder1.listView.setAdapter(adapter);
            // Sets the ListView height from the rows of the adapter just attached, so this call
            // has to come after setAdapter.
            Utils.setListViewHeightBasedOnChildren(holder1.listView, adapter);
        } else if (holder instanceof FooterHolder) {
            FooterHolder foot_holder = (FooterHolder) holder;
            // The footer sits at position been.size(), so it stays hidden while there are fewer
            // than 13 records and shows from 13 on.
            if (position < 13) {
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
        return been.size() + 1;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView chidao;
        private TextView zaotui;
        private TextView weizhiyichang;
        private TextView qingjia;
        private TextView queqin;
        private ListView listView;

        public MyViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            chidao = (TextView) itemView.findViewById(R.id.chidao);
            zaotui = (TextView) itemView.findViewById(R.id.zaotui);
            weizhiyichang = (TextView) itemView.findViewById(R.id.weizhiyichang);
            qingjia = (TextView) itemView.findViewById(R.id.qingjia);
            queqin = (TextView) itemView.findViewById(R.id.queqin);
            listView = (ListView) itemView.findViewById(R.id.listview);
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
        // Only stores the status; the footer text changes after the adapter is notified and the
        // footer is rebound.
        load_more_status = status;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
