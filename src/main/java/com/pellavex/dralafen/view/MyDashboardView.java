/*
 * Draws a dashboard dial on the geometry, counts and text fields of BaseDashboardView, by
 * overriding its drawing hooks: two rings of ticks, a coloured overlay for progress, a battery
 * icon with a percentage, and a centred value. initView builds every Paint, and then initArcRect
 * stores the outer rectangle and derives the inner ring and all tick y coordinates from it. The
 * tick methods rotate the canvas about (mRadius, mRadius) and draw vertical lines at x = mRadius,
 * so every y field here is a distance along a radius in that rotated frame. The setters change
 * paints or colours and then ask for a redraw.
 */
package com.pellavex.dralafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dralafen.x1.R;

public class MyDashboardView extends BaseDashboardView {
    public static final String TAG = MyDashboardView.class.getSimpleName();

    /**
     * Overwritten on every drawBattery call by the percentage band, so a value set from outside
     * lasts only until the next draw.
     */
    public int mBatteryColor = Color.argb(255, 15, 35, 222);
    /**
     * 默认弧与弧之间的间距
     */
    public static final int DEFAULT_ARC_SPACING = 30;
    /**
     * 默认外层弧的颜色
     */
    public static final int DEFAULT_OUTER_ARC_COLOR = Color.argb(255, 180, 181, 192);
    /**
     * 默认内层底部弧的颜色
     */
    public static final int DEFAULT_INNER_ARC_COLOR = Color.argb(255, 180, 181, 192);
    /**
     * 默认内层进度弧的颜色
     */
    public static final int DEFAULT_PROGRESS_ARC_COLOR = Color.argb(255, 15, 35, 222);
    /**
     * 默认内层进度点的颜色
     */
    public static final int DEFAULT_PROGRESS_POINT_COLOR = Color.argb(255, 15, 35, 222);
    /**
     * 默认大刻度的颜色
     */
    public static final int DEFAULT_LARGE_CALIBRATION_COLOR = Color.argb(255, 180, 181, 192);
    /**
     * 默认小刻度颜色
     */
    public static final int DEFAULT_SMALL_CALIBRATION_COLOR = Color.argb(255, 180, 181, 192);
    /**
     * 默认刻度文本的颜色
     */
    public static final int DEFAULT_CALIBRATION_TEXT_TEXT_COLOR = Color.argb(255, 180, 181, 192);
    /**
     * 默认外层弧宽
     */
    public static final int DEFAULT_OUTER_ARC_WIDTH = 2;
    /**
     * 默认内层底部弧和内层进度弧宽
     */
    public static final int DEFAULT_INNER_ARC_WIDTH = 10;
    /**
     * 默认进度点半径
     */
    public static final float DEFAULT_PROGRESS_POINT_RADIUS = 3f;
    /**
     * 默认大刻度宽
     */
    public static final float DEFAULT_LARGE_CALIBRATION_WIDTH = 1.5f;
    /**
     * 默认小刻度宽
     */
    public static final float DEFAULT_SMALL_CALIBRATION_WIDTH = 1.5f;
    /**
     * 默认刻度文本的文字大小
     */
    public static final float DEFAULT_CALIBRATION_TEXT_TEXT_SIZE = 10f;
    /**
     * 弧与弧的间距
     */
    public float mArcSpacing;
    /**
     * Applied to mPaintOuterArc at the start of drawArc, because drawProgressArc recolours that
     * same paint with mProgressArcColor.
     */
    public int mOuterArcColor;
    public int mProgressArcColor;
    public float mProgressPointRadius;
    /**
     * 刻度起点 y 坐标
     */
    public float mCalibrationStart;
    /**
     * 刻度终点 y 坐标
     */
    public float mCalibrationEnd;
    /**
     * 外层刻度起点 y 坐标
     */
    public float mOuterCalibrationStart;
    /**
     * 外层刻度终点 y 坐标
     */
    public float mOuterCalibrationEnd;
    /**
     * 刻度文本起点 y 坐标
     */
    public float mCalibrationTextStart;
    /**
     * 内层底部弧的 RectF
     */
    public RectF mRectInnerArc;
    /**
     * 外层外部弧的 RectF
     */
    public RectF mRectOuterArc;
    /**
     * 进度点坐标
     */
    public float[] mProgressPointPosition;

