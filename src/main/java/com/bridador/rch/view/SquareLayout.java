/*
 * Forces a RelativeLayout to be square, with each side equal to the width it is offered.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout{
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec's size, or 0 when the spec is unspecified. That width
        // becomes an EXACTLY spec for both axes, so a 600-pixel width gives a 600×600 layout
        // whatever height was offered.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth(); //宽
        int height = getMeasuredHeight(); //高
        //强制规定宽高一致
        int size = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
