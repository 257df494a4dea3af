/*
 * Backs a grid of picked bitmaps that ends with an add-picture cell until three images are held.
 * getCount, getItem and isShowAddItem share one layout: positions 0 to size-1 are images and
 * position size is the add cell. At exactly three images no add cell is counted. setList swaps the
 * data and triggers a redraw.
 */
package com.bridador.rch.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridador.rch.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<Bitmap> list;

    public GridViewAdapter(){
        list = new ArrayList<>();
    }

    public GridViewAdapter(Context context, List<Bitmap> lists){
        List<Bitmap> imgs = new ArrayList<>();
        this.mContext = context;
        // Keeps the caller's list itself, which may be null; getCount and isShowAddItem treat null
        // as zero images.
        this.list = lists;
    }

    public void setList(List<Bitmap> list) {
        this.list=list;

        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list shows only the add cell. For example, 2 images give 3 cells, the third being
        // the add cell, while 3 images give 3 cells with none for adding.
        if (list == null) {
            return 1;
        }
        if (list.size() == 3) {
            return 3;
        }
        return (list.size() + 1);
    }

    /**
     * With three images, positions map straight to images. Otherwise position p gives image p,
     * and the add cell gives null.
     */
    public Object getItem(int arg0) {
        if (list != null&&list.size()==3) {
            return list.get(arg0);
        }
        if (list != null && arg0 >= 0 && arg0 < list.size()){
            return list.get(arg0);
        }else
            return null;
    }
    public long getItemId(int arg0) {
        return arg0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are reused through the ViewHolder kept in the tag, so findViewById runs only when
        // a cell is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_published_grida, null);
            holder = new ViewHolder();
            holder.item_grida_image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) convertView
                    .findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The add cell gets the add icon and hides its delete badge; image cells show their bitmap
        // with the badge.
        if (isShowAddItem(position)) {
            holder.item_grida_image
                    .setImageResource(R.drawable.btn_add_pic);
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.item_grida_image
                    .setImageBitmap(list.get(position));
            holder.delete.setVisibility(View.VISIBLE);

        }

        return convertView;
    }
    class ViewHolder {

        ImageView item_grida_image;
        ImageView delete;
    }
    /**
     * True only for the slot right after the last image. With three images that slot is 3, which
     * lies beyond getCount, so it is never drawn.
     */
    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        return position == size;
    }
}
