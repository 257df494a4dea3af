/*
 * A GridView that never scrolls itself; it measures to the height of all its cells, so the page or
 * list item containing it shows the whole grid.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 不滚动的 GridView：高度撑开到显示全部格子，用在可滚动的页面或列表项里。 */
public class NonScrollGridView extends GridView {
    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
