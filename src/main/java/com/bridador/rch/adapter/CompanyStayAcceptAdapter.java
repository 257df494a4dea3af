/*
 * Lists recruitment orders that await a decision, each with its code, project, contact, salary and
 * a nested list of spare times, plus a trailing paging footer handled as in the other list
 * adapters. Each card offers three confirmed actions: approving opens OrderCheckActivity for the
 * order, rejecting posts a "reject" state through HttpMethods and drops the order from the list
 * once the server returns status 0, and the phone icon places a call to the order's contact. The
 * caller owns the list, sets the footer state with changeMoreStatus and may register an item click
 * listener before binding.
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
import com.bridador.rch.activity.OrderCheckActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;

import java.util.List;

public class CompanyStayAcceptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON, read only when the footer is bound.
     */
    private int load_more_status = 0;
    private static final int TYPE_ITEM = 0; // 正常项
    private static final int TYPE_FOOTER = 1; // 脚布局
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;
    private List<RecruitOrderEntity> list;
    private boolean flag;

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

    public CompanyStayAcceptAdapter(List<RecruitOrderEntity> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_stay_accept_adapter, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View recyclerview_foot_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(recyclerview_foot_view);
        }
        // Not reached in practice, since getItemViewType only returns TYPE_ITEM or TYPE_FOOTER.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The click listener is attached only if one was set before this bind, and it reports
            // the position captured here.
            if (mOnItemClickListener != null) {
                ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }


                });

            }

            // Captured as final so the call action below dials the phone number of the order bound
            // here.
            final RecruitOrderEntity entity = list.get(position);
            myHolder.mNumber.setText(entity.getOrderCode());
            myHolder.projectname.setText(entity.getProjectName());
            myHolder.name.setText("联系人:" + entity.getConnectname());
            myHolder.mSalary.setText(entity.getSalaryWithUnit());
            // Spare-time entries are flattened to their display strings for TimesAdapter.
            String[] timelist = new String[entity.getSpareTimeList().size()];
            for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                timelist[i] = entity.getSpareTimeList().get(i).getTimeInfo();
            }
            // More than three entries show the more view and pass true to TimesAdapter: five
            // entries give a visible view and true, three give a hidden view and false.
            if (timelist.length > 3) {
                myHolder.mMoreTime.setVisibility(View.VISIBLE);
                myHolder.recyclerView.setAdapter(new TimesAdapter(timelist, true));
            } else {
                myHolder.mMoreTime.setVisibility(View.GONE);
                myHolder.recyclerView.setAdapter(new TimesAdapter(timelist, false));
            }

            myHolder.receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The action runs through a confirmation dialog from AlertDialogTools; the
                    // order id is sent as a String extra under "orderid".
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要通过么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            flag = false;
                            v.getContext().startActivity(new Intent().setClass(v.getContext(), OrderCheckActivity.class)
                                    .putExtra("orderid", "" + list.get(position).getOrderid()));
                        }
                    });
                }
            });

            myHolder.unreceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要驳回么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            flag = true;
                            // The position captured at bind time picks both the order id and the
                            // item that click removes on success.
                            click(v.getContext(), "" + list.get(position).getOrderid(), "reject", position);
                        }
                    });
                }
            });

            myHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialogTools().normalDialog(view.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_CALL dials directly rather than opening the dialer, so it
                            // needs the CALL_PHONE permission.
                            Intent intent = new Intent(
                                    "android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            // Without that permission the tap does nothing; no request for the
                            // permission is made here.
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(intent);
                        }
                    });
                }
            });


        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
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
                case LOADING_NON:
                    footerHolder.textView.setText("--暂无更多数据--");
                    break;
            }
        }
    }


    /**
     * Posts the new state for the order as the logged-in user. The server message is always
     * toasted. Status 0 is treated as success and removes the order that was at the given
     * position when the request was sent.
     */
    private void click(Context context,String id, String state, final int postion) {
        // Taken before the request so that, after the response, the item is looked up again with
        // indexOf; if earlier rows were removed in the meantime its position has moved and the old
        // index would hit a different order.
        final RecruitOrderEntity item = list.get(postion);
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(context) {
            @Override
            public void onNext(HttpResult httpOnNext) {
                super.onNext(httpOnNext);
                DebugTools.toast(context, httpOnNext.getMessage());
                if (httpOnNext.getStatus() == 0) {
                    int index = list.indexOf(item);
                    // A negative index means the item is already gone from the list, so nothing is
                    // removed twice.
                    if (index < 0) {
                        return;
                    }
                    list.remove(index);
                    // A full rebind gives every row's listeners their new positions and moves the
                    // footer to the new last slot; removing item 2 of 5 rebinds the old item 3 at
                    // position 2.
                    notifyDataSetChanged();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(), id, state);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, which getItemViewType assigns to the last position.
        return list.size() + 1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView receiver, unreceiver, mMoreTime, mNumber, projectname, name, mSalary;
        private ImageView call;
        private RecyclerView recyclerView;


        public MyViewHolder(View itemView) {
            super(itemView);

            receiver = itemView.findViewById(R.id.receiver);
            unreceiver = itemView.findViewById(R.id.un_receiver);
            mMoreTime = itemView.findViewById(R.id.employee_talent_more);
            mNumber = itemView.findViewById(R.id.accept_number);
            projectname = itemView.findViewById(R.id.accept_projectname);
            name = itemView.findViewById(R.id.accept_name);
            mSalary = itemView.findViewById(R.id.accept_salary);
            call = itemView.findViewById(R.id.accept_call);
            recyclerView = itemView.findViewById(R.id.accept_recycler);
            // The layout manager is set once per holder, so each bind only swaps the TimesAdapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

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
     * Stores the state without notifying; the footer shows it on its next bind.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }
}
