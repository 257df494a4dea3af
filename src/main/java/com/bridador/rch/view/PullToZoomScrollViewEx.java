/*
 * A ScrollView whose only child is a vertical LinearLayout holding a FrameLayout header container
 * and then the content. The zoom view sits at index 0 of the header, with the header view drawn
 * over it. While scrolled to the top, a downward drag grows the header container by half the drag
 * distance. Lifting or cancelling animates it back to the height given to setHeaderLayoutParams.
 * Pulling does nothing until that height is above zero.
 */
package com.bridador.rch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的 ScrollView：头部由背景图（zoomView）和叠在上面的 headerView 组成，下面是内容
 * （scrollContentView）。滚到顶部继续下拉时头部变高，背景图随之放大；松手后回弹到原高度。
 * 头部原高度由 setHeaderLayoutParams 给出。
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private final LinearLayout mRootContainer;
    private final FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;
    /**
     * Resting header height; it is 0 until setHeaderLayoutParams sets it, and 0 disables pulling.
     */
    private int mHeaderHeight;
    /** 开始下拉时手指的 y 坐标，-1 表示没有在下拉。 */
    private float mStartY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the over-scroll effect off, a growing header is the only response to a pull at the
        // top.
        setOverScrollMode(OVER_SCROLL_NEVER);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Index 0 places the zoom view beneath the header view, whichever setter runs first.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        mRootContainer.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        // This must be a pixel height for pulling to work; WRAP_CONTENT and MATCH_PARENT are
        // negative constants, which would leave pulling disabled.
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getZoomView() {
        return mZoomView;
    }

    public ScrollView getPullRootView() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every new gesture clears the pull origin before ScrollView handles it.
            mStartY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderHeight > 0) {
            int action = ev.getActionMasked();
            // The first MOVE seen at the top becomes the origin, so any drag made before reaching
            // the top is not counted.
            if (action == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                if (mStartY < 0) {
                    mStartY = ev.getY();
                }
                float pull = ev.getY() - mStartY;
                // E.g. a 300 px header and a 100 px drag give 350 px; returning true keeps
                // ScrollView from also handling that move.
                if (pull > 0) {
                    // 阻尼：手指移动的一半用来拉高头部
                    setHeaderHeight(mHeaderHeight + (int) (pull / 2));
                    return true;
                }
                // Dragging back above the origin snaps the header to its resting height and lets
                // the next MOVE set a fresh origin.
                if (pull < 0) {
                    setHeaderHeight(mHeaderHeight);
                    mStartY = -1;
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mStartY = -1;
                // Animates only when the header is actually stretched.
                if (mHeaderContainer.getLayoutParams().height != mHeaderHeight) {
                    restoreHeader();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    private void restoreHeader() {
        // Animates from the current stretched height down to the resting height over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        // Skipping an unchanged height avoids a relayout on every move or animation frame that
        // leaves it the same.
        if (lp.height != height) {
            lp.height = height;
            mHeaderContainer.setLayoutParams(lp);
        }
    }
}
