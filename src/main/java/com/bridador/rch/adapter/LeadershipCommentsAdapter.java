/*
 * Shows a list of entries as name rows followed by one extra footer row that reports the load-more
 * state, in a RecyclerView. getItemCount adds one slot to the list size, and getItemViewType marks
 * that last slot as the footer, so onCreateViewHolder and onBindViewHolder branch on the item or
 * footer holder. The caller sets the footer state through changeMoreStatus before the footer is
 * bound again. Tapping a row's operation view opens LeadershipCommentsActivity for that entry. The
 * list is kept by reference, so rows read whatever the caller's list holds when they are bound.
 */
package com.bridador.rch.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.LeadershipCommentsEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.LeadershipCommentsActivity;

import java.util.List;

public  class LeadershipCommentsAdapter extends RecyclerView .Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1; //说明是带有Footer的
    private List<LeadershipCommentsEntity.ToBean> list;
    // 上拉，下拉状态
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int LOADING_NON=2;
    /**
     * Starts at PULLUP_LOAD_MORE (0) and is read only when the footer is bound, so a new value
     * shows only after the footer is bound again.
     */
    private int load_more_status=0;
    public LeadershipCommentsAdapter(List<LeadershipCommentsEntity.ToBean> list)
    {
        this.list =list;
    }
    //声明接口
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

        void onItemLongClick(View view,int position);
    }
    private LeadershipCommentsAdapter.OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(LeadershipCommentsAdapter.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if( viewType == TYPE_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leadershipcomments_adapter, parent, false);
            return new MyViewHolder(view);
        }
        else if( viewType == TYPE_FOOTER)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(view);
        }
        // getItemViewType only returns TYPE_ITEM or TYPE_FOOTER, so this null is reached only for
        // another view type.
        return null;

    }

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the final slot: with 5 entries getItemCount is 6, positions 0 to
        // 4 are items and position 5 is the footer.
        if(position + 1 == getItemCount() ){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LeadershipCommentsAdapter.MyViewHolder) {
            LeadershipCommentsAdapter.MyViewHolder myViewHolder = (LeadershipCommentsAdapter.MyViewHolder) holder;
            // The listener is attached only if one was set before binding; rows bound earlier keep
            // no click handler. The position is captured when the row is bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            myViewHolder.name.setText(list.get(position).getName());

            myViewHolder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is turned into a String by appending "" before it is put in the
                    // extra, and flag is always sent as false from this screen.
                    view.getContext().startActivity(new Intent()
                            .setClass(view.getContext(), LeadershipCommentsActivity.class)
                            .putExtra("id",list.get(position).getId()+"")
                            .putExtra("flag",false));
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer's position equals the entry count, so the footer stays hidden until the
            // list holds 14 or more entries: with 10 entries it is at position 10 and gone, with
            // 20 it is at 20 and visible.
            if(position < 14)
            {
                footerHolder.itemView.setVisibility(View.GONE);
            }else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A status value other than the three constants leaves the text from the last binding
            // of this footer view.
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
        // The extra slot is counted even when the list is empty, so an empty list still binds one
        // footer at position 0, and that footer is hidden.
        return list.size()+1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView name,status,operation;
        public MyViewHolder(View view) {
            super(view);
            name=(TextView)view.findViewById(R.id.name);
            status=(TextView)view.findViewById(R.id.status);
            operation=(TextView)view.findViewById(R.id.operation);
        }

    }
    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }
    /**
     * Only stores the state; the footer text changes the next time the footer is bound.
     */
    public void changeMoreStatus(int status){
        load_more_status=status;
    }
}
