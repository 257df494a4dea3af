/*
 * Lists StayBeEmployedEntity records as job cards showing title, project, education, status, work
 * way, salary and the number of candidates waiting to be hired, with a trailing footer row for
 * paging state. getItemCount reserves one extra slot, getItemViewType gives that last slot to the
 * footer, and the create and bind methods branch on the holder type. The caller sets the footer
 * state through changeMoreStatus and can register a click listener, which reports the bound
 * position.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.StayBeEmployedEntity;
import com.bridador.rch.R;

import java.util.List;

public class CompanyStayBeEmployedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON; other values leave the footer text as
     * it was.
     */
    private int load_more_status=0;
    private static final int TYPE_ITEM = 0; // 正常项
    private static final int TYPE_FOOTER = 1; // 脚布局
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int LOADING_NON=2;
    private List<StayBeEmployedEntity> list;

    //创建item监听
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    //初始化item监听
    private OnItemClickListener mOnItemClickListener = null;

    //设置item监听
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public CompanyStayBeEmployedAdapter(List<StayBeEmployedEntity> list) {
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_beemployed_adapter, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View recyclerview_foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(recyclerview_foot_view);
        }
        // Not reached in practice, since getItemViewType only returns TYPE_ITEM or TYPE_FOOTER.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // Bound only if a listener exists at bind time; the position given to onItemClick is
            // the one captured here, which holds until the list changes and the rows are rebound.
            if (mOnItemClickListener != null) {
                ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            StayBeEmployedEntity entity = list.get(position);
            myHolder.mJob.setText(entity.getRecruittitle());
            myHolder.mName.setText("联系人："+entity.getProjectName());
            // The pending count is shown inside a sentence, so 3 gives "有3个待录用".
            myHolder.mText.setText("有"+entity.getPreAcceptCounter()+"个待录用");
            myHolder.mEducation.setText(entity.getEducation());
            myHolder.mweal.setText(entity.getEstatus());
            myHolder.mWays.setText(entity.getWorkway());
            myHolder.mSalary.setText(entity.getSalaryWithUnit());

        }else if (holder instanceof FooterHolder) {
                FooterHolder footerHolder = (FooterHolder) holder;
                // The footer's position equals list.size(), so it stays hidden for lists under 14
                // items: 13 items hide it, 14 show it.
                if(position<14){
                    footerHolder.itemView.setVisibility(View.GONE);
                }else{
                    footerHolder.itemView.setVisibility(View.VISIBLE);
                }
                switch (load_more_status) {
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
        // With an empty list position 0 is already the footer, so no item row is bound.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // The extra slot is the footer row.
        return list.size()+1;
    }

    public static class MyViewHolder  extends RecyclerView.ViewHolder{

        private TextView mJob,mName,mText,mSalary,mEducation,mweal,mWays;

        public MyViewHolder(View itemView) {
            super(itemView);
            mJob = itemView.findViewById(R.id.employee_talent_job);
            mName = itemView.findViewById(R.id.employee_talent_name);
            mText = itemView.findViewById(R.id.text);
            mSalary = itemView.findViewById(R.id.employee_talent_salary);
            mEducation = itemView.findViewById(R.id.employee_talent_education);
            mweal = itemView.findViewById(R.id.employee_talent_weal);
            mWays = itemView.findViewById(R.id.employee_talent_ways);
            mText = itemView.findViewById(R.id.text);


        }

    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView=(TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    /**
     * Only stores the state; the caller must make the footer rebind for the new text to appear.
     */
    public void changeMoreStatus(int status){
        load_more_status=status;

    }
}
