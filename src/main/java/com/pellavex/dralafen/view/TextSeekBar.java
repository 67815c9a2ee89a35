/*
 * A seek bar that draws a fixed hint string centred across its width and height, on top of the
 * normal seek bar drawing. The text paint is created lazily, but the constructor reads it at once,
 * so it exists and is styled before the first draw.
 */
package com.pellavex.dralafen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TextSeekBar extends AppCompatSeekBar {

    /**
     * The paint comes from TextPaintFactory.invoke. The constructor below applies its
     * style.
     */
    public final Lazy<Paint> textPaint = LazyKt.lazy(TextPaintFactory.INSTANCE);

    private final Paint getTextPaint() {
        return textPaint.getValue();
    }

    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, androidx.appcompat.R.attr.seekBarStyle);
    }

    public TextSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        getTextPaint().setColor(Color.parseColor("#2C2C2C"));
        getTextPaint().setTextSize(sp2px(14));
        getTextPaint().setTextAlign(Paint.Align.CENTER);
        getTextPaint().setAntiAlias(true);
    }

    /**
     * The added 0.5 is not rounded away, since the result stays a float: 14 sp at a scaledDensity
     * of 3 gives 42.5.
     */
    private final float sp2px(float f) {
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        return (f * resources.getDisplayMetrics().scaledDensity) + 0.5f;
    }

    private final float dp2px(float f) {
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        return (f * resources.getDisplayMetrics().density) + 0.5f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = getTextPaint().getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // 文字基线，使文字垂直居中
        float height = (((float) getHeight()) / 2.0f) - (top / 2.0f) - (bottom / 2.0f);
        if (canvas != null) {
            canvas.drawText("向右拖动滑块填充拼图", ((float) getWidth()) / 2.0f, height, getTextPaint());
        }
    }
}
