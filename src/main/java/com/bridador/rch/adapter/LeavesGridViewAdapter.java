/*
 * Fills a grid with images built from an array of path strings, reusing each cell's view through a
 * tag-held holder. Every cell loads HttpMethods.IMAGE_URL plus its array entry with ImageUtils.
 * Tapping a cell opens PictureActivity and passes that same full URL as the "url" extra. The
 * Context given to the constructor is used to start the activity and is cast to Activity for the
 * transition, so it must be an Activity.
 */
package com.bridador.rch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridador.rch.R;
import com.bridador.rch.activity.PictureActivity;
import com.bridador.rch.http.HttpMethods;
import com.bridador.rch.tools.ImageUtils;

public class LeavesGridViewAdapter extends BaseAdapter {
    private String[] list;
    private Context context;
    private LayoutInflater inflater;
    public LeavesGridViewAdapter(String[] list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int i) {
        return list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the item layout's root layout params are not applied
            // against the grid.
            convertView = inflater.inflate(R.layout.leaves_gridview_dapter_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both the image loaded here and the URL passed on a tap are built the same way, by
        // joining IMAGE_URL with the array entry, so both match.
        ImageUtils.loadImageView(viewHolder.imageView.getContext(), HttpMethods.IMAGE_URL + list[position], viewHolder.imageView);

        // A new listener is set on every bind, so a recycled cell always opens the image of its
        // current position.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, PictureActivity.class);
                // Build.VERSION.SDK is parsed from its string form; the zoom transition is
                // requested only when that number is above 5.
                int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
                if (sdkVersion > 5) {
                    ((Activity)context).overridePendingTransition(R.animator.zoomin, R.animator.zoomout);
                }
                intent.putExtra("url",  HttpMethods.IMAGE_URL + list[position]);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        ImageView imageView;
    }
}
