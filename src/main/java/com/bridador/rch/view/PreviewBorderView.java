/*
 * Draws a dimmed overlay on a transparent surface stacked above other windows, with a cleared
 * rectangle in the middle, 50-pixel corner marks and a tip line above it. The constructor reads
 * the tip size, colour and text from XML attributes, then init sets up the holder and two paints.
 * When the surface is created, surfaceCreated records the size and starts a thread whose run calls
 * draw, which locks the canvas, paints and posts it. draws lays out a different frame from the
 * height alone and also animates a laser line through drawLaserLine and moveLaserSpeed, which
 * share laserLineTop, laserLineHeight and animationDelay.
 */
package com.bridador.rch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bridador.rch.R;
import com.bridador.rch.tools.Utils;

/**
 * 相机预览上的取景框遮罩：半透明背景，中间透明方框，四角画边角线并显示提示文字。
 */
public class PreviewBorderView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Fetched once in init; both draw methods lock and post their canvas through it.
     */
    private SurfaceHolder mHolder;
    /**
     * Captured from the view size in surfaceCreated; draw refreshes the width but reuses this
     * height, while draws overwrites the width with 4/3 of it.
     */
    private int mScreenW, mScreenH;
    private Paint mPaint;
    /**
     * Holds the canvas locked in the current pass so the finally block can tell whether lockCanvas
     * gave one that must be posted.
     */
    private Canvas mCanvas;
    private Thread mThread;

    // 边角线与提示文字
    private Paint mPaintLine;

    /**
     * Decoded lazily from laserLineResId on the first image-mode pass and reused afterwards.
     */
    private Bitmap laserLineBitmap;
    // 激光线移动的位置
    private int laserLineTop;
    /**
     * 上下移动速度
     */
    private int laserMoveSpeed;
    /**
     * 扫码线图片，图像资源优先级比颜色高
     */
    private int laserLineResId = 0;
    /**
     * 激光的高度
     */
    private int laserLineHeight;
    /**
     * 激光的颜色值，默认为绿色
     */
    private int laserColor = 0xFF00FF00;
    /**
     * 是否为网格扫码图片
     */
    boolean isLaserGridLine = false;
    /**
     * 相邻两次绘制的间隔，单位 ms
     */
    private int animationDelay = 0;

    /**
     * 扫描框中提示文字的颜色
     */
    private int tipTextColor;

    /**
     * 扫描框中提示文字
     */
    private String tipText;
    /**
     * Used when the layout gives no tipText attribute.
     */
    private static final String DEFAULT_TIPS_TEXT = "请将方框对准证件拍摄";
    /**
     * 扫描框中提示文字的大小
     */
    private float tipTextSize;
    /**
     * Read as dp and converted to pixels with the display metrics in initAttrs.
     */
    private static final int DEFAULT_TIPS_TEXT_SIZE = 23;
    private static final int DEFAULT_TIPS_TEXT_COLOR = 0xFF00FF00; // 绿色


    // 重绘区域向外扩展的边距
    private static final int POINT_SIZE = 6;

    public PreviewBorderView(Context context) {
        this(context, null);
    }

    public PreviewBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBorderView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获得自定义属性
        initAttrs(context, attrs);

        // Attributes are read before init because init copies tipTextColor into mPaintLine.
        init();
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes missing from the XML fall back to the defaults: 23 dp size, green colour and
        // the default tip text.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PreviewBorderView);
        try {
            tipTextSize = ta.getDimension(
                    R.styleable.PreviewBorderView_tipTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            DEFAULT_TIPS_TEXT_SIZE, getResources()
                                    .getDisplayMetrics()));

            // 提示扫描的文字颜色
            tipTextColor = ta.getColor(
                    R.styleable.PreviewBorderView_tipTextColor,
                    DEFAULT_TIPS_TEXT_COLOR);
            tipText = ta.getString(
                    R.styleable.PreviewBorderView_tipText);
            if (tipText == null) {
                tipText = DEFAULT_TIPS_TEXT;
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            ta.recycle();
        }
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        // A transparent surface format lets the cleared frame show whatever lies beneath this
        // view.
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        //使当前窗口处在窗口的最顶层
        setZOrderOnTop(true);

        // mPaint is the eraser for the frame rectangle; under the CLEAR mode set below, its colour
        // does not affect the cleared result.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //设置为Mode.CLEAR后，用此画笔绘制的区域完全透明
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // One paint serves both the corner marks (5-pixel stroke) and the tip text, so both take
        // tipTextColor.
        mPaintLine = new Paint();
        mPaintLine.setColor(tipTextColor);
        mPaintLine.setStrokeWidth(5);

        // 常亮
        setKeepScreenOn(true);
    }

    /**
     * Empty: a size change after creation does not update mScreenW or mScreenH.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Sizes are read here, before the drawing thread starts, because draw uses mScreenH
        // without re-reading it.
        mScreenW = this.getWidth();
        mScreenH = this.getHeight();
        // A new thread is made on each surface creation, since surfaceDestroyed drops the
        // reference to the old one.
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Interrupt only sets a flag; draw checks none, so a pass already under way runs to
            // its end.
            mThread.interrupt();
            mThread = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 全局绘制
     */
    private void draw() {
        try {
            // lockCanvas can return null when there is no valid surface; drawARGB then throws, the
            // catch prints it, and the null check in finally skips the post.
            mCanvas = mHolder.lockCanvas();
            // Alpha 100 of 255 over black dims the whole surface before the frame is cleared out
            // of it.
            mCanvas.drawARGB(100, 0, 0, 0);

            // Width is the measured view width. For W=1224 and H=720, the frame is left 153,
            // top 90, right 1071, bottom 630 after integer division.
            mScreenW = this.getWidth();
            Log.e("TAG", "mScreenW:" + mScreenW + " mScreenH:" + mScreenH);
            mCanvas.drawRect(new RectF(mScreenW / 2 - mScreenW * 3 / 8, mScreenH / 2 - mScreenH * 3 / 8,
                    mScreenW * 7 / 8, mScreenH * 7 / 8), mPaint);

            //左上
            mCanvas.drawLine(mScreenW / 2 - mScreenW * 3 / 8, mScreenH / 2 - mScreenH * 3 / 8,
                    mScreenW / 2 - mScreenW * 3 / 8, mScreenH / 2 - mScreenH * 3 / 8 + 50, mPaintLine);
            // Each corner gets two 50-pixel strokes running inward along the two frame edges that
            // meet there.
            mCanvas.drawLine(mScreenW / 2 - mScreenW * 3 / 8, mScreenH / 2 - mScreenH * 3 / 8,
                    mScreenW / 2 - mScreenW * 3 / 8 + 50, mScreenH / 2 - mScreenH * 3 / 8, mPaintLine);
            //右上
            mCanvas.drawLine(mScreenW * 7 / 8, mScreenH / 2 - mScreenH * 3 / 8,
                    mScreenW * 7 / 8 - 50, mScreenH / 2 - mScreenH * 3 / 8, mPaintLine);
            mCanvas.drawLine(mScreenW * 7 / 8, mScreenH / 2 - mScreenH * 3 / 8,
                    mScreenW * 7 / 8, mScreenH / 2 - mScreenH * 3 / 8 + 50, mPaintLine);
            //左下
            mCanvas.drawLine(mScreenW / 2 - mScreenW * 3 / 8, mScreenH * 7 / 8,
                    mScreenW / 2 - mScreenW * 3 / 8 + 50, mScreenH * 7 / 8, mPaintLine);
            mCanvas.drawLine(mScreenW / 2 - mScreenW * 3 / 8, mScreenH * 7 / 8,
                    mScreenW / 2 - mScreenW * 3 / 8, mScreenH * 7 / 8 - 50, mPaintLine);
            //右下
            mCanvas.drawLine(mScreenW * 7 / 8, mScreenH * 7 / 8,
                    mScreenW * 7 / 8 - 50, mScreenH * 7 / 8, mPaintLine);
            mCanvas.drawLine(mScreenW * 7 / 8, mScreenH * 7 / 8,
                    mScreenW * 7 / 8, mScreenH * 7 / 8 - 50, mPaintLine);

            // Text settings are applied after the corner lines, so on the first pass those lines
            // are drawn before anti-aliasing is switched on.
            mPaintLine.setTextSize(tipTextSize);
            mPaintLine.setAntiAlias(true);
            mPaintLine.setDither(true);
            float textWidth = mPaintLine.measureText(tipText);
            // -2H/3 + H/6 + H/2 sums to 0, so the text is centred on W/2. For W=1224, x = 612 -
            // textWidth/2. The baseline is tipTextSize above H/6.
            mCanvas.drawText(tipText, mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6 + mScreenH / 2 - textWidth / 2,
                    mScreenH * 1 / 6 - tipTextSize, mPaintLine);

        } catch (Exception e) {
            // Any drawing error is only printed; the finally block still posts a canvas that was
            // locked.
            e.printStackTrace();

        } finally {
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }

    }


    /**
     * 全局绘制
     */
    private void draws() {
        try {
            mCanvas = mHolder.lockCanvas();
            mCanvas.drawARGB(100, 0, 0, 0);

            // Treats the preview as 4:3: for H=720 the width becomes 960, whatever the view's
            // measured width is.
            mScreenW = mScreenH * 4 / 3;
            Log.e("TAG", "mScreenW:" + mScreenW + " mScreenH:" + mScreenH);
            // For H=720, W=960: left 480-480+120=120, top 120, right 480+720=1200, bottom
            // 720-120=600.
            mCanvas.drawRect(new RectF(mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH * 1 / 6, mScreenW / 2
                    + mScreenH, mScreenH - mScreenH * 1 / 6), mPaint);

            //左上
            mCanvas.drawLine(mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH * 1 / 6,
                    mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH * 1 / 6 + 50, mPaintLine);
            mCanvas.drawLine(mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH * 1 / 6,
                    mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6 + 50, mScreenH * 1 / 6, mPaintLine);
            //右上
            mCanvas.drawLine(mScreenW / 2 + mScreenH, mScreenH * 1 / 6,
                    mScreenW / 2 + mScreenH - 50, mScreenH * 1 / 6, mPaintLine);
            mCanvas.drawLine(mScreenW / 2 + mScreenH, mScreenH * 1 / 6,
                    mScreenW / 2 + mScreenH, mScreenH * 1 / 6 + 50, mPaintLine);
            //左下
            mCanvas.drawLine(mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH - mScreenH * 1 / 6,
                    mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH - mScreenH * 1 / 6 - 50, mPaintLine);
            mCanvas.drawLine(mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH - mScreenH * 1 / 6,
                    mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6 + 50, mScreenH - mScreenH * 1 / 6, mPaintLine);
            //右下
            mCanvas.drawLine(mScreenW / 2 + mScreenH, mScreenH - mScreenH * 1 / 6,
                    mScreenW / 2 + mScreenH - 50, mScreenH - mScreenH * 1 / 6, mPaintLine);
            mCanvas.drawLine(mScreenW / 2 + mScreenH, mScreenH - mScreenH * 1 / 6,
                    mScreenW / 2 + mScreenH, mScreenH - mScreenH * 1 / 6 - 50, mPaintLine);

            mPaintLine.setTextSize(tipTextSize);
            mPaintLine.setAntiAlias(true);
            mPaintLine.setDither(true);
            float textWidth = mPaintLine.measureText(tipText);
            //提示文字从顶边中点开始绘制
            mCanvas.drawText(tipText, mScreenW / 2,
                    mScreenH * 1 / 6 - tipTextSize, mPaintLine);
            // 在扫描框内绘制并移动激光线
            Rect frame = new Rect(mScreenW / 2 - mScreenH * 2 / 3 + mScreenH * 1 / 6, mScreenH * 1 / 6, mScreenW / 2
                    + mScreenH, mScreenH - mScreenH * 1 / 6);
            // The line is drawn at its current position before moveLaserSpeed advances it and
            // schedules the next redraw, so each pass shows the previous step.
            drawLaserLine(mCanvas, frame);
            moveLaserSpeed(frame);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * 画激光线
     *
     * @param canvas
     * @param frame
     */
    private void drawLaserLine(Canvas canvas, Rect frame) {
        // 未设置图片资源时，用颜色绘制激光线
        if (laserLineResId == 0) {
            // In colour mode the line is a filled band laserLineHeight tall, starting at
            // laserLineTop and spanning the frame width; with height 0 nothing shows.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(laserColor);
            canvas.drawRect(frame.left, laserLineTop, frame.right, laserLineTop + laserLineHeight, mPaint);

        } else {
            if (laserLineBitmap == null) {
                laserLineBitmap = BitmapFactory.decodeResource(getResources(), laserLineResId);
            }

            int bmHeight = laserLineBitmap.getHeight();

            if (isLaserGridLine) {
                // 网格扫描线，从扫描框的顶部画到扫描位置，取图片底部对应高度的部分
                RectF rectF = new RectF(frame.left, frame.top, frame.right, laserLineTop);
                // Source rows are the bottom slice of the image, as tall as the drawn area: a
                // 400-pixel image with laserLineTop 150 below frame.top uses rows 250 to 400.
                Rect srcRect = new Rect(0, (int) (bmHeight - rectF.height()), laserLineBitmap.getWidth(), bmHeight);
                canvas.drawBitmap(laserLineBitmap, srcRect, rectF, mPaint);

            } else {
                // 线形扫描线
                if (laserLineHeight == Utils.dip2px(getContext(), 0)) {
                    // When the height equals dip2px of 0, it is set to half the image height (40
                    // for an 80-pixel image) and that value is kept on later passes.
                    laserLineHeight = laserLineBitmap.getHeight() / 2;
                }

                // A null source rect draws the whole bitmap, stretched into this band.
                Rect dstRect = new Rect(frame.left, laserLineTop, frame.right, laserLineTop + laserLineHeight);
                canvas.drawBitmap(laserLineBitmap, null, dstRect, mPaint);
            }
        }
    }

    /**
     * 移动激光线
     *
     * @param frame
     */
    private void moveLaserSpeed(Rect frame) {
        // Zero marks a line not yet placed, so the first call starts it at the frame top.
        if (laserLineTop == 0) {
            laserLineTop = frame.top;
        }

        laserLineTop += laserMoveSpeed;

        // Reaching the bottom wraps the line to the top, so it sweeps downward in a loop.
        if (laserLineTop >= frame.bottom) {
            laserLineTop = frame.top;
        }

        // The delay is fixed on first use from speed and frame height: speed 6 over a 480-pixel
        // frame gives 1000*6/480=12.5, truncated to 12 ms. With speed 0 it stays 0 and is
        // recomputed on every call. The redraw rectangle is the frame grown by POINT_SIZE on each
        // side.
        if (animationDelay == 0) {
            // 相邻两次绘制的间隔，单位 ms
            animationDelay = (int) ((1000.0f * laserMoveSpeed) / (frame.bottom - frame.top));
        }

        // 只重绘扫描框内部
        postInvalidateDelayed(animationDelay, frame.left - POINT_SIZE, frame.top - POINT_SIZE,
                frame.right + POINT_SIZE, frame.bottom + POINT_SIZE);
    }

    @Override
    public void run() {
        // Runs on the thread started in surfaceCreated; after one draw the method returns and the
        // thread ends.
        draw();
    }
}
