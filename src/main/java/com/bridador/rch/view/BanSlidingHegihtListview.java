/*
 * A ListView that measures tall enough to show every row, so the enclosing ScrollView does the
 * scrolling.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 禁止自身滑动的 ListView：高度撑开到显示全部条目，放在 ScrollView 里使用。 */
public class BanSlidingHegihtListview extends ListView {
    public BanSlidingHegihtListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold, and AT_MOST lets the
        // list size itself to all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
