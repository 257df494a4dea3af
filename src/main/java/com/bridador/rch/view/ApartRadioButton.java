/*
 * Radio buttons that act as one group even when they sit in separate containers. Checking one
 * walks the whole view tree from its root and unchecks every other ApartRadioButton found there.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

/** 分开摆放的单选按钮（好评/中评/差评）：选中一个时，同一页面里其它 ApartRadioButton 取消选中。 */
public class ApartRadioButton extends RadioButton {
    public ApartRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Without a parent the button is not attached to a tree yet, so no walk is done.
        if (checked && getParent() != null) {
            uncheckOthers(getRootView());
        }
    }

    private void uncheckOthers(View view) {
        if (view instanceof ApartRadioButton) {
            // setChecked(false) on the others does not walk the tree again, because only a checked
            // value triggers the walk.
            if (view != this) {
                ((ApartRadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i));
            }
        }
    }
}
