/*
 * Inflates the title bar layout into itself and keeps references to its back area, back icon,
 * title text and right area, which the public setters change. By default a tap on the back area
 * finishes the hosting Activity. setLeftLayoutClickListener replaces that default instead of
 * adding to it.
 */
package com.bridador.rch.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridador.rch.R;

/**
 * The screens' title bar: a back area on the left (closes the screen unless told otherwise),
 * the title in the middle and an area on the right.
 */
public class EaseTitleBar extends RelativeLayout {

    private View leftLayout;
    private ImageView leftImage;
    private TextView titleView;
    private View rightLayout;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below look them up among those children.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        leftImage = findViewById(R.id.left_image);
        titleView = findViewById(R.id.title);
        rightLayout = findViewById(R.id.right_layout);
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other context, such as a wrapper around the Activity, the default tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        // A view holds a single click listener, so this replaces the default finish behaviour set
        // in the constructor.
        leftLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }
}
