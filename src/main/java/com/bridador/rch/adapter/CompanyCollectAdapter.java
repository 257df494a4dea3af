/*
 * Lists ManagerInfoEntity records as profile cards followed by one footer row that reports the
 * paging state for pull-up loading. getItemCount adds one slot for the footer and getItemViewType
 * marks the last slot as the footer, which onCreateViewHolder and onBindViewHolder then inflate
 * and fill separately. The caller sets the footer state through changeMoreStatus and may register
 * an OnItemClickListener, which only takes effect on rows bound after it is set. Tapping the deal
 * count opens DealNumActivity for that manager.
 */
package com.bridador.rch.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.DealNumActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

public class CompanyCollectAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private  List<ManagerInfoEntity> list;
    /**
     * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON; the footer text is chosen from
     * it at bind time, and any other value leaves the text unchanged.
     */
    private int load_more_status=0;
    private static final int TYPE_ITEM = 0; // 正常项
    private static final int TYPE_FOOTER = 1; // 脚布局
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int LOADING_NON=2;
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

    public CompanyCollectAdapter(List<ManagerInfoEntity> list){
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_talent_adapter, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View recyclerview_foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(recyclerview_foot_view);
        }

        // Not reached in practice, since getItemViewType only returns TYPE_ITEM or TYPE_FOOTER.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;

            // The icon field is appended to HttpMethods.IMAGE_URL to form the address loaded into
            // the round header image.
            ImageUtils.loadImageView(myHolder.mSalary.getContext(), HttpMethods.IMAGE_URL + list.get(position).getIcon(), myHolder.header);

            myHolder.mSalary.setText(list.get(position).getSalaryWithUnit());
            myHolder.education.setText(list.get(position).getEducation());
            myHolder.name.setText(list.get(position).getNickname());
            myHolder.older.setText(list.get(position).getAge()+"岁");
            myHolder.zheng.setVisibility(list.get(position).hasIdentifi()?View.VISIBLE:View.GONE);
            myHolder.renzheng.setImageResource(list.get(position).getRenzhengImage());
            String[] jobList = list.get(position).getJobList();
            // Each job is followed by the separator, so ["A", "B"] becomes "A、B、" and the
            // substring below drops the last character to give "A、B"; an empty array leaves an
            // empty string, which is why the substring is guarded.
            String job = "";
            for(int i=0;i<jobList.length;i++){

                job +=jobList[i]+"、";
            }
            // 去掉末尾的分隔符
            myHolder.jobs.setText("期望岗位:"+(job.isEmpty() ? job : job.substring(0,job.length()-1)));
            myHolder.workyears.setText("工作"+list.get(position).getServiceYear()+"年");
            myHolder.dealNum.setText("成交"+list.get(position).getDealNum()+"单");

            myHolder.dealNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is turned into a String before it goes into the extra, so the
                    // receiving activity has to read it as a String.
                    view.getContext().startActivity(new Intent().setClass(view.getContext(), DealNumActivity.class)
                            .putExtra("managerid",""+list.get(position).getManagerid()));
                }
            });

            // The star number is cast to int, which truncates: 4.7 stars gives progress 4.
            myHolder.ratingBar.setProgress((int)list.get(position).getStarNum());

            list.get(position).getIdentifi();

            // Only sex 0 shows male; every other value, including unexpected ones, shows female.
            if(list.get(position).getSex()==0){
                myHolder.sex.setText("男");
            }else{
                myHolder.sex.setText("女");
            }

            // Click listeners are attached only when a listener was set before this bind; both
            // report the position captured at bind time, not the holder's current adapter
            // position.
            if (mOnItemClickListener != null) {
                ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                // 长按事件
                ((MyViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemLongClick(holder.itemView, position);
                        // Returning true consumes the long press so a click is not also delivered.
                        return true;
                    }
                });
            }

        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer sits at position list.size(), so it is hidden while fewer than 14 items
            // are shown: 10 items put it at 10 and hide it, 20 items put it at 20 and show it.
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
        // The last slot is always the footer, so with an empty list position 0 is the footer and
        // no item rows exist.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return  list.size() + 1;
    }


    public class MyViewHolder  extends RecyclerView.ViewHolder{


        private TextView mSalary,sex,older,jobs,education,workyears,name,dealNum;
        private RoundImageView header;
        private RatingBar ratingBar;
        private ImageView zheng,renzheng;


        public MyViewHolder(View itemView) {
            super(itemView);

            mSalary = itemView.findViewById(R.id.company_salary);
            ratingBar = itemView.findViewById(R.id.company_rating);
            name = itemView.findViewById(R.id.name);
            sex = itemView.findViewById(R.id.sex);
            older = itemView.findViewById(R.id.older);
            jobs = itemView.findViewById(R.id.jobs);
            education = itemView.findViewById(R.id.education);
            workyears = itemView.findViewById(R.id.workyears);
            dealNum = itemView.findViewById(R.id.dealNum);
            header = itemView.findViewById(R.id.header);
            zheng = itemView.findViewById(R.id.zheng);
            renzheng = itemView.findViewById(R.id.renzheng);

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
     * Only stores the state; the footer text changes when the footer is next bound, so the caller
     * has to trigger a rebind to see it.
     */
    public void changeMoreStatus(int status){
        load_more_status=status;

    }

}
