/*
 * Fills a grid of attendance calendar cells, one per AttendanceListBean. Each cell shows the day
 * number, a highlighted background when the item is flagged, and either a tick icon or a status
 * text. The text depends on the logged-in user's type, read from MyApplication, and on the item's
 * clocked, exceptionType and status codes, which index the two label arrays at the end of the
 * class.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.rch.Entity.AttendanceEntity;
import com.bridador.rch.R;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.view.SquareLayout;

import java.util.List;

public class EmployeeTurnOutAdapter extends BaseAdapter{

	private Context context;
	private List<AttendanceEntity.AttendanceListBean> list;
	private LayoutInflater inflater;
	private String currentTime;

	public EmployeeTurnOutAdapter(Context context, List<AttendanceEntity.AttendanceListBean> list, String currentTime) {
		this.context = context;
		this.list=list;
		this.currentTime=currentTime;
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
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.turnout_adapter, null);
			viewHolder.num = (TextView) convertView.findViewById(R.id.num);
			viewHolder.cases = (TextView) convertView.findViewById(R.id.cases);
			viewHolder.right = (ImageView) convertView.findViewById(R.id.right);
			viewHolder.relativeLayout = (SquareLayout) convertView.findViewById(R.id.squareLayout);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();

		String dateArray;
		// A null or empty date skips all binding, so a reused cell keeps the previous item's day,
		// colors and labels.
		if (list.get(position).getDate() != null && !"".equals(list.get(position).getDate())) {

			dateArray = list.get(position).getDate().toString();
			// Keeps the text from index 8 onward, which for a yyyy-MM-dd string is the two-digit
			// day of the month.
			viewHolder.num.setText(dateArray.substring(8, dateArray.length()));
			if (list.get(position).isFlag()) {
				viewHolder.relativeLayout.setBackgroundResource(R.drawable.circle_daka);
				viewHolder.num.setTextColor(Color.WHITE);
				viewHolder.cases.setTextColor(Color.WHITE);
			} else {
				// Resource 0 clears the background, so a reused cell loses the flagged circle.
				viewHolder.relativeLayout.setBackgroundResource(0);
				viewHolder.num.setTextColor(Color.rgb(102, 102, 102));
				viewHolder.cases.setTextColor(Color.rgb(153, 153, 153));
			}
			// User type 4 handles only clocked 0. For any other clocked value, the icon and text
			// keep their previous visibility and content.
			if (MyApplication.getInstance().getUserInfo().getUsertype().equals("4")) {
				if (list.get(position).getClocked() == 0) {
					viewHolder.right.setVisibility(View.GONE);
					viewHolder.cases.setVisibility(View.VISIBLE);
					// Exception type 5 shows the tick instead of text. Other values must lie in 0
					// to 4 to index exceptionTypeList.
					if (list.get(position).getExceptionType() == 5) {//正常
						viewHolder.right.setVisibility(View.VISIBLE);
						viewHolder.cases.setVisibility(View.GONE);
					} else {
						viewHolder.cases.setText(exceptionTypeList[(list.get(position).getExceptionType())]);
					}
				}
			} else {
				if (list.get(position).getClocked() == 0) {
					viewHolder.right.setVisibility(View.GONE);
					viewHolder.cases.setVisibility(View.VISIBLE);
					if (list.get(position).getExceptionType() == 5) {//正常
						viewHolder.right.setVisibility(View.VISIBLE);
						viewHolder.cases.setVisibility(View.GONE);
					} else {
						viewHolder.cases.setText(exceptionTypeList[(list.get(position).getExceptionType())]);
					}
				} else if (list.get(position).getClocked() == 1) {
					viewHolder.right.setVisibility(View.GONE);
					viewHolder.cases.setVisibility(View.VISIBLE);
					viewHolder.cases.setText(statusList[list.get(position).getStatus()]);
				}
			}
		}

		return convertView;
	}
	class ViewHolder {
		private ImageView right;
		private TextView num;
		private TextView cases;
		private SquareLayout relativeLayout;
	}
	String[] statusList = new String[]{"没有接单","正常班","包活","自定义班"};
	String[] exceptionTypeList = new String[]{"迟到","位置异常","早退","请假","缺勤","正常"};
}
