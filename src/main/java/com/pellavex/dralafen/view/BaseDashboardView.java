package com.pellavex.dralafen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge: a calibrated arc from mStartAngle over mSweepAngle, a progress arc up to the value,
 * the value with its unit in the middle and the battery at the bottom. Subclasses draw each part.
 */
public abstract class BaseDashboardView extends View {
    /** Gauge start and sweep, in Canvas degrees (0 = 3 o'clock, clockwise). */
    public float mStartAngle = 165;
    public float mSweepAngle = 210;
    /** Value range of the gauge: heart rates from 0 to 200 bpm. */
    public int mMin = 0;
    public int mMax = 200;
    public int mValue;
    /** Unit text drawn under the value. */
    public String mValueLevel = "BPM";
    /** Battery charge as a fraction of 1. */
    public float mBatteryRate;

    public int mRadius;
    public int mTextSpacing;
    /** Large ticks, small ticks between two large ones, and all ticks along the sweep. */
    public int mLargeCalibrationNumber = 5;
    public int mLargeBetweenCalibrationNumber = 9;
    public int mCalibrationTotalNumber;
    public float mLargeCalibrationBetweenAngle;
    public float mSmallCalibrationBetweenAngle;
    public int[] mCalibrationNumberText = {0, 50, 100, 150, 200};
    public String[] mCalibrationBetweenText;
    public Paint mPaintValue, mPaintValueLevel;

    public BaseDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCalibrationTotalNumber = (mLargeCalibrationNumber - 1) * (mLargeBetweenCalibrationNumber + 1);
        mLargeCalibrationBetweenAngle = mSweepAngle / (mLargeCalibrationNumber - 1);
        mSmallCalibrationBetweenAngle = mSweepAngle / mCalibrationTotalNumber;
        mTextSpacing = dp2px(8);

        mPaintValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValue.setTextAlign(Paint.Align.CENTER);
        mPaintValue.setTextSize(sp2px(40));
        mPaintValue.setColor(Color.argb(255, 15, 35, 222));

        mPaintValueLevel = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintValueLevel.setTextAlign(Paint.Align.CENTER);
        mPaintValueLevel.setTextSize(sp2px(14));
        mPaintValueLevel.setColor(Color.argb(255, 180, 181, 192));

        initView();
    }

    /** The gauge is the largest square that fits, drawn in the middle of the view. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRadius = Math.min(w, h) / 2;
        // The outer ticks reach 10 dp above the arc rect, so the rect keeps 20 dp from the edge.
        int padding = dp2px(20);
        initArcRect(padding, padding, 2 * mRadius - padding, 2 * mRadius - padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getWidth() / 2f - mRadius, getHeight() / 2f - mRadius);
        drawArc(canvas, mStartAngle, mSweepAngle);
        float value = Math.max(mMin, Math.min(mMax, mValue));
        drawProgressArc(canvas, mStartAngle, mSweepAngle * (value - mMin) / (mMax - mMin));
        drawText(canvas, mValue, mValueLevel, mValueLevel);
        drawBattery(canvas, mBatteryRate);
        canvas.restore();
    }

    public void setValue(int value) {
        mValue = value;
        postInvalidate();
    }

    public void setBatteryRate(float rate) {
        mBatteryRate = rate;
        postInvalidate();
    }

    public int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(float sp) {
        return (int) (sp * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public float getPaintHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public abstract void initView();

    public abstract void initArcRect(float left, float top, float right, float bottom);

    public abstract void drawArc(Canvas canvas, float startAngle, float sweepAngle);

    public abstract void drawProgressArc(Canvas canvas, float startAngle, float sweepAngle);

    public abstract void drawText(Canvas canvas, int value, String text, String unit);

    public abstract void drawBattery(Canvas canvas, float rate);
}
