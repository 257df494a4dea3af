/*
 * Lists job postings in a RecyclerView with one extra footer slot after the last posting that
 * shows the load-more state, like the other paged adapters here. Each posting row shows its fields
 * and a nested list of time entries, plus refresh, delete, stop and edit actions, each behind a
 * confirmation dialog. Refresh, delete and stop call HttpMethods through a ProgressSubscriber.
 * When the response status is 0 they show the server message and post a NetEvent on the default
 * EventBus. Delete and stop also remove the posting from the shared list and redraw. Edit opens
 * JobPostedActivity with the posting id.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.bridador.rch.util.NetEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public  class LookForAdapter extends RecyclerView .Adapter<RecyclerView.ViewHolder>{
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1; //说明是带有Footer的
    /**
     * Held by reference, so removals done after delete or stop change the caller's list too.
     */
    List<JobManagerEntity> list;
    // 上拉，下拉状态
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int LOADING_NON=2;
    /**
     * Starts at PULLUP_LOAD_MORE and is read only when the footer is bound.
     */
    private int load_more_status=0;
    private Handler handler;
    public LookForAdapter( List<JobManagerEntity> list , Handler handler) {
        this.list = list;
        this.handler = handler;
    }

    //声明接口
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

        void onItemLongClick(View view,int position);
    }
    private LookForAdapter.OnItemClickListener mOnItemClickListener = null;
    public void setOnItemClickListener(LookForAdapter.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if( viewType == TYPE_ITEM)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_for_adapter, parent, false);
            return new LookForAdapter.MyViewHolder(view);
        }
        else if( viewType == TYPE_FOOTER)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new LookForAdapter.FooterHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is always the footer: with 3 postings the count is 4 and position 3 is the
        // footer.
        if(position + 1 == getItemCount() ){
            return TYPE_FOOTER;

        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LookForAdapter.MyViewHolder) {
            LookForAdapter.MyViewHolder myViewHolder = (LookForAdapter.MyViewHolder) holder;
            // Attached only when a listener was set before binding; the position is captured at
            // bind time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            // Captured as final so the action listeners below act on the posting bound here, even
            // if the dialog is answered later.
            final JobManagerEntity entity = list.get(position);
            myViewHolder.name.setText(entity.getRecruittitle());
            // The baohuo icon shows only for paymentway 0; any other value hides it, which also
            // resets recycled rows.
            if (entity.getPaymentway() == 0) {
                myViewHolder.baohuo.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.baohuo.setVisibility(View.GONE);
            }
            myViewHolder.mSalary.setText(entity.getSalaryWithUnit());

            // Both conditions together mean fewer than 3 time entries: 2 entries hide the "more"
            // view and the inner adapter gets false, while 3 or more show it and the inner adapter
            // gets true.
            if (entity.getSparetimelist().length <= 3
                    && entity.getSparetimelist().length != 3) {
                myViewHolder.mMoreTime.setVisibility(View.GONE);
                myViewHolder.recyclerView.setAdapter(new TimesAdapter(
                        entity.getSparetimelist(), false));
            } else {
                myViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                myViewHolder.recyclerView.setAdapter(new TimesAdapter(
                        entity.getSparetimelist(), true));
            }
            myViewHolder.education.setText(entity.getEducation());
            myViewHolder.workway.setText(entity.getWorkway());
            myViewHolder.eatliving.setText(entity.getEstatus());
            myViewHolder.updateTime.setText("更新日期：" + entity.getRefreshtime());
            myViewHolder.look.setText("浏览：" + entity.getViewcounter() + "次");

            myViewHolder.refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The prompt and a listener are passed to AlertDialogTools.normalDialog; that
                    // listener, not this click, sends the request.
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要刷新职位么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh(entity.getId(),v.getContext());
                        }
                    });
                }
            });
            myViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要删除职位么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the bound position; delete turns it into the posting object
                            // right away and removes by object later.
                            delete(entity.getId(),v.getContext(),position);
                        }
                    });
                }
            });
            myViewHolder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要停止招聘么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stop(entity.getId(),v.getContext(),position);
                        }
                    });
                }
            });
            myViewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要进行编辑么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(v.getContext(),JobPostedActivity.class);
                            // Reads the id through list.get(position) when the listener runs,
                            // unlike refresh, delete and stop, which use the id of the entity
                            // captured at bind time.
                            intent.putExtra("vcid", list.get(position).getId() + "");
                            intent.putExtra("flag", true);
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });
        } else if (holder instanceof LookForAdapter.FooterHolder) {
            LookForAdapter.FooterHolder footerHolder = (LookForAdapter.FooterHolder) holder;
            // The footer's position equals the posting count, so it stays hidden until 14 or more
            // postings are loaded.
            if(position < 14)
            {
                footerHolder.itemView.setVisibility(View.GONE);
            }else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A status other than the three constants leaves the text this footer view last
            // showed.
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
    /**
     * Refresh does not change the local list; with status 0 it shows the message and posts
     * NetEvent(true).
     */
    private void refresh(String id, final Context context) {
        HttpMethods.getInstance().refresh(new ProgressSubscriber<HttpResult>(context) {
            @Override public void onNext(HttpResult d) {
                super.onNext(d);
                if (d.getStatus() == 0) {
                    Toast.makeText(context, d.getMessage(), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new NetEvent(true));
                }
            }
        }, id);
    }
    private void delete(String id, final Context context, final int position) {
        // The posting object is taken before the request so the removal matches it by identity,
        // not by a position that may have shifted when earlier rows were removed.
        final JobManagerEntity item = list.get(position);
        HttpMethods.getInstance().delete(new ProgressSubscriber<HttpResult>(context) {
            @Override public void onNext(HttpResult d) {
                super.onNext(d);
                if (d.getStatus() == 0) {
                    Toast.makeText(context, d.getMessage(), Toast.LENGTH_SHORT).show();
                    // indexOf finds where the posting is now; if it is already gone (index -1)
                    // nothing is removed, but the event is still posted.
                    int index = list.indexOf(item);
                    if (index >= 0) {
                        list.remove(index);
                        notifyDataSetChanged();
                    }
                    EventBus.getDefault().post(new NetEvent(true));
                }
            }
        }, id);
    }
    private void stop(String id, final Context context, final int position) {
        final JobManagerEntity item = list.get(position);
        HttpMethods.getInstance().stop(new ProgressSubscriber<HttpResult>(context) {
            @Override public void onNext(HttpResult d) {
                super.onNext(d);
                if (d.getStatus() == 0) {
                    Toast.makeText(context, d.getMessage(),Toast.LENGTH_SHORT).show();
                    // Same removal by object as delete, so a stale bound position can't remove the
                    // wrong posting.
                    int index = list.indexOf(item);
                    if (index >= 0) {
                        list.remove(index);
                        notifyDataSetChanged();
                    }
                    // Stop posts NetEvent(false), while refresh and delete post NetEvent(true).
                    EventBus.getDefault().post(new NetEvent(false));
                }
            }
        }, id);
    }
    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still binds a hidden footer at position
        // 0.
        return list.size()+1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mMoreTime;
        private TextView updateTime;
        private TextView look;
        private TextView name;
        private ImageView baohuo;
        private TextView mSalary;
        private RecyclerView recyclerView;
        private TextView education;
        private TextView workway;
        private TextView eatliving;
        private TextView refresh;
        private TextView delete;
        private TextView stop;
        private TextView edit;

        public MyViewHolder(View view) {
            super(view);
            mMoreTime = (TextView) view.findViewById(R.id.employee_talent_more);
            updateTime = (TextView) view.findViewById(R.id.update_time);
            look = (TextView) view.findViewById(R.id.look);
            name = (TextView) view.findViewById(R.id.name);
            baohuo = (ImageView) view.findViewById(R.id.baohuo);
            mSalary = (TextView) view.findViewById(R.id.money);
            // The nested time list gets its vertical LinearLayoutManager once per holder; bind
            // only swaps its adapter.
            recyclerView = (RecyclerView) view
                    .findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(view
                    .getContext()));
            education = (TextView) view.findViewById(R.id.education);
            workway = (TextView) view.findViewById(R.id.workway);
            eatliving = (TextView) view.findViewById(R.id.eatliving);
            refresh = (TextView) view.findViewById(R.id.refresh);
            delete = (TextView) view.findViewById(R.id.delete);
            stop = (TextView) view.findViewById(R.id.stop);
            edit =  (TextView) view.findViewById(R.id.edit);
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
     * Only stores the state; the footer text updates the next time the footer is bound.
     */
    public void changeMoreStatus(int status){
        load_more_status=status;
    }
}