    /**
     * All are created in initView, so none may be used before initView has run.
     */
    public Paint mPaintProgressPoint,
            mPaintOuterArc,
            mPaintInnerArc,
            mPaintLargeCalibration,
            mPaintSmallCalibration,
            mPaintCalibrationText,
            mPaintCalibrationBetweenText;

    public MyDashboardView(Context context) {
        this(context, null);
    }

    public MyDashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws one ring of ticks by rotating the canvas one tick step (mSmallCalibrationBetweenAngle)
     * at a time. A progressSweepAngle of -1 draws mCalibrationTotalNumber + 1 ticks; any other
     * value draws (int)(sweep / step) + 1 ticks. For example, a sweep of 47 with a step of 5 gives
     * 9, so ticks 0 to 9 are drawn and the truncated 2 degrees get no tick. Every
     * (mLargeBetweenCalibrationNumber + 1)th tick is large: it is lengthened by calibrationSpacing
     * and labelled.
     */
    private void drawCalibration(Canvas canvas, Paint paint, float startAngle, float progressSweepAngle, float start, float end, float calibrationSpacing) {
        // With no large ticks configured, nothing is drawn, including the small ticks.
        if (mLargeCalibrationNumber == 0) {
            return;
        }
        int calibrationNumber = mCalibrationTotalNumber;
        if (progressSweepAngle != -1) {
            calibrationNumber = (int) (progressSweepAngle / mSmallCalibrationBetweenAngle);
        }
        canvas.save();
        // 旋转到开始时的角度
        canvas.rotate(startAngle - 270, mRadius, mRadius);
        // 循环绘制刻度
        for (int i = 0; i <= calibrationNumber; i++) {
            // With 4 small ticks between large ones, i = 0, 5 and 10 are large and map to label
            // indexes 0, 1 and 2.
            if (i % (mLargeBetweenCalibrationNumber + 1) == 0) {
                int largeIndex = i / (mLargeBetweenCalibrationNumber + 1);
                // Larger y lies toward the centre in this frame, so adding calibrationSpacing
                // extends the large tick inward.
                canvas.drawLine(mRadius, start, mRadius, end + calibrationSpacing, paint);
                // Large ticks beyond the end of the label array are drawn without text.
                if (mCalibrationNumberText != null && mCalibrationNumberText.length > largeIndex) {
                    canvas.drawText(String.valueOf(mCalibrationNumberText[largeIndex]), mRadius, mCalibrationTextStart, mPaintCalibrationText);
                }
            } else {
                canvas.drawLine(mRadius, start, mRadius, end, paint);
            }
            // The rotations add up across the loop, and restore() removes all of them at once.
            canvas.rotate(mSmallCalibrationBetweenAngle, mRadius, mRadius);
        }
        canvas.restore();
    }

    /**
     * Places one label in the middle of each gap between neighbouring large ticks, starting half a
     * large step past startAngle.
     */
    private void drawCalibrationBetweenText(Canvas canvas, float startAngle) {
        if (mCalibrationBetweenText == null || mCalibrationBetweenText.length == 0) {
            return;
        }
        canvas.save();
        canvas.rotate(startAngle - 270 + (mLargeCalibrationBetweenAngle / 2f), mRadius, mRadius);
        // K large ticks leave K - 1 gaps, so with 5 large ticks and 6 labels only the first 4
        // labels are drawn.
        int max = Math.min(mLargeCalibrationNumber - 1, mCalibrationBetweenText.length);
        for (int i = 0; i < max; i++) {
            canvas.drawText(mCalibrationBetweenText[i], mRadius, mCalibrationTextStart, mPaintCalibrationBetweenText);
            canvas.rotate(mLargeCalibrationBetweenAngle, mRadius, mRadius);
        }
        canvas.restore();
    }

