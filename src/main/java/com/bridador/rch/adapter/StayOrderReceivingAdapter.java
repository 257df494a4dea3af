/*
 * Binds a list of orders awaiting acceptance to a RecyclerView, with one extra footer row after
 * the last order that shows the load-more state. Each order row shows the order code, project,
 * contact, salary and a nested list of time strings. Its buttons open a confirmation dialog and
 * then accept or decline the order on the server, or dial the order's phone. A successful accept
 * or decline removes that order from the shared list and redraws every row. The hosting screen
 * sets the footer state through changeMoreStatus, and a row click listener only reaches rows bound
 * after it is set.
 */
package com.bridador.rch.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;

import java.util.List;

public class StayOrderReceivingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * The constructor keeps the caller's list itself, so removals after a successful accept or
     * decline also change the caller's list.
     */
    List<RecruitOrderEntity> list;
    public static final int PULLUP_LOAD_MORE = 0;//上拉加载更多
    public static final int LOADING_MORE = 1;//正在加载中
    public static final int LOADING_NON = 2;//没有更多数据
    /**
     * Holds one of the three constants above. It starts at PULLUP_LOAD_MORE and changes only
     * through changeMoreStatus.
     */
    private int load_more_status = 0;  //上拉加载状态

    public StayOrderReceivingAdapter(List<RecruitOrderEntity> list) {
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


    /**
     * Picks the layout from the type chosen by getItemViewType and inflates it against the parent
     * without attaching. Any type other than the two constants gives null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建不同的viewHolder
        if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_order_receiving_adapter, parent, false);
            return new MyViewHolder(item);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(foot_view);
        }
        return null;
    }

    /**
     * The last position is always the footer, because getItemCount adds one to the list size. With
     * 5 orders, positions 0 to 4 are orders and 5 is the footer; with an empty list, position 0 is
     * the footer.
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
       // Order rows and the footer are told apart by holder class, which follows the view type
       // from getItemViewType.
       if (holder instanceof MyViewHolder) {
            MyViewHolder holder1 = (MyViewHolder) holder;
            if (mOnItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was last bound.
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            final RecruitOrderEntity entity = list.get(position);
            holder1.mNumber.setText(entity.getOrderCode());
            holder1.projectname.setText(entity.getProjectName());
            holder1.name.setText("联系人："+entity.getConnectname());
            holder1.mSalary.setText(entity.getSalaryWithUnit());

            // Turns the spare-time entries into an array of their time text, in list order, for
            // the nested TimesAdapter.
            int k = entity.getSpareTimeList().size();
            String[] str = new String[k];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                str[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            // More than three entries shows the more label and passes true to TimesAdapter: 4
            // entries show it, 3 hide it. A new TimesAdapter is set on every bind, so a recycled
            // row never keeps the previous order's times.
            if (k > 3) {
                holder1.mMoreTime.setVisibility(View.VISIBLE);
                holder1.recyclerView.setAdapter(new TimesAdapter(str, true));
            } else {
                holder1.mMoreTime.setVisibility(View.GONE);
                holder1.recyclerView.setAdapter(new TimesAdapter(str, false));
            }

            //同意接单
            holder1.receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Nothing is sent until the user confirms in the dialog.
                    AlertDialogTools alertDialogTools = new AlertDialogTools();
                    alertDialogTools.normalDialog(view.getContext(), "您确定要接单么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the order again from the list at the bound position when the
                            // user confirms, and sends its id as text with the action word accept.
                            click(view.getContext(), list.get(position).getOrderid() + "", "accept", position);
                        }
                    });
                }
            });
            //取消接单
            holder1.unreceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AlertDialogTools alertDialogTools = new AlertDialogTools();
                    alertDialogTools.normalDialog(view.getContext(), "您确定不接单么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same as accept, but with the action word cancel.
                            click(view.getContext(), list.get(position).getOrderid() + "", "cancel", position);
                        }
                    });

                }
            });

            //拨打电话
            holder1.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogTools alertDialogTools = new AlertDialogTools();
                    alertDialogTools.normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number comes from the entity captured at bind time, with the
                            // tel: scheme in front.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            // ACTION_CALL needs the CALL_PHONE permission; without it the method
                            // returns, and no call or permission prompt follows.
                            if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            v.getContext().startActivity(intent);

                        }
                    });
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder holder2 = (FooterHolder) holder;
          // The footer sits at position list.size(), so it stays hidden while there are fewer than
          // 14 orders: with 10 orders it is at position 10 and hidden, with 14 it is at position
          // 14 and shown.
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
     * Sends "accept" or "cancel" for the order under the logged-in user's login name. On status 0
     * it shows the server message, drops the order that was at position when the request was sent
     * and redraws the whole list. Any other status leaves the list unchanged.
     */
    private void click(final Context context, String orderid, final String type, final int position) {
        // The entity is taken before the request so that it can be found again by identity once
        // the reply comes, because the list may have changed in between.
        final RecruitOrderEntity item = list.get(position);
        // The current user's login name comes from the application singleton and is sent together
        // with the order id and the action word.
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(context) {
            @Override
            public void onNext(HttpResult httpResult) {
                super.onNext(httpResult);
                if (httpResult.getStatus() == 0) {
                    DebugTools.toast(context, httpResult.getMessage());
                    // indexOf relies on the entity's equals. A result below zero means the order
                    // is no longer in the list, so nothing is removed.
                    int index = list.indexOf(item);
                    if (index < 0) {
                        return;
                    }
                    list.remove(index);
                    // A full refresh rebinds every row, which also renews the positions captured
                    // by the remaining rows' click listeners.
                    StayOrderReceivingAdapter.this.notifyDataSetChanged();
                }

            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), orderid, type);
    }

    @Override
    public int getItemCount() {
        // One more than the number of orders, for the footer, so the count is never zero.
        return list.size() + 1;
    }

    /**
     * Keeps the footer's text view so the load-more text can be set on each bind.
     */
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

    /**
     * Looks up each view once when a row is inflated, so binding only sets values and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mMoreTime, receiver, mNumber, projectname, name, mSalary,unreceiver;
        private ImageView call;
        private RecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMoreTime = itemView.findViewById(R.id.employee_talent_more);
            receiver = itemView.findViewById(R.id.receiver);
            unreceiver = itemView.findViewById(R.id.un_receiver);
            mNumber = itemView.findViewById(R.id.order_receiving_number);
            projectname = itemView.findViewById(R.id.order_receiving_projectname);
            name = itemView.findViewById(R.id.order_receiving_name);
            mSalary = itemView.findViewById(R.id.order_receiving_salary);
            call = itemView.findViewById(R.id.order_receiving_call);
            recyclerView = itemView.findViewById(R.id.order_receiving_recycler);
            // The nested list gets its layout manager once here, so each bind only has to swap its
            // adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }
}
