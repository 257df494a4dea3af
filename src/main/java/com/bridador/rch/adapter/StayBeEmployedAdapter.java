/*
 * Binds recruit orders to a RecyclerView and adds one footer row after the last order to show the
 * load-more state. Order rows show an order number with prefix, title, education, the estatus
 * text, work way, salary and a nested list of spare-time strings. Unlike the other list adapter it
 * accepts a null spare-time list. Callers set the footer state through changeMoreStatus; the
 * footer reads it when it is bound. Item clicks go to the optional OnItemClickListener with the
 * position captured at bind time.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;

import java.util.List;

public class StayBeEmployedAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    /**
     * The orders list is kept as passed; index list.size() is taken by the footer.
     */
    private List<RecruitOrderEntity> list ;
    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //加载完毕
    public static final int LOADING_NON = 2;
    //上拉加载更多状态-默认为0
    private int load_more_status = 0;

    //userItem
    private static final int TYPE_ITEM = 0;
    //底部FooterView
    private static final int TYPE_FOOTER = 1;

    public StayBeEmployedAdapter(List<RecruitOrderEntity>list){
        this.list = list;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Null until a listener is set; rows bound while null get no click handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type returns null instead of a holder.
        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_stay_beemployed_adapter,parent,false);
            return new MyViewHolder(view);
        }
        else if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view,parent,false);
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if(holder instanceof MyViewHolder) {
                final MyViewHolder myViewHolder = (MyViewHolder) holder;

                // Rows bound before a listener is registered keep no click handler.
                if (mOnItemClickListener != null) {
                    //为ItemView设置监听器
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the bind-time position, which can be stale if items shift
                            // without a rebind.
                            mOnItemClickListener.onItemClick(holder.itemView, position);
                        }
                    });
                }

                RecruitOrderEntity entity = list.get(position);

                // The order code is prefixed with "订单号:" (order number); the other fields are set
                // as given.
                myViewHolder.mNumber.setText("订单号:" + entity.getOrderCode());
                myViewHolder.mJob.setText(entity.getOrderTitle());
                myViewHolder.mEducation.setText(entity.getEducation());
                myViewHolder.mweal.setText(entity.getEstatus());
                myViewHolder.mWays.setText(entity.getWorkWay());
                // A null time list hides the "more" label and clears the nested list.
                if (entity.getSpareTimeList() != null){
                    // Each entry's time info is copied into an array, e.g. five entries give a
                    // five-element array.
                    int len = entity.getSpareTimeList().size();
                    String[] sparetime = new String[len];
                    for (int i = 0 ; i < entity.getSpareTimeList().size() ; i++ ){
                        sparetime[i] = entity.getSpareTimeList().get(i).getTimeInfo();
                    }

                    // More than three times, e.g. 4, show the "more" label and pass true to
                    // TimesAdapter; up to three hide it and pass false.
                    if(len > 3){
                        myViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                        myViewHolder.recyclerView.setAdapter(new TimesAdapter(sparetime , true));
                    }else {
                        myViewHolder.mMoreTime.setVisibility(View.GONE);
                        myViewHolder.recyclerView.setAdapter(new TimesAdapter(sparetime , false));
                    }
                }else {
                    myViewHolder.mMoreTime.setVisibility(View.GONE);
                    myViewHolder.recyclerView.setAdapter(null);
                }

                myViewHolder.mSalary.setText(entity.getSalaryWithUnit());

            }else if(holder instanceof FooterHolder){
            FooterHolder footerHolder=(FooterHolder)holder;
            // The footer shows only from position 14 on, i.e. with at least 14 orders; with 10
            // orders it is at position 10 and stays hidden.
            if(position<14){
                footerHolder.itemView.setVisibility(View.GONE);
            }else{
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // Statuses outside the three constants keep whatever text the footer had.
            switch(load_more_status){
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
        // The final slot is the footer, e.g. 5 orders give a count of 6 and position 5 is the
        // footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Adds the footer slot, so an empty list yields one row.
        return list.size()+1;
    }

    /**
     * 改变加载更多状态
     *
     * @param status
     */
    public void changeMoreStatus(int status) {
        // The stored status takes effect when the footer is next bound.
        load_more_status = status;
    }

    /**
     * Finds the order row's views once. The nested time list gets a LinearLayoutManager at
     * creation, so bind only has to swap its adapter.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mNumber , mJob , mMoreTime,  mSalary, mEducation, mweal,mWays;
        private RecyclerView recyclerView ;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
           mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
           mJob = (TextView) itemView.findViewById(R.id.employee_talent_job);
           mSalary = (TextView) itemView.findViewById(R.id.employee_talent_salary);
           mEducation = (TextView) itemView.findViewById(R.id.employee_talent_education);
           mweal = (TextView) itemView.findViewById(R.id.employee_talent_weal);
            mWays = (TextView) itemView.findViewById(R.id.employee_talent_ways);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.employee_times_recycler);
            recyclerView .setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    /**
     * Holds the footer's text view for the load-more message.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public FooterHolder(View itemView) {

            super(itemView);

            textView = (TextView)itemView.findViewById(R.id.footer_text);
        }
    }

}
