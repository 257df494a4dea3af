/*
 * Feeds a grid with one image per URL: getCount is the array length, and getView loads urls[i]
 * into the cell's ImageView through ImageUtils. Cell views are reused through the view tag, so
 * each getView call only reloads the image.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridador.rch.R;
import com.bridador.rch.tools.ImageUtils;

public class StayExamineDetailGridAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private String[] urls;

	public StayExamineDetailGridAdapter(Context context, String[] urls) {
		this.context=context;
		this.urls = urls;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int i) {
		return urls[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		ViewHolder holder;
		// A new cell is inflated, with its holder stored as the tag, only when no view is offered
		// for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_stay_examine_grid_detail, null);
			holder.icon=  convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Runs on every bind, including reused cells, so a recycled cell gets the image for its
		// current index.
		ImageUtils.loadImageView(context,urls[i],holder.icon);

		return convertView;
	}

	class ViewHolder {
		ImageView icon;

	}
}
