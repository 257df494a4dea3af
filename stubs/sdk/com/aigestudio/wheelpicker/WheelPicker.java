/*
 * Stand-in for the aigestudio WheelPicker library's wheel (served by no registry): a column of
 * items, the middle one selected; drag it and it snaps to the nearest item, or tap an item to
 * move it to the middle. A change of selection is reported to the OnItemSelectedListener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int SHOWN_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List data = new ArrayList();
    private int selected;
    private float offset;
    private float downY;
    private float lastY;
    private boolean curved;
    private int selectedColor = Color.BLACK;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The layout's attributes reach only View here, so styled attributes set in the layout have no
     * effect, whereas the library's WheelPicker reads its data, text size and colours from them.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** New data starts at its first item. */
    public void setData(List data) {
        this.data = data;
        selected = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** Items further from the middle are drawn smaller and fainter, as on a drum. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * SHOWN_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        float half = ih * SHOWN_ITEMS / 2f;
        float textSize = paint.getTextSize();
        int nearest = Math.round(selected - offset / ih);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, paint);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * ih + offset;
            float distance = Math.abs(y - centerY) / half;
            if (distance > 1) {
                continue;
            }
            paint.setColor(i == nearest ? selectedColor : Color.GRAY);
            if (curved) {
                paint.setTextSize(textSize * (1 - 0.3f * distance));
                paint.setAlpha((int) (255 * (1 - 0.6f * distance)));
            }
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
            paint.setTextSize(textSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float ih = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                offset = Math.max(-(data.size() - 1 - selected) * ih, Math.min(offset, selected * ih));
                invalidate();
                return true;
            // Release only snaps to an item: a fast drag moves the wheel no further than the
            // finger did, whereas the library's WheelPicker keeps scrolling with the fling's speed
            // before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps;
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    steps = Math.round((event.getY() - getHeight() / 2f) / ih);
                } else {
                    steps = Math.round(-offset / ih);
                }
                offset = 0;
                int position = Math.max(0, Math.min(selected + steps, data.size() - 1));
                invalidate();
                if (position != selected) {
                    selected = position;
                    if (listener != null) {
                        listener.onItemSelected(this, data.get(position), position);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
