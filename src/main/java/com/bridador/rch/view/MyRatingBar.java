/*
 * Draws five star paths, each in gray and then in orange clipped to its filled fraction, and sets
 * the rating from where it is touched. A touch maps x to a star index and, in Half mode, to that
 * star's left or right half. The listener fires only when the value changes. Size is fixed by
 * density: 24 dp stars with 6 dp gaps.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 五星评分条：点按或滑动选择星数（可设为半星步进），每次星数改变时回调监听。 */
public class MyRatingBar extends View {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mStarSize;
    private final float mStarPadding;
    private float mRating;
    private StepSize mStepSize = StepSize.Full;
    private OnRatingChangeListener mListener;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = 24 * density;
        mStarPadding = 6 * density;
    }

    public void setStepSize(StepSize stepSize) {
        mStepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. at density 2: 5 × 48 + 4 × 12 = 288 px wide, plus padding.
        int width = (int) (STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            buildStar(left, top);
            mPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
            canvas.drawPath(mStar, mPaint);
            // Fraction of star i to fill; rating 3.5 gives 1 for stars 0 to 2, 0.5 for star 3, and
            // a negative value (skipped) for star 4.
            float fill = Math.min(1f, mRating - i);
            if (fill > 0) {
                // save and restore keep each star's clip from affecting the next star.
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(Color.rgb(0xff, 0xa5, 0x00));
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        float cx = left + mStarSize / 2, cy = top + mStarSize / 2;
        // The inner radius is 40% of the outer; the ten points alternate outer and inner every
        // 36°, starting straight up at -90°.
        float outer = mStarSize / 2, inner = outer * 0.4f;
        mStar.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops the parent from intercepting the rest of the gesture, so a drag across the
            // stars keeps reaching this view.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float x = event.getX() - getPaddingLeft();
        // E.g. at density 2 each slot is 60 px, so x = 150 gives index 2 and inStar 30.
        int index = (int) (x / (mStarSize + mStarPadding));
        float inStar = x - index * (mStarSize + mStarPadding);
        // The gap after a star counts as that star's right half. In Half mode, inStar 30 is past
        // the 24 px midpoint, so the rating is 3; in Full mode any point in the slot gives index +
        // 1.
        float rating = index + (mStepSize == StepSize.Half && inStar <= mStarSize / 2 ? 0.5f : 1f);
        // Clamped between one step and five, so a touch left of the first star or past the last
        // still gives a valid rating.
        rating = Math.max(mStepSize == StepSize.Half ? 0.5f : 1f, Math.min(STAR_COUNT, rating));
        if (rating != mRating) {
            mRating = rating;
            invalidate();
            if (mListener != null) {
                mListener.onRatingChange(mRating);
            }
        }
        // Returning true claims the whole gesture, so the MOVE events keep arriving.
        return true;
    }
}
