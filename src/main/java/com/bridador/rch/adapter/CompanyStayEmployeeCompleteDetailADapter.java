/*
 * Shows a list of applicant profiles in a RecyclerView as one card per person plus a trailing
 * footer whose text follows the load-more state set by changeMoreStatus. Each card fills avatar,
 * order code, salary, education, identity badges, name, age, expected jobs, work years, deal
 * count, rating and sex from its entity. The accept and reject buttons each confirm in a dialog
 * and then call click, which sends the chosen status to the server through
 * HttpMethods.beemployedstatus. When the reply's status is 0, click removes that person from the
 * caller's list and redraws, so the owner's list shrinks too.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

public class CompanyStayEmployeeCompleteDetailADapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns this type for every position except the last.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * Only two footer states exist here; any other value given to changeMoreStatus leaves the
     * footer text as it was last set.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    private int load_more_status = 0;


    /**
     * The caller's list, kept as given; click removes entries from it directly.
     */
    private List<ManagerInfoEntity> list;

    public CompanyStayEmployeeCompleteDetailADapter(List<ManagerInfoEntity> list) {
        this.list = list;
    }

    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no tap handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.company_stay_becomplete_detail_adapter, viewGroup, false);
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_foot_view, viewGroup, false);
            return new FooterHolder(view);
        }
        // Not reached for the two types getItemViewType produces.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            // The avatar URL is HttpMethods.IMAGE_URL followed by the entity's icon path, and the
            // context is taken from one of the row's own views.
            ImageUtils.loadImageView(myViewHolder.mOrderNumber.getContext(), HttpMethods.IMAGE_URL + list.get(position).getIcon(), myViewHolder.header);

            myViewHolder.mOrderNumber.setText("订单号:" + list.get(position).getOrderCode());
            myViewHolder.mSalary.setText(list.get(position).getSalaryWithUnit());
            myViewHolder.education.setText(list.get(position).getEducation());
            // The zheng badge is shown only when hasIdentifi is true, while renzheng always gets
            // whatever drawable resource the entity picks.
            myViewHolder.zheng.setVisibility(list.get(position).hasIdentifi() ? View.VISIBLE : View.GONE);
            myViewHolder.renzheng.setImageResource(list.get(position).getRenzhengImage());
            myViewHolder.name.setText(list.get(position).getNickname());
            // Numbers go into fixed Chinese labels: age 25 becomes "25岁", and below serviceYear 3
            // becomes "工作3年" and dealNum 12 becomes "成交12单".
            myViewHolder.older.setText(list.get(position).getAge() + "岁");
            String[] jobList = list.get(position).getJobList();
            // Joins job names with "、". For {"A","B"}, job becomes "A、B、" and the text becomes
            // "期望岗位:A、B". When the array is null or empty, the jobs view is cleared.
            if(jobList!=null&&jobList.length!=0){
                String job="";
                for (int i = 0; i < jobList.length; i++) {
                   job+=jobList[i]+"、";
                }
                myViewHolder.jobs.setText("期望岗位:"+job.substring(0,job.length()-1));
            } else {
                myViewHolder.jobs.setText("");
            }
            myViewHolder.workyears.setText("工作" + list.get(position).getServiceYear() + "年");
            myViewHolder.dealNum.setText("成交" + list.get(position).getDealNum() + "单");
            // The bar shows getStarNum directly as its rating.
            myViewHolder.ratingBar.setRating(list.get(position).getStarNum());
           list.get(position).getIdentifi();
            // A sex value of 0 shows "男"; any other value shows "女".
            if (list.get(position).getSex() == 0) {
                myViewHolder.sex.setText("男");
            } else {
                myViewHolder.sex.setText("女");
            }
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            // Both buttons pass the bind-time position and the order id to click; the status
            // string "accept" or "cancel" is sent to the server and also picks the toast.
            myViewHolder.receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting asks for confirmation first, and the reply shows the fixed
                    // success text.
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要录用么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(v.getContext(), list.get(position).getOrderid(), "accept", position);
                        }
                    });

                }
            });
            // Rejecting sends "cancel", and on success the reply's own message is toasted instead
            // of a fixed text.
            myViewHolder.unreceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定不录用么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(v.getContext(), list.get(position).getOrderid(), "cancel", position);
                        }
                    });
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer sits at position list.size(), so it stays hidden below 14 entries and
            // shows from 14 on; 9 entries put it at position 9 and hide it.
            if (position < 14) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }

            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footerHolder.textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    footerHolder.textView.setText("正在加载中。。。");
                    break;
            }
        }

    }

    /**
     * The entity is captured before the request so that, when the reply arrives, it is found again
     * with indexOf rather than by the old position; if it has left the list by then, index is -1
     * and nothing is removed.
     */
    private void click(final Context context, String orderid, String status, final int position) {
        // Worked out once from the status string so the callback knows which toast to show.
        final boolean accepted = "accept".equals(status);
        final ManagerInfoEntity item = list.get(position);
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(context){
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                // Only status 0 counts as success; any other status leaves the row in place with
                // no toast.
                if (httpResult.getStatus() == 0) {
                    if(accepted){
                        DebugTools.toast(context,"录用成功");
                    }else{
                        DebugTools.toast(context, httpResult.getMessage());
                    }
                    int index = list.indexOf(item);
                    if (index < 0) {
                        return;
                    }
                    list.remove(index);
                    // Rebinding every row also renews the positions captured by the remaining
                    // rows' listeners, which shift after a removal.
                    notifyDataSetChanged();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), orderid, status);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries the count is 4, so position 3 is the footer; an empty list gives only the
        // footer at 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        // The extra one is the footer row, present even for an empty list.
        return list.size() + 1;
    }

    /**
     * Only stores the state; the footer shows it the next time it is bound.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    /**
     * Looks up all card views once per inflated row so that onBindViewHolder only sets values and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mSalary;
        private TextView mOrderNumber;
        private RatingBar ratingBar;
        private TextView name;
        private TextView sex;
        private TextView older;
        private TextView jobs;
        private TextView education;
        private TextView workyears;
        private TextView dealNum;
        private RoundImageView header;
        private ImageView zheng;
        private ImageView renzheng;
        private TextView receiver;
        private TextView unreceiver;

        public MyViewHolder(View itemView) {
            super(itemView);
            mSalary = itemView.findViewById(R.id.company_salary);
            mOrderNumber = itemView.findViewById(R.id.order_receiving_number);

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
            receiver = itemView.findViewById(R.id.receiver);
            unreceiver = itemView.findViewById(R.id.un_receiver);

        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.footer_text);

        }
    }

    /**
     * onBindViewHolder only invokes onItemClick; onItemLongClick is never called from this
     * adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
