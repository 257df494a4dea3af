package com.bridador.rch.adapter;

import android.Manifest;
import android.app.Activity;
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
import com.bridador.rch.activity.EmployeeCommentActivity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.http.HttpResult;
import com.bridador.rch.http.ProgressSubscriber;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.tools.DebugTools;

import java.util.List;

/**
 * 自由人接单
 */

public class EmployeeOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;// 普通Item View
    private static final int TYPE_FOOTER = 19;// 底部FootView
    public static final  int STAYEMPLOYED=1;//待雇佣
    public static final  int STAYEORDERRECEIVER=2;//待接单
    public static final  int STAYWORK=3;//待派工
    public static final  int STAYACCEPT=4;//待受理
    public static final  int APPLAY=8;//已申请
    public static final  int COMMENT=9;//已评论
    public static final  int allplay=10;//现场直聘
    public static final  int CANNCEL=6;//已取消
    public static final  int TURNDOWN=5;//已拒绝
    public static final  int PULLUP_LOAD_MORE=0;//上拉加载
    public static final  int  LOADING_MORE=1;//正在加载中
    public static final  int LOADING_NON=2;//没有数据

    private int load_more_status = 0;
    public List<RecruitOrderEntity> list;
    private  Context context;
    /**
     * RecyclerView的Item点击监听
     */
    private StayOrderReceivingAdapter.OnItemClickListener mOnItemClickListener = null;

    public EmployeeOrdersAdapter(List<RecruitOrderEntity> list,Context context) {
        this.list = list;
        this.context=context;
    }

    public void setOnItemClickListener(StayOrderReceivingAdapter.OnItemClickListener listener) {

        this.mOnItemClickListener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == STAYEORDERRECEIVER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_order_receiving_adapter, parent, false);
            return new StayeorderreceiverHolder(view);
        } else if (viewType == STAYEMPLOYED){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_stay_beemployed_adapter, parent, false);
            return new StayEmployedHolder(view);

        }else if (viewType == STAYWORK|| viewType==TURNDOWN){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stay_becomplete_adapter, parent, false);
            return new StayEmployeeCompleteHolder(view);
        }
        else if (viewType == STAYACCEPT){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stay_accept_adapter, parent, false);
            return new StayAcceptHolder(view);
        }

        else if (viewType == CANNCEL){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.employee_cancle_adapter, parent, false);
            return new CancleHolder(view);
        }
        else if (viewType == COMMENT){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.employee_comment_adapter, parent, false);
            return new EmployeeCommentHolder(view);
        }
        else if (viewType == allplay || viewType==APPLAY){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.company_all_play, parent, false);
            return new allplayHolder(view);
        }
        else if (viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(view);
        }
        else {

            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (holder instanceof StayeorderreceiverHolder) {
            StayeorderreceiverHolder normalViewHolder = (StayeorderreceiverHolder) holder;
            final RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.projectname.setText(entity.getProjectName());
            normalViewHolder.name.setText("联系人："+entity.getConnectname());
            if (entity.getSpareTimeList()!=null){
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }

            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());
            normalViewHolder.receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                      new AlertDialogTools().normalDialog(v.getContext(), "您确定要接单么？", new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               click(v.getContext(), list.get(position).getOrderid() + "", "accept",position);
                           }
                       } );

                }
            });
            normalViewHolder.unreceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定不接单么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(v.getContext(), list.get(position).getOrderid() + "", "cancel",position);
                        }
                    } );
                }
            });
            normalViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(phoneIntent);
                        }
                    });
                }
            });

        }else if (holder instanceof StayEmployeeCompleteHolder  ){
            StayEmployeeCompleteHolder normalViewHolder = (StayEmployeeCompleteHolder) holder;
            final RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.projectname.setText(entity.getProjectName());
            normalViewHolder.name.setText("联系人："+entity.getConnectname());
            if (entity.getSpareTimeList()!=null){
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }
            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());

            normalViewHolder.applay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要申请支付么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(v.getContext(), list.get(position).getOrderid() + "", "apply",position);
                        }
                    });
                }
            });

            normalViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(phoneIntent);
                        }
                    });
                }
            });

        }else if (holder instanceof StayEmployedHolder){
            StayEmployedHolder normalViewHolder = (StayEmployedHolder) holder;
            RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.mJob.setText(entity.getOrderTitle());
            normalViewHolder.mEducation.setText(entity.getEducation());

            normalViewHolder.mweal.setText(entity.getEstatus());
            normalViewHolder.mWays.setText(entity.getWorkWay());
            if (entity.getSpareTimeList()!=null){
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }


            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());

        }else if (holder instanceof StayAcceptHolder){
            StayAcceptHolder normalViewHolder = (StayAcceptHolder) holder;
            final RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.projectname.setText(entity.getProjectName());
            normalViewHolder.name.setText("联系人："+entity.getConnectname());
            if (entity.getSpareTimeList()!=null){
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }
            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());
            normalViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(phoneIntent);
                        }
                    });
                }
            });
        }else if (holder instanceof CancleHolder) {
            CancleHolder normalViewHolder = (CancleHolder) holder;
            final RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.projectname.setText(entity.getProjectName());
            normalViewHolder.name.setText("联系人："+entity.getConnectname());
            if (entity.getSpareTimeList() != null) {
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }
            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());
            normalViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(phoneIntent);
                        }
                    });
                }
            });
        }else if (holder instanceof EmployeeCommentHolder) {
            EmployeeCommentHolder normalViewHolder = (EmployeeCommentHolder) holder;
            final RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.projectname.setText(entity.getProjectName());
            normalViewHolder.name.setText("联系人："+entity.getConnectname());
            if (entity.getSpareTimeList() != null) {
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }
            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());
            normalViewHolder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要评价么?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(v.getContext(), EmployeeCommentActivity.class);
                            intent.putExtra("orderid", list.get(position).getOrderid() + "");
                            intent.putExtra("name", list.get(position).getProjectName()+"");
                            intent.putExtra("icon", list.get(position).getIcon()+"");
                            ((Activity)context).startActivityForResult(intent, 0);
                        }
                    });

                }
            });
            normalViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(phoneIntent);
                        }
                    });
                }
            });
        }else if (holder instanceof allplayHolder) {
            allplayHolder normalViewHolder = (allplayHolder) holder;
            final RecruitOrderEntity entity=list.get(position);
            normalViewHolder.mNumber.setText(entity.getOrderCode());
            normalViewHolder.projectname.setText(entity.getProjectName());
            normalViewHolder.name.setText("联系人："+entity.getConnectname());
            if (entity.getSpareTimeList()!=null){
                int length = entity.getSpareTimeList().size();
                String[] times = new String[length];
                for (int i = 0; i < entity.getSpareTimeList().size(); i++) {
                    String use = entity.getSpareTimeList().get(i).getTimeInfo();
                    times[i] = use;
                }
                if (length > 3) {//如果时间数据大于3，显示更多按钮
                    normalViewHolder.mMoreTime.setVisibility(View.VISIBLE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, true));
                } else {
                    normalViewHolder.mMoreTime.setVisibility(View.GONE);
                    normalViewHolder.recyclerView.setAdapter(new TimesAdapter(times, false));
                }
            } else {
                normalViewHolder.mMoreTime.setVisibility(View.GONE);
                normalViewHolder.recyclerView.setAdapter(null);
            }

            normalViewHolder.mSalary.setText(entity.getSalaryWithUnit());
            normalViewHolder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                    Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            view.getContext().startActivity(phoneIntent);
                        }
                    });
                }
            });
        }
        else if (holder instanceof FooterHolder) {
            FooterHolder footerblod = (FooterHolder) holder;
            if (position < 14) {
                footerblod.itemView.setVisibility(View.GONE);
            } else {
                footerblod.itemView.setVisibility(View.VISIBLE);
            }
            switch (load_more_status){
                case PULLUP_LOAD_MORE:
                    ((FooterHolder)holder).textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    ((FooterHolder)holder).textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    ((FooterHolder)holder).textView.setText("--暂无更多数据--");
                    break;
            }
        }
    }


    private void click(final Context context,String orderid,String status,final int position) {
        final RecruitOrderEntity item = list.get(position);
        HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(context) {
            @Override
            public void onNext(HttpResult result) {
                super.onNext(result);
                if (result.getStatus() == 0) {
                    DebugTools.toast(context, result.getMessage());
                    int index = list.indexOf(item);
                    if (index < 0) {
                        return;
                    }
                    list.remove(index);
                    notifyDataSetChanged();
                }
            }
        }, MyApplication.getInstance().getUserInfo().getLoginname(),orderid,status);

    }


    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        int status=Integer.parseInt(list.get(position).getOrderStatus());
        if (2 == status) {
            return STAYEORDERRECEIVER;
        }
       else if (1==status){
            return STAYEMPLOYED;
        }
        else if (4==status){
            return STAYACCEPT;
        }
        else if (6==status){
            return CANNCEL;
        }
        else if (3==status ){
            return STAYWORK;
        }
        else if (5==status){
            return TURNDOWN;
        }
        else if (8==status ){
            if (list.get(position).getSpareTimeList()!=null && list.get(position).getSpareTimeList().size()>0){//判断是否评论了
                if ("1".equals(list.get(position).getSpareTimeList().get(0).getMcommentstatus())&&
                        list.get(position).getSpareTimeList().get(0).getCurrentstatus().equals("1")){
                    return COMMENT;
                }else {
                    return APPLAY;
                }
            }
        }else if (10==status){
            if (list.get(position).getSpareTimeList()!=null) {
                if (list.get(position).getSpareTimeList().size() > 0) {
                    if ("1".equals(list.get(position).getSpareTimeList().get(0).getMcommentstatus()) &&
                            list.get(position).getSpareTimeList().get(0).getCurrentstatus().equals("1")) {
                        return COMMENT;
                    } else {
                        return allplay;
                    }
                }
            }
        }
        return  status;
    }

    public void changeMoreStatus(int status){
        this.load_more_status = status;

    }




    /**
     * 待接单
     */
    public class StayeorderreceiverHolder extends RecyclerView.ViewHolder {


        private TextView mNumber;
        private TextView mMoreTime;
        private TextView projectname;
        private TextView name;
        private TextView mSalary;
        private TextView receiver;
        private TextView unreceiver;
        private ImageView call;
        private RecyclerView recyclerView;

        public StayeorderreceiverHolder(View itemView) {
            super(itemView);
            mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            receiver = (TextView) itemView.findViewById(R.id.receiver);
            unreceiver = (TextView) itemView.findViewById(R.id.un_receiver);
            projectname= (TextView) itemView.findViewById(R.id.order_receiving_projectname);
            name = (TextView) itemView.findViewById(R.id.order_receiving_name);
            mSalary = (TextView) itemView.findViewById(R.id.order_receiving_salary);
            call= (ImageView) itemView.findViewById(R.id.order_receiving_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }
    /**
     * 待派工/已拒绝
     */
    public class StayEmployeeCompleteHolder extends RecyclerView.ViewHolder {
        private TextView mNumber;
        private TextView mMoreTime;
        private TextView projectname;
        private TextView name;
        private TextView mSalary;
        private TextView applay;
        private ImageView call;
        private RecyclerView recyclerView;

        public StayEmployeeCompleteHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            applay= (TextView) itemView.findViewById(R.id.applay);
            mNumber = (TextView) itemView.findViewById(R.id.be_complete_number);
            projectname= (TextView) itemView.findViewById(R.id.be_complete_projectname);
            name = (TextView) itemView.findViewById(R.id.be_complete_name);
            mSalary = (TextView) itemView.findViewById(R.id.be_complete_salary);
            call= (ImageView) itemView.findViewById(R.id.be_complete_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.be_complete_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));


        }

    }
    /**
     * 待受理
     */
    public class StayAcceptHolder extends RecyclerView.ViewHolder {


        private TextView mNumber;
        private TextView mMoreTime;
        private TextView projectname;
        private TextView name;
        private TextView mSalary;

        private TextView receiver;
        private TextView unreceiver;
        private ImageView call;
        private RecyclerView recyclerView;

        public StayAcceptHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            mNumber = (TextView) itemView.findViewById(R.id.accept_number);
            projectname= (TextView) itemView.findViewById(R.id.accept_projectname);
            name = (TextView) itemView.findViewById(R.id.accept_name);
            mSalary = (TextView) itemView.findViewById(R.id.accept_salary);
            call= (ImageView) itemView.findViewById(R.id.accept_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.accept_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }

    /**
     * 已取消
     */
    public class CancleHolder extends RecyclerView.ViewHolder {


        private TextView mNumber;
        private TextView mMoreTime;
        private TextView projectname;
        private TextView name;
        private TextView mSalary;

        private TextView receiver;
        private TextView unreceiver;
        private ImageView call;
        private RecyclerView recyclerView;

        public CancleHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            mNumber = (TextView) itemView.findViewById(R.id.accept_number);
            projectname= (TextView) itemView.findViewById(R.id.accept_projectname);
            name = (TextView) itemView.findViewById(R.id.accept_name);
            mSalary = (TextView) itemView.findViewById(R.id.accept_salary);
            call= (ImageView) itemView.findViewById(R.id.accept_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.accept_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }

    /**
     * 已评价
     */
    public class EmployeeCommentHolder extends RecyclerView.ViewHolder {

        private TextView mNumber;
        private TextView mMoreTime;
        private TextView projectname;
        private TextView name;
        private TextView mSalary;
        private TextView comment;
        private ImageView call;
        private RecyclerView recyclerView;

        public EmployeeCommentHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            comment=(TextView) itemView.findViewById(R.id.comment);
            mNumber = (TextView) itemView.findViewById(R.id.be_complete_number);
            projectname= (TextView) itemView.findViewById(R.id.be_complete_projectname);
            name = (TextView) itemView.findViewById(R.id.be_complete_name);
            mSalary = (TextView) itemView.findViewById(R.id.be_complete_salary);

            call= (ImageView) itemView.findViewById(R.id.be_complete_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.be_complete_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }
    /**
     * 现场直聘/已申请
     */
    public class allplayHolder extends RecyclerView.ViewHolder {

        private TextView mNumber;
        private TextView mMoreTime;
        private TextView projectname;
        private TextView name;
        private TextView mSalary;
        private TextView statu;
        private ImageView call;
        private RecyclerView recyclerView;

        public allplayHolder(View itemView) {
            super(itemView);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
            projectname= (TextView) itemView.findViewById(R.id.order_receiving_projectname);
            name = (TextView) itemView.findViewById(R.id.order_receiving_name);
            mSalary = (TextView) itemView.findViewById(R.id.order_receiving_salary);
            statu = (TextView) itemView.findViewById(R.id.statu);
          call= (ImageView) itemView.findViewById(R.id.order_receiving_call);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.order_receiving_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }

    /**
     * 待雇佣
     */
    public class StayEmployedHolder extends RecyclerView.ViewHolder {

        private TextView mNumber;
        private TextView mMoreTime;
        private TextView mJob;
        private TextView mSalary;
        private TextView mEducation;
        private TextView mweal;
        private TextView mWays;
        private RecyclerView recyclerView;

        public StayEmployedHolder(View itemView) {
            super(itemView);
            mNumber = (TextView) itemView.findViewById(R.id.order_receiving_number);
            mMoreTime = (TextView) itemView.findViewById(R.id.employee_talent_more);
            mJob = (TextView) itemView.findViewById(R.id.employee_talent_job);
            mSalary = (TextView) itemView.findViewById(R.id.employee_talent_salary);
            mEducation = (TextView) itemView.findViewById(R.id.employee_talent_education);
            mweal= (TextView) itemView.findViewById(R.id.employee_talent_weal);
            mWays = (TextView) itemView.findViewById(R.id.employee_talent_ways);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.employee_times_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }

    /**
     * 底部加载更多
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }

    }

    /*
   自定义的接口，在actoivty里面实现点击事件的相关操作。
    */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);//点击事件

        void onItemLongClick(View view, int position);//长按事件
    }
}
