/*
 * Shows pending approval requests in a RecyclerView, with a trailing footer row for pull-up
 * loading. The last position is the footer, and every other position maps one to one onto the
 * list. Each item's text depends on the request's apply type: leave, overtime, or a clock-in
 * appeal whose categories come from a comma-separated index string. The last item drops its bottom
 * margin, and every other item gets back the margin read from the layout when its holder was
 * created, since holders are reused across positions. changeMoreStatus only stores the footer
 * state, so the caller must refresh the adapter to show it.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.ApproveEntity;
import com.bridador.rch.R;

import java.util.List;

public class StayExamineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * 加载更多状态-上拉加载更多
	 */
	public static final int PULLUP_LOAD_MORE=0;
	/**
	 * 加载更多状态-正在加载
	 */
	public static final int LOADING_MORE=1;
	/**
	 * 加载更多状态-没有加载更多
	 */
	public static final int LOADING_NON=2;


	private static final int TYPE_ITEM = 0;  //普通Item View
	private static final int TYPE_FOOTER = 1;  //底部FootView

	private int load_more_status = 0;
	private List<ApproveEntity> list;
	private OnItemClickListener mOnItemClickListener = null;


	public StayExamineAdapter(List<ApproveEntity> list) {
		this.list = list;
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout linear;
		TextView code, status,name,type,time,rule,daka_time;
		/**
		 * Bottom margin from the inflated layout, kept so a recycled holder can get it back after
		 * serving as the last item.
		 */
		private int bottomMargin;

		public MyViewHolder(View view) {
			super(view);
			linear=view.findViewById(R.id.linear);
			code = view.findViewById(R.id.code);
			status = view.findViewById(R.id.status);
			name = view.findViewById(R.id.name);
			type = view.findViewById(R.id.type);
			time = view.findViewById(R.id.time);
			daka_time = view.findViewById(R.id.daka_time);
			rule = view.findViewById(R.id.rule);
			bottomMargin = ((LinearLayout.LayoutParams) linear.getLayoutParams()).bottomMargin;
		}

	}

	public class FooterHolder extends RecyclerView.ViewHolder{
		private TextView textView;

		public FooterHolder(View itemView) {
			super(itemView);
			textView=((TextView)itemView.findViewById(R.id.footer_text));
		}
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ITEM) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_examine_adapter, parent,false);
			MyViewHolder vh = new MyViewHolder(view);
			return vh;
		} else if (viewType == TYPE_FOOTER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
			return new FooterHolder(view);
		}
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		if(position+1==getItemCount()){
			return TYPE_FOOTER;
		}else{
			return TYPE_ITEM;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
		if (holders instanceof MyViewHolder) {
			MyViewHolder holder=(MyViewHolder) holders;
			if (mOnItemClickListener != null) {
				//为ItemView设置监听器
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemClickListener.onItemClick(holders.itemView, position);
					}
				});
			}
			// Rows without applyInfo only have the type label hidden; their other fields are not
			// set here.
			if(list.get(position).getApplyInfo()!=null){
				holder.type.setVisibility(View.VISIBLE);
				holder.code.setText("编号：" + list.get(position).getApplyInfo().getApplyCode());
				holder.status.setText("待我审批");
				holder.name.setText(list.get(position).getApplyInfo().getNickname());
				// Selects which of the three branches below fills daka_time, rule and type; a
				// value other than 0, 1 or 2 leaves those views as they were.
				int applyType=list.get(position).getApplyType ();
				// 0请假申请 1加班申请 2打卡申请
				String[] typea = {"请假","加班","申诉"};
				String s = list.get(position).getApplyInfo().getApplyTime();
				holder.time.setText(s);
				if(applyType==2){
					// applyInfo's own apply type is a comma-separated list of indexes into typess.
					String[] arr=list.get(position).getApplyInfo().getApplyType().split(",");
					String types="";

					for (int i=0;i<arr.length;i++){
						if(arr[i].equals("1")){}
							// Each token is parsed as an integer and used as an index; for example
							// "0,2" builds "迟到,早退,".
							String type=typess[Integer.parseInt(arr[i])];
							types+=type+",";
					}
					String maps = "类型：";
					// Trims the trailing comma, so "迟到,早退," becomes "类型：迟到,早退", while an empty
					// list gives "类型：" alone.
					if(!types.equals("")) {
						maps += types.substring(0, types.length() - 1);
					}else{
						maps +=types;
					}

					holder.type.setText(maps);
					holder.rule.setVisibility(View.VISIBLE);
					holder.rule.setText(list.get(position).getApplyInfo().getClockRule());
					// Shows the clock time with its last three characters dropped.
					holder.daka_time.setText("打卡时间：" + list.get(position).getApplyInfo().getClockTime().substring(0,list.get(position).getApplyInfo().getClockTime().length()-3));
				}else if(applyType==0){
					holder.daka_time.setText("请假时间：" + list.get(position).getApplyInfo().getStartTime() +"~" + list.get(position).getApplyInfo().getEndTime());
					holder.rule.setVisibility(View.GONE);
					// leaveType is an index into qingjiaTypes; for example 3 gives "类型：病假".
					holder.type.setText("类型：" + qingjiaTypes[list.get(position).getApplyInfo().getLeaveType()]);
				}else  if(applyType==1) {
					holder.daka_time.setText("加班时间：" + list.get(position).getApplyInfo().getStartTime() +"~" + list.get(position).getApplyInfo().getEndTime());
					holder.rule.setVisibility(View.GONE);
					holder.type.setText("类型：加班");

				}

			}else{
				holder.type.setVisibility(View.GONE);
			}
			// Equivalent to position == list.size() - 1: with 3 entries getItemCount is 4, so
			// position 2 is last and gets no margin.
			if(position+1==getItemCount()-1){
				//最后一个条目去掉底部间距
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linear.getLayoutParams();
				layoutParams.bottomMargin=0;
				holder.linear.setLayoutParams(layoutParams);
			}else{
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.linear.getLayoutParams();
				// Restores the original margin, because this holder may have been bound as the
				// last item before.
				layoutParams.bottomMargin=holder.bottomMargin;
				holder.linear.setLayoutParams(layoutParams);
			}

		}else if (holders instanceof FooterHolder) {
			FooterHolder holder=(FooterHolder)holders;

			//根据条目位置显隐上拉加载View
			if(position<14){
				// The footer's position equals list.size(), so it appears only once the list has
				// 14 or more entries.
				holder.itemView.setVisibility(View.GONE);
			}else {
				holder.itemView.setVisibility(View.VISIBLE);
			}

			// Other status values leave the footer text unchanged.
			switch (load_more_status){
				case PULLUP_LOAD_MORE:
					holder.textView.setText("上拉加载更多");
					break;
				case LOADING_MORE:
					holder.textView.setText("正在加载中。。。");
					break;
				case LOADING_NON:
					holder.textView.setText("--暂无更多数据--");
					break;
			}
		}
	}

	@Override
	public int getItemCount() {
		// 此处+1是因为页面还需要显示底部自定义的“加载更多” 页面；
		return list.size()+1;
	}

	/**
	 * Stores the state only; the text updates when the footer is next bound.
	 */
	public void changeMoreStatus(int status){
		load_more_status=status;
	}
	/** 打卡类型 */
	private String[] typess = { "迟到" ,"位置异常","早退","请假","缺勤","正常","加班" };
	/**
	 * Indexed by getLeaveType(), while typess above is indexed by the tokens of a clock-in appeal.
	 */
	private String[] qingjiaTypes={"事假","年假","婚假","病假","产假","丧假"};


	/**
	 * This adapter calls only onItemClick.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}
}