    /**
     * Shrinks the outer rectangle by mArcSpacing on every side and takes the tick positions from
     * its top edge and the inner stroke width. For example, with top = 100, a spacing of 60 px and
     * a stroke of 20 px: inner ticks span 160 to 180, and outer ticks span 80 to 140, which is
     * above them with a one-stroke gap.
     */
    private void initInnerRect() {
        mRectInnerArc = new RectF(mRectOuterArc.left + mArcSpacing,
                mRectOuterArc.top + mArcSpacing,
                mRectOuterArc.right - mArcSpacing,
                mRectOuterArc.bottom - mArcSpacing);

        // Requires mRectOuterArc to be set and mPaintInnerArc to exist already.
        mCalibrationStart = mRectOuterArc.top + mArcSpacing;
        mCalibrationEnd = mCalibrationStart + mPaintInnerArc.getStrokeWidth();
        mOuterCalibrationStart = mCalibrationStart - (mPaintInnerArc.getStrokeWidth() * 4);
        mOuterCalibrationEnd = mCalibrationStart - mPaintInnerArc.getStrokeWidth();
        // Labels start 18 dp inward from the inner ticks, beyond the longest large inner tick (10
        // px extra).
        mCalibrationTextStart = mCalibrationEnd + dp2px(18);
    }

    /**
     * Draws both tick rings with the small-tick paint; only the inner large ticks get the 10 px
     * extension.
     */
    @Override
    public void drawArc(Canvas canvas, float startAngle, float sweepAngle) {
        // 绘制外层与内层刻度
        mPaintOuterArc.setColor(mOuterArcColor);
        drawCalibration(canvas, mPaintSmallCalibration, startAngle, sweepAngle, mOuterCalibrationStart, mOuterCalibrationEnd, 0);
        drawCalibration(canvas, mPaintSmallCalibration, startAngle, sweepAngle, mCalibrationStart, mCalibrationEnd, 10);
    }

