/*
 * Shows approval records already handled by the current user in a RecyclerView, followed by one
 * footer row that reports the load-more state. getItemCount adds the footer only when the list is
 * non-empty, and getItemViewType marks the last position as the footer. onCreateViewHolder and
 * onBindViewHolder then build and fill either an item card or the footer. The footer text comes
 * from load_more_status, which the host sets through changeMoreStatus. Item clicks go to a
 * listener registered with setOnItemClickListener.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ApproveEntity;
import com.bridador.rch.R;

import java.util.List;

public class ExaminedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference, so positions 0 to size-1 index this same list directly; changes the
     * caller makes appear after the next notify call.
     */
    private List<ApproveEntity> list;

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * 正在加载中
     */
    public static final int LOADING_MORE = 1;

    /**
     * 上拉加载更多
     */
    public static final int PULLUP_LOAD_MORE = 0;

    /**
     * 没有加载更多 隐藏
     */
    public static final int LOADING_NON = 2;

    /**
     * Labels indexed by the numeric codes in an appeal's comma-separated applyType string, e.g.
     * code 2 gives 早退.
     */
    private String[] types={"迟到","位置异常","早退","请假","缺勤","正常","加班"};
    /**
     * Labels indexed by getLeaveType() for leave requests (type 0), e.g. 3 gives 病假.
     */
    private String[] qingjiaTypes={"事假","年假","婚假","病假","产假","丧假"};

    /**
     * Starts as PULLUP_LOAD_MORE (0) and is read only when the footer is bound.
     */
    private int load_more_status=0;

    public ExaminedAdapter(List<ApproveEntity> list){
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.examine_adapter,parent,false);
            return new MyViewHolder(view);
        }
        if (viewType == TYPE_FOOTER){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view,parent,false);
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the final position: with 5 records getItemCount is 6, so position 5
        // is the footer and 0–4 are items.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder){
            final MyViewHolder myViewHolder= (MyViewHolder)holder;
            // The listener is attached only if one is registered when the row is bound, so
            // setOnItemClickListener must be called before data is shown. The click reports the
            // position captured at bind time.
            if (mOnItemClickListener!=null){
                myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            myViewHolder.code.setText("编号："+list.get(position).getApplyInfo().getApplyCode());
            // Status 3 reads as rejected; every other value is shown as approved.
            if (list.get(position).getApplyInfo().getApplyStatus() == 3){
                myViewHolder.status.setText("我已驳回");
            }else {
                myViewHolder.status.setText("我已通过");
            }
            myViewHolder.name.setText(list.get(position).getApplyInfo().getNickname());
            // t picks the label from type and one of the branches below: 0 leave, 1 overtime, 2
            // appeal. It must be 0–2 or the array lookup throws.
            int t = list.get(position).getApplyType();
            String[] type={"请假","加班","申诉"};
            myViewHolder.time.setText(list.get(position).getApplyInfo().getApplyTime());
            // This is a default time line that each of the three branches below overwrites.
            myViewHolder.daka_time.setText(type[t]+"时间："+list.get(position).getApplyInfo().getClockTime());
            if (t==2){
                // Each comma-separated part must be a number within types' range. For example,
                // "0,2" builds "迟到,早退," and the substring below drops the trailing comma.
                String[] strings=list.get(position).getApplyInfo().getApplyType().split(",");
                String tt="";
                for (int i=0;i<strings.length;i++){
                    if (strings[i].equals("1")) {

                    }
                    tt+=types[Integer.parseInt(strings[i])]+",";
                }
                myViewHolder.type.setText("类型："+tt.substring(0,tt.length()-1));
                // rule is shown only for appeals and the other branches hide it again, which
                // matters because holders are recycled between record types.
                myViewHolder.rule.setVisibility(View.VISIBLE);
                myViewHolder.rule.setText(list.get(position).getApplyInfo().getClockRule());
                myViewHolder.daka_time.setText("打卡时间："+list.get(position).getApplyInfo().getClockTime());
            }else if (t==0){
                myViewHolder.daka_time.setText("请假时间："+list.get(position).getApplyInfo().getStartTime()+"~"+list.get(position).getApplyInfo().getEndTime());
                myViewHolder.rule.setVisibility(View.GONE);
                myViewHolder.type.setText("类型："+qingjiaTypes[list.get(position).getApplyInfo().getLeaveType()]);
            }else if (t==1){
                myViewHolder.daka_time.setText("加班时间："+list.get(position).getApplyInfo().getStartTime()+"~"+list.get(position).getApplyInfo().getEndTime());
                myViewHolder.rule.setVisibility(View.GONE);
                myViewHolder.type.setText("类型：加班");
            }
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) myViewHolder.linear.getLayoutParams();
            // Only the last data row loses its bottom margin: with 5 records the count is 6 and
            // position 4 satisfies 4+1 == 5. Every other row gets back the margin read from the
            // layout.
            if (position+1==getItemCount()-1){
                params.bottomMargin=0;
            }else {
                params.bottomMargin=myViewHolder.defaultBottomMargin;
            }
            myViewHolder.linear.setLayoutParams(params);
        }else if (holder instanceof FooterHolder){
            FooterHolder footerHolder= (FooterHolder) holder;
            // The footer stays hidden while it sits below position 14, that is, while there are
            // fewer than 14 records; e.g. 10 records put it at position 10.
            if (position<14){
                footerHolder.itemView.setVisibility(View.GONE);
            }else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            switch (load_more_status){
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

    public class FooterHolder extends RecyclerView.ViewHolder{

        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView= (TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no footer appears without data; n records yield n+1
        // rows.
        if ( list.size()!=0){
            return list.size() + 1;
        }
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout linear;
        private int defaultBottomMargin;
        TextView code;
        TextView status;
        TextView name;
        TextView type;
        TextView time;
        TextView daka_time;
        TextView rule;
        public MyViewHolder(View itemView) {
            super(itemView);
            linear= (LinearLayout) itemView.findViewById(R.id.linear);
            // Captures the layout's original bottom margin once, so onBindViewHolder can restore
            // it on a recycled holder whose margin was zeroed.
            defaultBottomMargin= ((ViewGroup.MarginLayoutParams) linear.getLayoutParams()).bottomMargin;
            code= (TextView) itemView.findViewById(R.id.code);
            status= (TextView) itemView.findViewById(R.id.status);
            name= (TextView) itemView.findViewById(R.id.name);
            type= (TextView) itemView.findViewById(R.id.type);
            time= (TextView) itemView.findViewById(R.id.time);
            daka_time= (TextView) itemView.findViewById(R.id.daka_time);
            rule= (TextView) itemView.findViewById(R.id.rule);
        }
    }
    /**
     * Only stores the state. The footer text changes when the footer is next bound, so the caller
     * must also notify the adapter.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
