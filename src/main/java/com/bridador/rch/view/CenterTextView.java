/*
 * A TextView that centers its text both ways, with gravity set once in the constructor used by XML
 * inflation.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** 文字在控件中水平、垂直都居中的 TextView（打卡按钮上的文字）。 */
public class CenterTextView extends TextView {
    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
