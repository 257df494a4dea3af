/*
 * Shows a RecyclerView list of recruit orders awaiting completion, followed by one footer row for
 * pull-up loading. Each order row shows its code, project, contact, salary and a nested list of
 * spare-time entries. getItemCount reserves the last position for the footer, and getItemViewType
 * maps that position to the footer layout, so every other adapter position equals its list index.
 * A row's apply button sends a status request through HttpMethods; on status 0 the entity is
 * removed from the shared list and the adapter refreshes. The call button dials the contact after
 * a confirm dialog, and callers set the footer text with changeMoreStatus and then refresh the
 * adapter themselves.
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

public class StayEmployeeCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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

	/**
	 * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON; it is read only when the footer
	 * is bound.
	 */
	private int load_more_status = 0;
	/**
	 * Kept by reference, not copied; click() removes entries from it in place.
	 */
	private List<RecruitOrderEntity> list;
	/**
	 * Stays null until setOnItemClickListener is called; while null, rows get no item click
	 * handler.
	 */
	private OnItemClickListener mOnItemClickListener = null;


	public StayEmployeeCompleteAdapter(List<RecruitOrderEntity> list) {
		this.list = list;
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView call;
		private RecyclerView recyclerView;
		private TextView mSalary, name, projectname, mNumber,applay,mMoreTime;

		public MyViewHolder(View view) {
			super(view);
			mMoreTime = view.findViewById(R.id.employee_talent_more);
			applay = view.findViewById(R.id.applay);
			mNumber = view.findViewById(R.id.be_complete_number);
			projectname = view.findViewById(R.id.be_complete_projectname);
			name = view.findViewById(R.id.be_complete_name);
			mSalary = view.findViewById(R.id.be_complete_salary);
			call = view.findViewById(R.id.be_complete_call);
			recyclerView = view.findViewById(R.id.be_complete_recycler);
			// Each row's nested RecyclerView gets its layout manager once here, and
			// onBindViewHolder only swaps its adapter.
			recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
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
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stay_becomplete_adapter, parent, false);
			MyViewHolder vh = new MyViewHolder(view);
			return vh;
		} else if (viewType == TYPE_FOOTER) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
			return new FooterHolder(view);
		}
		// Not reached, because getItemViewType returns only TYPE_ITEM or TYPE_FOOTER.
		return null;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the footer: with 5 orders getItemCount is 6, positions 0 to
		// 4 are items and position 5 is the footer.
		if(position+1==getItemCount()){
			return TYPE_FOOTER;
		}else{
			return TYPE_ITEM;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MyViewHolder) {
			final MyViewHolder h = (MyViewHolder) holder;
			// The listener is read at bind time, so one set after rows are bound applies only once
			// they are rebound.
			if (mOnItemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemClickListener.onItemClick(holder.itemView,position);
					}
				});
			}

			// position is below list.size() here, since only the footer occupies the last
			// position.
			final RecruitOrderEntity entity = list.get(position);

			h.mNumber.setText(entity.getOrderCode());
			h.projectname.setText(entity.getProjectName());
			h.name.setText("联系人："+entity.getConnectname());
			h.mSalary.setText(entity.getSalaryWithUnit());

			// When the list is null, the "more" label is hidden and the time rows are cleared.
			if(entity.getSpareTimeList()!=null){
				// Collects each spare-time entry's time text into an array, in list order, for the
				// nested adapter.
				int size=entity.getSpareTimeList().size();
				String[] times=new String[size];
				for (int i=0;i<entity.getSpareTimeList().size();i++){
					times[i]=entity.getSpareTimeList().get(i).getTimeInfo();
				}
				//设置时间
				if(size>3){
					// With more than three entries the "more" label is shown and TimesAdapter gets
					// true; for example 4 entries show it and 3 entries hide it.
					h.mMoreTime.setVisibility(View.VISIBLE);
					h.recyclerView.setAdapter(new TimesAdapter(times,true));
				}else{
					h.mMoreTime.setVisibility(View.GONE);
					h.recyclerView.setAdapter(new TimesAdapter(times,false));
				}
			}else{
				h.mMoreTime.setVisibility(View.GONE);
				// Clearing the adapter keeps a recycled holder from showing the previous row's
				// times.
				h.recyclerView.setAdapter(null);
			}

			h.applay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					new AlertDialogTools().normalDialog(v.getContext(),"您确定要申请支付么?",new View.OnClickListener() {
						public void onClick(View v1) {
							// The order id is read from the list when the dialog is confirmed, and
							// it is sent with status "apply".
							click(v.getContext(),list.get(position).getOrderid()+"","apply",position);
						}
					});
				}
			});

			h.call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialogTools().normalDialog(v.getContext(), "您确定要拨打电话么?", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
							// Without the CALL_PHONE permission the confirmed tap does nothing: no
							// call is placed and no permission is requested.
							if (ActivityCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								// 没有拨号权限时不拨打
								return;
							}
							v.getContext().startActivity(intent);
						}
					});
				}
			});
		} else if (holder instanceof FooterHolder) {
			FooterHolder footerHolder=(FooterHolder)holder;

			//根据条目位置显隐上拉加载View
			if(position<14){
				// position here equals list.size(), so the footer stays hidden until the list
				// holds 14 orders; 13 orders hide it and 14 show it.
				footerHolder.itemView.setVisibility(View.GONE);
			}else {
				footerHolder.itemView.setVisibility(View.VISIBLE);
			}

			// Any other status value leaves the text the footer view already had.
			switch (load_more_status){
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
	 * Sends the login name, order id and status to the server; position is used only to capture
	 * the entity before the request starts.
	 */
	private void click(Context context,String orderId,String status,final int position){
		final RecruitOrderEntity item = list.get(position);

		// onNext runs when the server answers; only status 0 counts as success, and any other
		// status leaves the list unchanged.
		HttpMethods.getInstance().beemployedstatus(new ProgressSubscriber<HttpResult>(context){
			@Override
			public void onNext(HttpResult result) {
				super.onNext(result);
				if (result.getStatus()==0){
					DebugTools.toast(context,result.getMessage());
					// The entity is looked up again instead of reusing position, because the list
					// may have changed while the request was pending; if it is gone, nothing is
					// removed.
					int index = list.indexOf(item);
					if (index < 0) {
						return;
					}
					list.remove(index);
					// A full refresh also rebinds the footer, whose visibility depends on the new
					// list size.
					notifyDataSetChanged();
				}
			}
		},MyApplication.getInstance().getUserInfo().getLoginname(),orderId,status);
	}

	@Override
	public int getItemCount() {
		// One extra slot for the footer, so an empty list still yields one row.
		return list.size()+1;
	}

	/**
	 * Only stores the value; the footer text changes once the caller notifies the adapter and the
	 * footer is rebound.
	 */
	public void changeMoreStatus(int status){
		load_more_status=status;
	}

	/**
	 * This adapter calls only onItemClick; onItemLongClick is never invoked here.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

}
