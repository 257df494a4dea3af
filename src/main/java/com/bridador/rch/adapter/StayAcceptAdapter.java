/*
 * Binds recruit orders to a RecyclerView and adds one footer row after the last order to show the
 * load-more state. Order rows show code, project, contact, salary and a nested list of spare-time
 * strings. The phone icon asks for confirmation and then starts a direct call, but only if
 * CALL_PHONE is granted. The caller sets the footer state through changeMoreStatus. The state is
 * read only when the footer is bound, so the new text appears after the footer is rebound.
 */
package com.bridador.rch.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.tools.AlertDialogTools;

import java.util.List;

public class StayAcceptAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * The orders list is kept as passed; the footer sits at index list.size().
     */
    private List<RecruitOrderEntity> list;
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

    public StayAcceptAdapter(List<RecruitOrderEntity>list){
        this.list = list;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Order rows and the footer use separate layouts; an unknown view type returns null.
        if (viewType == TYPE_ITEM){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_accept_adapter,parent,false);
            return new MyViewHolder(view);
        }
        else if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view,parent,false);
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, e.g. with 3 orders the count is 4 and position 3
        // is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The listener is checked at bind time, so setting it later affects only rows bound
            // after that.
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time, not a position looked up
                        // when the click happens.
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            final RecruitOrderEntity entity = list.get(position);
            myViewHolder.mNumber.setText(entity.getOrderCode());
            myViewHolder.projectname.setText(entity.getProjectName());
            myViewHolder.name.setText("联系人：" + entity.getConnectname());
            myViewHolder.mSalary.setText(entity.getSalaryWithUnit());

            // The spare-time list must be non-null here; each entry's time info is copied into a
            // plain array for TimesAdapter.
            int len = entity.getSpareTimeList().size();
            String[] sparetime = new String[len];
            for (int i = 0 ; i < entity.getSpareTimeList().size() ; i++ ){
                sparetime[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }

            // More than three entries, e.g. 4, show the "more" label and pass true to
            // TimesAdapter; three or fewer hide it and pass false.
            if(len > 3){
                myViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                myViewHolder.recyclerView.setAdapter(new TimesAdapter(sparetime , true));
            }else {
                myViewHolder.mMoreTime.setVisibility(View.GONE);
                myViewHolder.recyclerView.setAdapter(new TimesAdapter(sparetime , false));
            }
            myViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The confirmation dialog's positive action runs the call. It is built per
                    // click, so it reads the phone of the order bound to this row.
                    new AlertDialogTools().normalDialog(v.getContext(),"您确定要拨打电话么?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                                    //检查拨打电话权限
                                    if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    v.getContext().startActivity(intent);
                                }
                    });
                }
            });

        }else if(holder instanceof FooterHolder){
            FooterHolder footerHolder=(FooterHolder)holder;
            // The footer is hidden while its position is below 14, i.e. when fewer than 14 orders
            // are loaded; with 14 orders it sits at position 14 and is shown.
            if(position<14){
                footerHolder.itemView.setVisibility(View.GONE);
            }else{
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A status outside the three constants leaves the footer's previous text.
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
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still reports 1 row.
        return list.size() + 1;
    }

    /**
     * 改变加载更多状态
     *
     * @param status
     */
    public void changeMoreStatus(int status) {
        // Only stores the status; the footer text changes when the footer is next bound.
        load_more_status = status;
    }

    /**
     * Looks up the order row's views once. The nested RecyclerView gets its vertical
     * LinearLayoutManager here, before any adapter is set in bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView receiver, unreceiver, mMoreTime , mNumber, projectname, name,  mSalary;
        private ImageView  call;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
           mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more );
            mNumber = (TextView) itemView.findViewById(R.id.accept_number);
            projectname = (TextView) itemView.findViewById(R.id.accept_projectname);
            name = (TextView) itemView.findViewById(R.id.accept_name);
            mSalary = (TextView) itemView.findViewById(R.id.accept_salary);
            call = (ImageView) itemView.findViewById(R.id.accept_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.accept_recycler);
            recyclerView .setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    /**
     * Holds the footer's single text view, which shows the load-more state.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.footer_text);
        }
    }

}
