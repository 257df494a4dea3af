/*
 * Builds a six-digit numeric password entry entirely in code. A row of equal-width bordered boxes
 * sits under a transparent, cursorless number field of the same height, so touches and key presses
 * go to the field while the boxes show progress. Every text change repaints all six boxes, putting
 * a dot in the first s.length() of them. When the length reaches six, the listener set through
 * setOnFinishInput receives the whole string; setting it any time before then is enough.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridador.rch.utils.OnPasswordInputFinish;

/**
 * 六位提现密码输入框：六个方格显示已输入的位数（以圆点代替数字），上面盖一个透明的数字输入框接收
 * 键盘输入；输满六位时回调 OnPasswordInputFinish.inputFinish。
 */
public class SetTiXianPasswordView extends FrameLayout {
    /**
     * One constant drives the number of boxes, the field's LengthFilter cap and the completion
     * check, so changing it keeps all three consistent.
     */
    private static final int PASSWORD_LENGTH = 6;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private OnPasswordInputFinish mListener;

    public SetTiXianPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 48 dp converted to pixels: at density 2.0 the boxes and the input field are 96 px tall.
        int boxHeight = (int) (48 * density);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // The stroke is the density truncated to whole pixels but never below 1, so at density
            // 0.75 it is still 1 px and at 3.0 it is 3 px.
            border.setStroke(Math.max(1, (int) density), Color.rgb(0xcc, 0xcc, 0xcc));
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(20);
            mBoxes[i].setTextColor(Color.rgb(0x33, 0x33, 0x33));
            mBoxes[i].setBackground(border);
            // Width 0 with weight 1 splits the row's width equally among the six boxes.
            boxes.addView(mBoxes[i], new LinearLayout.LayoutParams(0, boxHeight, 1));
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));

        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter blocks a seventh digit, so the text can only reach six and never pass it.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and a hidden cursor mean only the dots in the boxes reveal what was
        // typed.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // Every box is rewritten on each change, so deleting a digit also clears the
                    // last dot; with length 4, boxes 0 to 3 show a dot and boxes 4 and 5 are
                    // empty.
                    mBoxes[i].setText(i < s.length() ? "●" : "");
                }
                // This fires each time the text becomes six digits long, for example again after
                // one digit is deleted and retyped; with no listener set, nothing is called.
                if (s.length() == PASSWORD_LENGTH && mListener != null) {
                    mListener.inputFinish(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, boxHeight));
    }

    public void setOnFinishInput(OnPasswordInputFinish listener) {
        mListener = listener;
    }
}
