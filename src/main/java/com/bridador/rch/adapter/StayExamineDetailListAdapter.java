/*
 * Fills a list with approval trace entries, each showing the actor's avatar, name, processing time
 * and content, plus an approval opinion line that depends on the reason field. Rows reuse their
 * views through a holder kept in the view tag, so every getView call sets each field again. The
 * flag passed at construction decides whether the separator line under the last entry is hidden.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridador.rch.Entity.ApproveDetailEntity;
import com.bridador.rch.R;
import com.bridador.rch.tools.ImageUtils;
import com.bridador.rch.view.RoundImageView;

import java.util.List;

public class StayExamineDetailListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ApproveDetailEntity.TraceListBean> list;
	/**
	 * When true, getView hides the separator on the last entry and shows it on the others; when
	 * false, the line keeps whatever state the inflated or recycled view had.
	 */
	private boolean flag;


	public StayExamineDetailListAdapter(Context context,List<ApproveDetailEntity.TraceListBean> list,boolean flag) {
		this.context=context;
		this.flag=flag;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_stay_examine_detail, null);

			holder.header= convertView.findViewById(R.id.header);
			holder.name= convertView.findViewById(R.id.name);
			holder.time= convertView.findViewById(R.id.time);
			holder.shenqing= convertView.findViewById(R.id.shenqing);
			holder.yijian= convertView.findViewById(R.id.yijian);
			holder.lines= convertView.findViewById(R.id.lines);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageUtils.loadHeaderImage(context,list.get(position).getIcon(),holder.header);

		holder.name.setText(list.get(position).getNickName());
		holder.time.setText(list.get(position).getProcessTime());
		holder.shenqing.setText(list.get(position).getContent());
		//处理最后一个线
		if(flag){
			// For example, with 4 entries only position 3 hides the line.
			if(position==list.size()-1){
				holder.lines.setVisibility(View.GONE);
			}else{
				holder.lines.setVisibility(View.VISIBLE);
			}
		}

		// There are three cases: an empty reason shows "审批意见：无", a null reason hides the line, and
		// any other text is shown after "审批意见：".
		if ("".equals(list.get(position).getReason())) {
			// 审批意见为空串时显示"无"
			holder.yijian.setVisibility(View.VISIBLE);
			holder.yijian.setText("审批意见：无");
		} else {
			if (list.get(position).getReason() == null) {
				// Visibility is set in each branch because a recycled row may still carry the
				// previous row's state.
				holder.yijian.setVisibility(View.GONE);
			}else if(!"".equals(list.get(position).getReason())&&list.get(position).getReason()!=null){
				holder.yijian.setVisibility(View.VISIBLE);
				holder.yijian.setText("审批意见：" + list.get(position).getReason());
			}
		}


		return convertView;
	}

	class ViewHolder {
		RoundImageView header;
		TextView name, time,shenqing,yijian;
		private ImageView lines;

	}

}
