/*
 * A ViewPager whose height follows the page passed to resetHeight. Pages register their views by
 * position, and onMeasure measures the current one without a height limit, then fixes the pager to
 * that height.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页变化的 ViewPager（放在滚动页面里）：各页用 setObjectForPosition 登记自己的根布局，
 * 切换页面时调用 resetHeight，ViewPager 的高度就改为该页内容的高度。
 */
public class CustomViewPager extends ViewPager {
    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrent;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no view is registered for the position, the pager measures normally.
        View child = mChildrenViews.get(mCurrent);
        if (child != null) {
            // An UNSPECIFIED height lets the page report its full content height, even when that
            // is taller than the screen.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int current) {
        mCurrent = current;
        // A new layout pass is what makes onMeasure pick up the new page.
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
