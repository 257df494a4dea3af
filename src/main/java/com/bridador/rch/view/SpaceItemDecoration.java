/*
 * Sets only the bottom offset of every RecyclerView item, the last one included, to the space
 * value in pixels.
 */
package com.bridador.rch.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView 列表项之间的间隔：每一项下方留出 space 像素。 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
