/*
 * Lists the processing steps of an overtime request in a ListView, one row per trace entry. Each
 * row shows an avatar, name, time, content and any approval opinion. getView fills every row from
 * the given list. A static flag on EmployeeJiabanDetailActivity decides whether the connecting
 * line continues past the last row.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeJiabanDetailActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;

import java.util.List;

public class JiabanDetailAdapter extends BaseAdapter{
    private List<AttendanceDetailEntity.TraceInfoListBean> list;
    private LayoutInflater inflater;
    private Context context;

    public JiabanDetailAdapter(List<AttendanceDetailEntity.TraceInfoListBean> list, Context context) {
        this.list = list;
        this.context = context;
        // The inflater is created once from the given context and reused for every row.
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are inflated once and then recycled, and the holder in the view's tag keeps the
        // child lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.leaves_listview_dapter_item, null);
            holder.my_line = (ImageView) view.findViewById(R.id.my_line);
            holder.header = (ImageView) view.findViewById(R.id.header);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.times = (TextView) view.findViewById(R.id.times);
            holder.shenqing = (TextView) view.findViewById(R.id.shenqing);
            holder.yijian = (TextView) view.findViewById(R.id.yijian);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The avatar URL is the server image prefix joined directly to the entry's icon path.
        ImageUtils.loadImageView(context, HttpMethods.IMAGE_URL+list.get(i).getIcon(),holder.header);
        holder.name.setText(list.get(i).getNickName());
        holder.times.setText(list.get(i).getProcessTime());
        holder.shenqing.setText(list.get(i).getContent());
        // The opinion text is shown only when a reason exists; otherwise it is cleared.
        if (list.get(i).getReason() != null) {
            holder.yijian.setText("审批意见："+ list.get(i).getReason());
        } else {
            holder.yijian.setText("");
        }


        // Every row except the last draws the line. When the activity's flag is set, the last row
        // keeps it too. For example, with 3 entries and the flag false, only row 2 hides it.
        if (EmployeeJiabanDetailActivity.flag || i != list.size() - 1) {
            holder.my_line.setVisibility(View.VISIBLE);
        }else {
            holder.my_line.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        ImageView my_line;//贯穿线
        ImageView header; //头像
        TextView name;
        TextView times;
        TextView shenqing;
        TextView yijian;//审批意见
    }
}
