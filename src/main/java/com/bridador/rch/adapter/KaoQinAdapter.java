/*
 * Shows a day's clock-in and clock-out records in a ListView, with status styling, anomaly badges
 * and a re-clock button. The constructor pads the given list to at least two rows, and getView
 * styles each row from its ClockInfoListBean. The button runs a location-service check, a
 * permission-flag check and a confirmation dialog before passing the row's clock id to the
 * CallBack. isOPen provides the location-service check.
 */
package com.bridador.rch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeKaoQinActivity;
import com.bridador.rch.tools.AlertDialogTools;
import com.bridador.rch.utils.JumpPermissionManagement;

import java.util.List;

public class KaoQinAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ClockEntity.ClockInfoListBean> clockInfoList;
    private CallBack callback;


    public KaoQinAdapter(Context context, List<ClockEntity.ClockInfoListBean> clockInfoList,Object o,CallBack callBack) {
        this.context = context;
        // Pads the caller's own list in place: an empty list gets placeholder 上班 and 下班 rows, and
        // a single entry gets a 下班 row, so getView can always read index 1. Placeholders use time
        // 暂无, clock status 1 and exception 3.
        if (clockInfoList.size()==0){
            ClockEntity.ClockInfoListBean bean1=new ClockEntity.ClockInfoListBean();
            bean1.setContent("上班");
            bean1.setClockTime("暂无");
            bean1.setClockStatus(1);
            bean1.setException(3);
            ClockEntity.ClockInfoListBean bean2=new ClockEntity.ClockInfoListBean();
            bean2.setContent("下班");
            bean2.setClockTime("暂无");
            bean2.setClockStatus(1);
            bean2.setException(3);
            clockInfoList.add(bean1);
            clockInfoList.add(bean2);
        }else if (1==clockInfoList.size()){
            ClockEntity.ClockInfoListBean bean2=new ClockEntity.ClockInfoListBean();
            bean2.setContent("下班");
            bean2.setClockTime("暂无");
            bean2.setClockStatus(1);
            bean2.setException(3);
            clockInfoList.add(bean2);
        }
        this.callback=callBack;
        this.clockInfoList = clockInfoList;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return clockInfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return clockInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.kaoqin_adapter, null);
            holder.work = view.findViewById(R.id.work);
            holder.text = view.findViewById(R.id.text);
            holder.linear = view.findViewById(R.id.linear);
            holder.loca_text = view.findViewById(R.id.loca_text);
            holder.check_box = view.findViewById(R.id.check_box);
            holder.chidao = view.findViewById(R.id.chidao);
            holder.zaotui = view.findViewById(R.id.zaotui);
            holder.weizhiyichang = view.findViewById(R.id.weizhiyichang);//位置异常
            holder.queqin = view.findViewById(R.id.queqin);//缺勤异常
            holder.line = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ClockEntity.ClockInfoListBean clockInfo=clockInfoList.get(i);

        // Status 1 hides the location and button and uses grey text. Any other status shows the
        // position, the button and black text.
        if(clockInfo.getClockStatus()==1){
            holder.linear.setVisibility(View.GONE);
            holder.check_box.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
            holder.line.setBackgroundResource(R.drawable.work_line);
            holder.work.setBackgroundResource(R.drawable.circle_daka);
            holder.text.setTextColor(Color.parseColor("#999999"));
        }else {
            holder.linear.setVisibility(View.VISIBLE);
            holder.check_box.setVisibility(View.VISIBLE);
            holder.loca_text.setText(clockInfo.getClockPosition());
            holder.line.setVisibility(View.VISIBLE);
            holder.line.setBackgroundResource(R.drawable.work_line_gray);
            holder.work.setBackgroundResource(R.drawable.circle_daka_gray);
            holder.text.setTextColor(Color.parseColor("#000000"));
        }
        //只有第一项显示连接线
        if(i!=0){
            holder.line.setVisibility(View.GONE);
        }
        //有申请状态时显示重新打卡按钮
        if (clockInfoList.get(i).getApplyStatus()!=0){
            holder.check_box.setVisibility(View.VISIBLE);
        }
        // Row 0's button is hidden when row 1 has status 0. This reads index 1 directly, which the
        // constructor's padding keeps valid.
        if(clockInfoList.get(1).getClockStatus()==0 && i==0){
            holder.check_box.setVisibility(View.GONE);
        }
        // Drops the label's last character, e.g. 上班 becomes 上. The content must be non-empty or
        // substring throws.
        holder.work.setText(clockInfo.getContent().substring(0,clockInfo.getContent().length()-1));
        if(clockInfoList.get(i).getClockStatus()==0){
            // Status 0 appends the rule time with its last three characters cut, e.g. 09:00:00
            // becomes 09:00, or 无 when no rule time is set.
            holder.text.setText(clockInfo.getContent()+"打卡时间："+clockInfo.getClockTime()+"（"+clockInfo.getContent()+"时间："+(clockInfo.getRuleTime()==null ? "无" : clockInfo.getRuleTime().substring(0,clockInfo.getRuleTime().length()-3))+"）");
        }else{
            holder.text.setText(clockInfo.getContent()+"打卡时间："+clockInfo.getClockTime());
        }

        // The listener is set again on every bind, so a recycled view always acts on the current
        // row's clockInfo.
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //定位是否开启
                if(!isOPen()){
                    // With location services off, a dialog offers the system location settings and
                    // the re-clock stops here.
                    new AlertDialogTools().normalDialog(context, "您没有开启定位服务", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(intent);
                        }
                    });
                    return;
                }
                // When the activity's static flag is true, a dialog leads to the permission
                // settings and the re-clock stops. The cast requires the adapter to be built with
                // an Activity context.
                if(EmployeeKaoQinActivity.isGETPERMISSION){
                    new AlertDialogTools().normalDialog(context, "您没有开启定位权限", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JumpPermissionManagement.GoToSetting((Activity) context);
                        }
                    });
                    return;
                }
                new AlertDialogTools().normalDialog(context, "您确定要重新打卡打卡？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reached only after the location check passes, the flag is false and the
                        // user confirms; the row's clock id then goes to the host.
                        callback.reClock(clockInfo.getClockid());
                    }
                });
            }
        });

        //位置异常
        if(clockInfo.isPositionException()){
            holder.weizhiyichang.setVisibility(View.VISIBLE);
        }else{
            holder.weizhiyichang.setVisibility(View.GONE);
        }
        //缺勤异常
        if(clockInfo.isAbsent()){
            holder.queqin.setVisibility(View.VISIBLE);
        }else{
            holder.queqin.setVisibility(View.GONE);
        }
        //迟到
        if(clockInfoList.size()!=0 && clockInfo.getException()==0){
            holder.chidao.setVisibility(View.VISIBLE);
        }else{
            holder.chidao.setVisibility(View.GONE);
        }
        //早退
        if(clockInfo.getException()==1){
            holder.zaotui.setVisibility(View.VISIBLE);
        }else {
            holder.zaotui.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        private TextView work;
        private TextView text;
        private LinearLayout linear;
        private TextView loca_text;
        private TextView check_box;
        private TextView chidao;
        private TextView zaotui;
        private TextView weizhiyichang;
        private TextView queqin;
        private ImageView line;
    }

    public boolean isOPen() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Returns true when the GPS provider is enabled and false when it is not.
        if (isGpsProvider) {
            return true;
        }
        return false;
    }

    public interface CallBack{
        /**
         * Receives the clock id of the row whose re-clock was confirmed.
         */
        public void reClock(String clockid);
    }
}
