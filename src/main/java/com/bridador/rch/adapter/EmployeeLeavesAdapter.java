/*
 * Lists leave requests in a BaseAdapter, one row per LeaveListEntity. Each row shows the number,
 * status, a leave-type label, creation time, day count and a start~end range. A row is inflated
 * once and its six TextViews are cached in a ViewHolder tag for reuse.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridador.rch.Entity.LeaveListEntity;
import com.bridador.rch.R;

import java.util.List;

public class EmployeeLeavesAdapter extends BaseAdapter{
	private List<LeaveListEntity>list;
    private LayoutInflater inflater;
    private Context context;
    public EmployeeLeavesAdapter(Context context, List<LeaveListEntity> list){
	    this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder;
		// Inflation and the six view lookups happen only when no recycled view is passed in.
		if (convertView==null){
			viewHolder=new ViewHolder();
		    convertView=inflater.inflate(R.layout.employee_leaves_adapter,null);
		    viewHolder.number=(TextView) convertView.findViewById(R.id.number);
			viewHolder.type=(TextView)convertView.findViewById(R.id.type);
		    viewHolder.leave_type=(TextView) convertView.findViewById(R.id.leave_type);
			viewHolder.times=(TextView)convertView.findViewById(R.id.times);
			viewHolder.days=(TextView) convertView.findViewById(R.id.days);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time);
		    convertView.setTag(viewHolder);
		}else
			viewHolder=(ViewHolder) convertView.getTag();
			// The unbraced else above covers only the getTag call. This line and every setText
			// after it run for fresh and reused rows alike.
			viewHolder.type.setText(list.get(position).getCurrentStatus());
			viewHolder.number.setText("编号:"+list.get(position).getLeaveCode());
			// Leave type codes 0 to 5 map to the six labels. Any other code sets no text, so a
			// recycled row keeps the previous item's label.
			switch (list.get(position).getLeavetype()){
				case 0:
					viewHolder.leave_type.setText("事假");
					break;
				case 1:
					viewHolder.leave_type.setText("年假");
					break;
				case 2:
					viewHolder.leave_type.setText("婚假");
					break;
                case 3:
                	viewHolder.leave_type.setText("病假");
                	break;
				case 4:
					viewHolder.leave_type.setText("产假");
					break;
				case 5:
					viewHolder.leave_type.setText("丧假");
					break;
				
			}
			viewHolder.time.setText(list.get(position).getCreatetime());
			// String.valueOf turns the day count into text, so setText gets text whatever numeric
			// type the getter returns and never reads it as a resource id.
			viewHolder.days.setText(String.valueOf(list.get(position).getLeaveDays()));
			// Start and end times are joined with a tilde into one range label.
			viewHolder.times.setText(list.get(position).getStarttime()+"~"+list.get(position).getEndtime());
		return convertView;
	}
	/**
	 * Holds the six row views so that a reused row skips findViewById.
	 */
	class ViewHolder{
		private TextView number;
		private TextView type;
		private TextView leave_type;
		private TextView times;
		private TextView days;
		private TextView time;
	}
}
