/*
 * Lists recruitment posts in a RecyclerView with one extra footer row that shows load-more
 * progress. getItemCount adds one to the list size and getItemViewType marks the last position as
 * the footer, so onCreateViewHolder builds either a post holder or a footer holder. Each post row
 * holds a nested RecyclerView of spare times backed by TimesAdapter. Taps on the row, and on that
 * nested list when it has three or more entries, go to the caller's OnItemClickListener. The
 * caller sets the footer text through changeMoreStatus.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.R;
import com.bridador.rch.port.EmployeeRecruitEntity;

import java.util.List;

public class EmployeeTalentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EmployeeRecruitEntity> list;
    /**
     * Stays null until setOnItemClickListener is called. Row click handlers are attached only if
     * it is set when the row is bound.
     */
    private OnItemClickListener mOnItemClickListener = null;
    TimeListViewAdapter adapter1;

    public EmployeeTalentAdapter(List<EmployeeRecruitEntity> list) {
        this.list = list;
    }
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;//底部FootView
    /**
     * One of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON. It is read only when the footer is
     * bound.
     */
    private int load_more_status=0;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mMoreTime,mJob, mSalary, mEducation, mweal, mWays;
        private RecyclerView recyclerView;
        private RelativeLayout layout;
        private ImageView mLastest;

        private ImageView mBaohuo;
        private ImageView deleted;



        public MyViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            mMoreTime=view.findViewById(R.id.employee_talent_more);
            mJob = (TextView) view.findViewById(R.id.employee_talent_job);
            mSalary = (TextView) view.findViewById(R.id.employee_talent_salary);
            mEducation = (TextView) view.findViewById(R.id.employee_talent_education);
            mweal = (TextView) view.findViewById(R.id.employee_talent_weal);
            mWays = (TextView) view.findViewById(R.id.employee_talent_ways);
            mLastest = (ImageView) view.findViewById(R.id.lastest);
            mBaohuo = (ImageView) view.findViewById(R.id.baohuo);
            deleted=view.findViewById(R.id.deleted);
            recyclerView = (RecyclerView) view.findViewById(R.id.employee_times_recycler);

            // Each holder's nested list gets its own vertical LinearLayoutManager once, while its
            // adapter is replaced on every bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setClickable(false);
            recyclerView.setPressed(false);
            recyclerView.setEnabled(false);



        }
    }
    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.footer_text);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i==TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.employee_talent_adapters, viewGroup, false);
            return new MyViewHolder(view);
        } else if (i==TYPE_FOOTER) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_foot_view,viewGroup,false);
            return new FooterHolder(view);
        }
        // getItemViewType returns only the two handled types, so this return is not reached in
        // practice.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof MyViewHolder){
            MyViewHolder holder=(MyViewHolder)viewHolder;
            holder.mJob.setText(list.get(i).getRecruittitle());
                holder.mSalary.setText(list.get(i).getSalaryWithUnit());
            holder.mEducation.setText(list.get(i).getEducation());
            holder.mWays.setText(list.get(i).getWorkway());
            holder.mweal.setText(list.get(i).getEstatus());
            // Status 3 shows the deleted marker, a non-zero latest shows mLastest, and paymentway
            // 0 shows mBaohuo. Each branch sets both visibilities, so a reused row drops the
            // previous item's markers.
            if (list.get(i).getStatus()==3){
                holder.deleted.setVisibility(View.VISIBLE);
            }else {
                holder.deleted.setVisibility(View.GONE);
            }
            if (list.get(i).getLatest()==0){
                holder.mLastest.setVisibility(View.GONE);
            }else {
                holder.mLastest.setVisibility(View.VISIBLE);
            }
            if (list.get(i).getPaymentway()==0){
                holder.mBaohuo.setVisibility(View.VISIBLE);
            }else {
                holder.mBaohuo.setVisibility(View.GONE);
            }
            holder.recyclerView.setEnabled(false);
            // Fewer than three spare times hide the more view and bind a plain TimesAdapter. Three
            // or more show it and add a click handler. A new TimesAdapter is created on every
            // bind.
            if (list.get(i).getSparetimelist().length < 3) {
                holder.mMoreTime.setVisibility(View.GONE);
                holder.recyclerView.setAdapter(new TimesAdapter(list.get(i).getSparetimelist(), false));
            }else {
                holder.mMoreTime.setVisibility(View.VISIBLE);
                TimesAdapter adapter = new TimesAdapter(list.get(i).getSparetimelist(), true);
                adapter.setOnItemClickListener(new TimesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reports the outer row's own position, paired with the outer row's view.
                        mOnItemClickListener.onItemClick(viewHolder.itemView, i);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                holder.recyclerView.setAdapter(adapter);
            }

            // Listeners set here stay on the itemView when the holder is reused. They capture this
            // bind's position i.
            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(viewHolder.itemView, i);
                    }
                });
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickListener.onItemLongClick(viewHolder.itemView, i);
                        return true;
                    }
                });
            }
        }else if (viewHolder instanceof FooterHolder){
            FooterHolder footHolder=(FooterHolder) viewHolder;
            // i is the footer's own position, equal to the list size, so the footer shows only
            // when there are nine or more posts. With 5 posts it sits at position 5 and is hidden;
            // with 12 it sits at 12 and is shown.
            if (i<9){
                footHolder.itemView.setVisibility(View.GONE);
            }else
                footHolder.itemView.setVisibility(View.VISIBLE);
            // A status outside the three constants leaves the text from the footer's last bind.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footHolder.textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                   footHolder.textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    footHolder.textView.setText("--暂无更多数据--");
                    break;
            }
        }

}

    @Override
    public int getItemViewType(int position) {
        // With 4 posts the count is 5 and position 4 is the footer, so post positions 0 to 3 match
        // list indexes directly.
        if (position+1==getItemCount()){
            return TYPE_FOOTER;
        }else
            return TYPE_ITEM;

    }
    @Override
    public int getItemCount() {
        // The extra slot is the footer. It is present even for an empty list, where position 0 is
        // the footer.
        return list.size()+1;
    }
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;
    /**
     * Only stores the status, and the footer text changes on its next bind. The caller must notify
     * the adapter, for example with notifyItemChanged on the last position, to see the change.
     */
    public  void changeMoreStatus(int status){
        load_more_status=status;
    }
    /**
     * Both methods receive the outer row's view and position. Taps on the nested spare-time list
     * also arrive through onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
