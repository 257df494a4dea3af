/*
 * Binds a list of job postings to a RecyclerView, with one extra footer row after the last posting
 * that shows the load-more state. Each posting row shows the title, salary, education, work way,
 * status, refresh time and view count, toggles two image markers from entity fields, and lists
 * time strings in a nested list. Its delete button asks for confirmation, deletes the posting on
 * the server and on success removes it from the shared list. Its again button asks for
 * confirmation and opens JobPostedActivity for that posting. The hosting screen sets the footer
 * state through changeMoreStatus.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.JobManagerEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.JobPostedActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;

import java.util.List;

public class StopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * The constructor keeps the caller's list itself, so a successful delete also removes the
     * entry from the caller's list.
     */
    List<JobManagerEntity> list;
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int LOADING_MORE = 1;//正在加载中
    public static final int LOADING_NON = 2;//没有更多数据
    /**
     * Holds one of the three constants above. It starts at PULLUP_LOAD_MORE and changes only
     * through changeMoreStatus.
     */
    private int load_more_status = 0;  //上拉加载状态

    public StopAdapter(List<JobManagerEntity> list) {
        this.list = list;
    }


    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * listener.
     */
    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建不同的viewHolder
        if (viewType == TYPE_ITEM) {
            // Inflated against the parent without attaching, so the root layout_ attributes of
            // stop_adapter are applied as they are for the footer.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.stop_adapter, parent, false);
            return new MyViewHolder(item);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(foot_view);
        }
        return null;
    }

    /**
     * The last position is always the footer, because getItemCount adds one to the list size. With
     * 3 postings, positions 0 to 2 are postings and 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //判断是否为底部
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Postings and the footer are told apart by holder class, which follows the view type from
        // getItemViewType.
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            final JobManagerEntity entity = list.get(position);
            holder1.name.setText(entity.getRecruittitle());
            // baohuo is shown only when the payment way is 0. Both branches set visibility so that
            // a recycled row does not keep the previous posting's state.
            if (entity.getPaymentway() == 0) {
                holder1.baohuo.setVisibility(View.VISIBLE);
            } else {
                holder1.baohuo.setVisibility(View.GONE);
            }
            holder1.mSalary.setText(entity.getSalaryWithUnit());
            // Three or more entries show the more label and pass true to TimesAdapter: 3 entries
            // show it, 2 hide it. The array must not be null, because its length is read.
            if (entity.getSparetimelist().length > 3 || entity.getSparetimelist().length == 3) {
                holder1.mMoreTime.setVisibility(View.VISIBLE);
                holder1.recyclerView.setAdapter(new TimesAdapter(entity.getSparetimelist(), true));
            } else {
                holder1.mMoreTime.setVisibility(View.GONE);
                holder1.recyclerView.setAdapter(new TimesAdapter(entity.getSparetimelist(), false));
            }
            holder1.education.setText(entity.getEducation());
            holder1.workway.setText(entity.getWorkway());
            holder1.eatliving.setText(entity.getEstatus());
            holder1.updateTime.setText("更新日期：" + entity.getRefreshtime());
            holder1.look.setText("浏览：" + entity.getViewcounter() + "次");

            // A full flag of "0" hides zhaoman and any other value shows it. The flag must not be
            // null, because equals is called on it.
            if (entity.getFullflag().equals("0")) {
                holder1.zhaoman.setVisibility(View.GONE);
            } else {
                holder1.zhaoman.setVisibility(View.VISIBLE);
            }

            holder1.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要删除职位么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id comes from the entity captured at bind time, while delete
                            // reads the row again from the list at the same bound position.
                            delete(entity.getId(), v.getContext(), position);
                        }
                    });
                }
            });

            holder1.again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要重新下单么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens JobPostedActivity with the posting's id as text under vcid and
                            // flag set to false. The id is read from the list at the bound
                            // position when the user confirms.
                            Intent i = new Intent();
                            i.setClass(v.getContext(), JobPostedActivity.class);
                            i.putExtra("vcid", list.get(position).getId() + "");
                            i.putExtra("flag", false);
                            v.getContext().startActivity(i);
                        }
                    });

                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder holder2 = (FooterHolder) holder;
            // The footer sits at position list.size(), so it stays hidden below 14 postings: with
            // 13 it is at position 13 and hidden, with 20 it is shown.
            if (position < 14) {
                holder2.itemView.setVisibility(View.GONE);
            } else {
                holder2.itemView.setVisibility(View.VISIBLE);
            }

            // A status outside the three constants leaves the footer text as it was.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    holder2.textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    holder2.textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    holder2.textView.setText("--暂无更多数据--");
                    break;
            }
        }
    }

    /**
     * On status 0 it toasts the server message, removes the row that was at position when the
     * request was sent and redraws the whole list. Any other status leaves the list unchanged.
     */
    private void delete(String id, final Context context, final int position) {
        // Taken before the request so that the same entity can be found by identity when the reply
        // comes, because the list may have changed in between.
        final JobManagerEntity item = list.get(position);
        HttpMethods.getInstance()
                .delete(new ProgressSubscriber<HttpResult>(context) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        super.onNext(httpResult);
                        if (httpResult.getStatus() == 0) {
                            Toast.makeText(context, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            // A result below zero means the entry is already gone, so nothing is
                            // removed.
                            int index = list.indexOf(item);
                            if (index < 0) {
                                return;
                            }
                            list.remove(index);
                            // A full refresh rebinds every row, which also renews the positions
                            // captured by the remaining rows' click listeners.
                            StopAdapter.this.notifyDataSetChanged();
                        }
                    }
                }, id);
    }

    @Override
    public int getItemCount() {
        // One more than the number of postings, for the footer, so the count is never zero.
        return list.size() + 1;
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    /**
     * Only stores the status. The footer text changes the next time the footer is bound, so the
     * caller has to cause a rebind of that row.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mMoreTime, updateTime, look, name, mSalary;
        private ImageView baohuo, zhaoman;
        private RecyclerView recyclerView;
        private TextView education, workway, eatliving, delete, again;

        /**
         * Looks up each view once when a row is inflated. The nested list gets its layout manager
         * here, so each bind only swaps its adapter.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mMoreTime = itemView.findViewById(R.id.employee_talent_more);
            updateTime = itemView.findViewById(R.id.update_time);
            look = itemView.findViewById(R.id.look);
            name = itemView.findViewById(R.id.name);
            baohuo = itemView.findViewById(R.id.baohuo);
            zhaoman = itemView.findViewById(R.id.zhaoman);
            mSalary = itemView.findViewById(R.id.money);
            recyclerView = itemView.findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            education = itemView.findViewById(R.id.education);
            workway = itemView.findViewById(R.id.workway);
            eatliving = itemView.findViewById(R.id.eatliving);
            delete = itemView.findViewById(R.id.delete);
            again = itemView.findViewById(R.id.again);
        }
    }
}
