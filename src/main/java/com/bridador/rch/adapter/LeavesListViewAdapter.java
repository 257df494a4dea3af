/*
 * Lists the trace entries of a leave record, one row each with avatar, nick name, process time,
 * content and an optional approval reason. Rows reuse their views through a holder kept in the
 * view tag. The divider under the last row depends on the static
 * EmployeeLeavesDetailActivity.flag, so how the last row looks is set by that activity's state,
 * not by the list.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.rch.Entity.LeaveListDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.activity.EmployeeLeavesDetailActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;

import java.util.List;

public class LeavesListViewAdapter extends BaseAdapter {
    private List<LeaveListDetailEntity.TraceInfoListBean> list;
    private Context context;
    private LayoutInflater inflater;
    public LeavesListViewAdapter(List<LeaveListDetailEntity.TraceInfoListBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root's layout params from the item XML are not
            // applied.
            convertView = inflater.inflate(R.layout.leaves_listview_dapter_item, null);
            viewHolder.header = (ImageView) convertView.findViewById(R.id.header);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.times = (TextView) convertView.findViewById(R.id.times);
            viewHolder.shenqing = (TextView) convertView.findViewById(R.id.shenqing);
            viewHolder.yijian = (TextView) convertView.findViewById(R.id.yijian);
            viewHolder.my_line = (ImageView) convertView.findViewById(R.id.my_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar URL is IMAGE_URL joined with the entry's icon path; the holder's own context
        // is used for loading.
        ImageUtils.loadImageView(viewHolder.name.getContext(), HttpMethods.IMAGE_URL + list.get(position).getIcon(),
                viewHolder.header);
        viewHolder.name.setText(list.get(position).getNickName());
        viewHolder.times.setText(list.get(position).getProcessTime());
        viewHolder.shenqing.setText(list.get(position).getContent());
        // The reason line gets the "审批意见：" prefix only when a reason exists; otherwise it is set
        // to "" so a recycled row doesn't keep the previous entry's reason.
        if (list.get(position).getReason() != null) {
            viewHolder.yijian.setText("审批意见："+list.get(position).getReason());
        } else {
            viewHolder.yijian.setText("");
        }

        // The divider is hidden only for the last row and only while
        // EmployeeLeavesDetailActivity.flag is false; every other case sets it visible again,
        // which is needed because views are recycled.
        if(!EmployeeLeavesDetailActivity.flag && position == list.size() - 1){
            viewHolder.my_line.setVisibility(View.GONE);
        }else {
            viewHolder.my_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    class ViewHolder {
        ImageView header;
        TextView name;
        TextView times;
        TextView shenqing;
        TextView yijian;
        ImageView my_line;
    }
}
