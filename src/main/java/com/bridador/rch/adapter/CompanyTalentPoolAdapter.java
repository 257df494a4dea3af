/*
 * Shows worker cards followed by one footer row that shows the load-more state. Each card loads
 * the avatar from IMAGE_URL plus the icon path through ImageUtils. It fills in sex, age, years of
 * work, expected jobs, salary, rating and deal count from ManagerInfoEntity. The footer sits at
 * position list.size(), is hidden below position 14, and takes its text from load_more_status,
 * which changeMoreStatus sets. Taps on cards reach the listener when one is set; the footer never
 * gets one.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

/**
 * The workers of the talent pool and of the company's search, one card each.
 */
public class CompanyTalentPoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and as the context for image loading.
     */
    private Context context;
    private List<ManagerInfoEntity> list;
    /**
     * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON, and starts at PULLUP_LOAD_MORE.
     */
    private int load_more_status = 0;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;

    public CompanyTalentPoolAdapter(Context context, List<ManagerInfoEntity> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.company_talent_adapter, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            ManagerInfoEntity entity = list.get(position);
            // The icon value is appended to IMAGE_URL with no separator added, so it has to carry
            // whatever path follows the base.
            ImageUtils.loadImageView(context, HttpMethods.IMAGE_URL + entity.getIcon(), myHolder.header);
            myHolder.name.setText(entity.getNickname());
            // Only 0 shows 男; every other value shows 女.
            myHolder.sex.setText(entity.getSex() == 0 ? "男" : "女");
            myHolder.older.setText(entity.getAge() + "岁");
            // Visibility is set on every bind, so a recycled card does not keep the badge state of
            // the worker it showed before.
            myHolder.zheng.setVisibility(entity.hasIdentifi() ? View.VISIBLE : View.GONE);
            myHolder.renzheng.setImageResource(entity.getRenzhengImage());
            myHolder.education.setText(entity.getEducation());
            myHolder.workyears.setText("工作" + entity.getServiceYear() + "年");
            // Joins the expected jobs with "、". ["A","B"] builds "A、B、", and the substring below
            // cuts the trailing separator to give "A、B". An empty array leaves "", so only "期望岗位:"
            // shows.
            String job = "";
            for (int i = 0; i < entity.getJobList().length; i++) {
                job += entity.getJobList()[i] + "、";
            }
            myHolder.jobs.setText("期望岗位:" + (job.isEmpty() ? job : job.substring(0, job.length() - 1)));
            myHolder.mSalary.setText(entity.getSalaryWithUnit());
            // The cast drops any fraction, so 3.5 stars sets the progress to 3.
            myHolder.ratingBar.setProgress((int) entity.getStarNum());
            myHolder.dealNum.setText("成交" + entity.getDealNum() + "单");
            // The handler is attached only while a listener is set, so the listener needs to be in
            // place before cards are bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer's position equals the number of workers. With 10 workers it is hidden;
            // with 14 or more it is shown. An empty list still has a hidden footer at position 0.
            if (position < 14) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A status other than the three constants sets no text, so a recycled footer keeps its
            // earlier text.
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
        // The last position, list.size(), is the footer. For 5 workers the count is 6, so position
        // 5 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * This only stores the status. The new footer text appears after the caller notifies the
     * adapter and the footer is bound again.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mSalary, sex, older, jobs, education, workyears, name, dealNum;
        private RoundImageView header;
        private RatingBar ratingBar;
        /**
         * zheng is shown or hidden according to hasIdentifi, and renzheng takes the image resource
         * the entity gives.
         */
        private ImageView zheng, renzheng;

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
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }
}
