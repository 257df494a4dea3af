/*
 * Shows a list of recruit orders in a RecyclerView as one card per order, followed by a single
 * footer row whose text follows a load-more state set from outside through changeMoreStatus.
 * getItemCount reports the list size plus one, getItemViewType marks the last position as the
 * footer, and onCreateViewHolder inflates the matching layout for each type. Each card shows the
 * order code, project, contact, salary and a nested list of spare times, and its call icon asks
 * for confirmation before dialing the order's phone. Row taps go to an optional listener, which
 * only reaches rows bound after it is set.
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.tools.AlertDialogTools;

import java.util.List;

public class CompanyStayEmployeeCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns this type for every position except the last.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    /**
     * Footer states accepted by changeMoreStatus; onBindViewHolder maps each one to a fixed footer
     * text, and the state starts at PULLUP_LOAD_MORE (0).
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;
    /**
     * Read only when the footer is bound, so a new value shows the next time the footer row is
     * rebound.
     */
    private int load_more_status = 0;


    /**
     * The caller's list is kept as given, so orders the owner adds or removes appear once the
     * adapter is notified.
     */
    private List<RecruitOrderEntity> list;

    public CompanyStayEmployeeCompleteAdapter(List<RecruitOrderEntity> list) {
        this.list = list;
    }

    /**
     * Stays null until setOnItemClickListener is called; rows bound while it is null get no click
     * handler.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.company_stay_becomplete_adapter, viewGroup, false);
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_foot_view, viewGroup, false);
            return new FooterHolder(view);
        }
        // Not reached for the two types getItemViewType produces.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 orders the count is 4, so positions 0 to 2 are cards and 3 is the footer; an
        // empty list yields only the footer at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            final RecruitOrderEntity entity = list.get(position);
            myViewHolder.mNumber.setText(entity.getOrderCode());
            myViewHolder.projectname.setText(entity.getProjectName());
            myViewHolder.name.setText("联系人:" + entity.getConnectname());
            myViewHolder.mSalary.setText(entity.getSalaryWithUnit());
            // Copies each spare time's text into an array sized to the list, the form the nested
            // TimesAdapter takes.
            String[] times = new String[entity.getSpareTimeList().size()];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                times[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            // More than three times shows the extra-times label and passes true to TimesAdapter;
            // three or fewer hide it and pass false, so 5 entries give VISIBLE and 3 give GONE.
            if (times.length > 3) {
                myViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                myViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
            } else {
                myViewHolder.mMoreTime.setVisibility(View.GONE);
                myViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
            }
            // Dialing needs two steps: the user confirms in a dialog, then the ACTION_CALL intent
            // starts only if CALL_PHONE is already granted; without it the tap ends with no call
            // and no permission request.
            myViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  new AlertDialogTools().normalDialog(v.getContext(),"您确定要拨打电话么?",new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                          if(ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                              v.getContext().startActivity(intent);
                          }else{
                              return;
                          }
                      }
                  });
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer sits at position list.size(), so it stays hidden below 14 orders and
            // shows from 14 on; 10 orders put it at position 10 and hide it.
            if(position<14){
                footerHolder.itemView.setVisibility(View.GONE);
            }else{
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }

            // Any value other than the three constants leaves the footer text as it was last set.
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
    public int getItemCount() {
        // The extra one is the footer row, which exists even when the list is empty.
        return list.size() + 1;
    }

    /**
     * Only stores the state; the footer shows it the next time it is bound.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    /**
     * Looks up the card's views once per inflated row so binding only sets values; the nested list
     * gets a vertical LinearLayoutManager here because a RecyclerView needs one before it can lay
     * out the TimesAdapter set in onBindViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mMoreTime;
        private TextView mNumber;
        private TextView name;
        private TextView mSalary;
        private TextView projectname;
        private ImageView call;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMoreTime = itemView.findViewById(R.id.employee_talent_more);
            mNumber = itemView.findViewById(R.id.be_complete_number);
            projectname = itemView.findViewById(R.id.be_complete_projectname);
            name = itemView.findViewById(R.id.be_complete_name);
            mSalary = itemView.findViewById(R.id.be_complete_salary);
            call = itemView.findViewById(R.id.be_complete_call);
            recyclerView = itemView.findViewById(R.id.be_complete_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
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
     * onBindViewHolder only ever invokes onItemClick; onItemLongClick is never called from this
     * adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