    /**
     * The percentage is truncated, so a rate of 0.347 shows "34%" and falls into the middle colour
     * band (21 to 50). The text baseline sits at the bottom of the dial (2 * mRadius), and the
     * battery bitmap is stacked above it.
     */
    @Override
    public void drawBattery(Canvas canvas, float rate) {
        int batteryStrokeWidth = dp2px(2);

        int percent = (int) (100 * rate);
        String text = percent + "%";
        if (percent <= 20) {
            mBatteryColor = Color.parseColor("#d9678d");
        } else if (percent <= 50) {
            mBatteryColor = Color.parseColor("#f0deaa");
        } else {
            mBatteryColor = Color.parseColor("#0f23de");
        }
        Paint paint = new Paint();
        paint.setColor(DEFAULT_OUTER_ARC_COLOR);
        paint.setTextSize(sp2px(15));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, mRadius, 2 * mRadius, paint);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The text height is used as the gap between the text and the bitmap.
        int drawSpacing = Math.abs(rect.height());
        Bitmap battery = BitmapFactory.decodeResource(getResources(), R.drawable.battery);
        int width = battery.getWidth();
        int height = battery.getHeight();
        int x = mRadius - (width / 2);
        // Puts the bitmap's bottom edge two stroke widths plus the text height above the text
        // baseline.
        int y = 2 * mRadius - height - drawSpacing - 2 * batteryStrokeWidth;
        canvas.drawBitmap(battery, x, y, paint);
        paint.setColor(mBatteryColor);
        // The fill is inset by one stroke width at the top and bottom, and its width grows
        // linearly with rate over the bitmap width minus two strokes; a rate of 0.5 on a 100 px
        // wide bitmap with 4 px strokes gives 46 px.
        canvas.drawRect(new RectF(x, y + batteryStrokeWidth, x + (width - 2 * batteryStrokeWidth) * rate, -batteryStrokeWidth + y + height), paint);
    }

    /**
     * Overlays the progress: the outer ticks covered by sweepAngle are redrawn in the progress
     * colour, and one marker line is drawn at the exact end angle, which can fall between ticks
     * because the tick count is truncated.
     */
    @Override
    public void drawProgressArc(Canvas canvas, float startAngle, float sweepAngle) {
        // A zero sweep draws no overlay and leaves mProgressPointPosition unchanged.
        if (sweepAngle == 0) {
            return;
        }
        // 沿外层弧形构建路径
        Path path = new Path();
        path.addArc(mRectOuterArc, startAngle, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // 获取当前进度的位置
        float currentLength = pathMeasure.getLength();
        // Sampling at the full path length gives the arc's end point in view coordinates.
        pathMeasure.getPosTan(currentLength, mProgressPointPosition, null);

        mPaintOuterArc.setColor(mProgressArcColor);
        // This recolours the shared outer paint; drawArc sets it back to mOuterArcColor on its
        // next call.
        drawCalibration(canvas, mPaintOuterArc, startAngle, sweepAngle, mOuterCalibrationStart, mOuterCalibrationEnd, 0);

        canvas.save();
        // 旋转角度到当前角度的结束位置
        canvas.rotate(startAngle - 270 + sweepAngle, mRadius, mRadius);
        mPaintProgressPoint.setColor(mProgressArcColor);
        canvas.drawLine(mRadius, mOuterCalibrationStart, mRadius, mOuterCalibrationEnd, mPaintProgressPoint);
        canvas.restore();
    }

    /**
     * Draws value centred one mTextSpacing below the centre. When unit is non-empty it goes one
     * text height plus spacing lower, where the height is measured from text with
     * mPaintValueLevel; text itself is not drawn here.
     */
    @Override
    public void drawText(Canvas canvas, int value, String text, String unit) {

        float currentY = mRadius + mTextSpacing;
        // 绘制中间的值
        canvas.drawText(String.valueOf(value), mRadius, currentY, mPaintValue);

        // 绘制 BMP
        if (!TextUtils.isEmpty(unit)) {
            currentY += getPaintHeight(mPaintValueLevel, text) + mTextSpacing;
            canvas.drawText(unit, mRadius, currentY, mPaintValueLevel);
        }
    }

    /**
     * Every later geometry read depends on this rectangle, so the inner rectangle and tick
     * positions are rebuilt at once.
     */
    @Override
    public void initArcRect(float left, float top, float right, float bottom) {
        mRectOuterArc = new RectF(left, top, right, bottom);
        initInnerRect();
    }

    /**
     * Converts the dp and sp defaults to pixels and builds the paints. mProgressPointPosition is a
     * two-element array because getPosTan writes x then y into it.
     */
    @Override
    public void initView() {
        mArcSpacing = dp2px(DEFAULT_ARC_SPACING);
        mOuterArcColor = DEFAULT_OUTER_ARC_COLOR;
        mProgressArcColor = DEFAULT_PROGRESS_ARC_COLOR;
        mProgressPointRadius = dp2px(DEFAULT_PROGRESS_POINT_RADIUS);

        mPaintOuterArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOuterArc.setStrokeWidth(dp2px(DEFAULT_OUTER_ARC_WIDTH));
        mPaintOuterArc.setStyle(Paint.Style.STROKE);

        mPaintInnerArc = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintInnerArc.setStrokeWidth(dp2px(DEFAULT_INNER_ARC_WIDTH));
        mPaintInnerArc.setColor(DEFAULT_INNER_ARC_COLOR);
        mPaintInnerArc.setStyle(Paint.Style.STROKE);

        mPaintProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintProgressPoint.setStrokeWidth(dp2px(1.5f));
        mPaintProgressPoint.setStyle(Paint.Style.STROKE);
        mPaintProgressPoint.setColor(Color.RED);

        mPaintLargeCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLargeCalibration.setStrokeWidth(dp2px(DEFAULT_LARGE_CALIBRATION_WIDTH));
        mPaintLargeCalibration.setColor(DEFAULT_LARGE_CALIBRATION_COLOR);

        mPaintSmallCalibration = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSmallCalibration.setStrokeWidth(dp2px(DEFAULT_SMALL_CALIBRATION_WIDTH));
        mPaintSmallCalibration.setColor(DEFAULT_SMALL_CALIBRATION_COLOR);

        mPaintCalibrationText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCalibrationText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);

        mPaintCalibrationBetweenText = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mPaintCalibrationBetweenText.setTextAlign(Paint.Align.CENTER);
        mPaintCalibrationBetweenText.setTextSize(sp2px(DEFAULT_CALIBRATION_TEXT_TEXT_SIZE));
        mPaintCalibrationBetweenText.setColor(DEFAULT_CALIBRATION_TEXT_TEXT_COLOR);

        mProgressPointPosition = new float[2];
    }

    /**
     * 设置弧与弧之间的间距
     */
    public void setArcSpacing(float spacing) {
        // Tick positions depend on the spacing, so they are recomputed before the redraw;
        // mRectOuterArc must already be set.
        mArcSpacing = dp2px(spacing);
        initInnerRect();
        // postInvalidate can be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置刻度间文字的画笔
     *
     * @param textSize 文字大小 (sp)
     * @param color    颜色
     */
    public void setCalibrationBetweenTextPaint(float textSize, int color) {
        mPaintCalibrationBetweenText.setTextSize(sp2px(textSize));
        mPaintCalibrationBetweenText.setColor(color);
        postInvalidate();
    }

    /**
     * 设置刻度文字的画笔
     *
     * @param textSize 文字大小 (sp)
     * @param color    颜色
     */
    public void setCalibrationTextPaint(float textSize, int color) {
        mPaintCalibrationText.setTextSize(sp2px(textSize));
        mPaintCalibrationText.setColor(color);
        postInvalidate();
    }

    /**
     * 设置内层弧的画笔
     *
     * @param strokeWidth 弧的宽度 (dp)
     * @param color       颜色
     */
    public void setInnerArcPaint(float strokeWidth, int color) {
        // The tick positions derived from this width are refreshed only when initInnerRect runs
        // again, through initArcRect or setArcSpacing.
        mPaintInnerArc.setStrokeWidth(dp2px(strokeWidth));
        mPaintInnerArc.setColor(color);
        postInvalidate();
    }

    /**
     * 设置大刻度的画笔
     *
     * @param strokeWidth 粗细 (dp)
     * @param color       颜色
     */
    public void setLargeCalibrationPaint(float strokeWidth, int color) {
        mPaintLargeCalibration.setStrokeWidth(dp2px(strokeWidth));
        mPaintLargeCalibration.setColor(color);
        postInvalidate();
    }

    /**
     * 设置外层弧的画笔
     *
     * @param strokeWidth 弧的宽度 (dp)
     * @param color       颜色
     */
    public void setOuterArcPaint(float strokeWidth, int color) {
        mPaintOuterArc.setStrokeWidth(dp2px(strokeWidth));
        // The colour is stored rather than set on the paint, because drawArc and drawProgressArc
        // each set the shared paint's colour while drawing.
        mOuterArcColor = color;
        postInvalidate();
    }

    /**
     * 设置进度弧的颜色
     *
     * @param color 颜色值
     */
    public void setProgressArcColor(int color) {
        mProgressArcColor = color;
        postInvalidate();
    }

    /**
     * 设置进度点的画笔
     */
    public void setProgressPointPaint(float radius, int color) {
        mProgressPointRadius = dp2px(radius);
        mPaintProgressPoint.setColor(color);
        postInvalidate();
    }

    /**
     * 设置小刻度的画笔
     *
     * @param strokeWidth 粗细 (dp)
     * @param color       颜色
     */
    public void setSmallCalibrationPaint(float strokeWidth, int color) {
        mPaintSmallCalibration.setStrokeWidth(dp2px(strokeWidth));
        mPaintSmallCalibration.setColor(color);
        postInvalidate();
    }
}
