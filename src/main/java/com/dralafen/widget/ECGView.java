/*
 * Draws an ECG-paper grid sized from the view width, with 25 large cells across and each split
 * into 5 small ones, then a red trace of the samples buffer. onDraw computes gridStep and
 * baselineY before calling drawEcgWave, which reads both through sampleX. Before the first onDraw
 * both are 0, so every point would sit at the top-left corner. The samples array (2000 ints,
 * allocated in the constructor) and sampleCount are only read here. sampleCount splits the buffer
 * into a newer part drawn from index 0 and an older part drawn after a gap.
 */
package com.dralafen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ECGView extends View {

    public float zoom=0.24f;
    public int[] samples;
    public float baselineY;
    public float gridStep;
    public int sampleCount;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tw=getWidth();
        int th=getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#B4B5C0"));
        // With a 1000 px wide view a large cell is 40 px and a small cell (gridStep) is 8 px;
        // cells are square, so rows use the same size.
        final float rectWidth=tw/25f;
        gridStep=rectWidth/5f;
        int rowCount = (int) (th / rectWidth);
        // A height of 500 px with 40 px cells gives 12 rows, leftover = 20 and baselineY = 270. The
        // lines stop at 480.
        float leftover = th % rectWidth;
        baselineY=(th/2f)+leftover;
        // i runs 0..25, so the major vertical lines include both edges, x = 0 and x = tw; each is
        // followed by four thin lines at one to four gridStep to its right.
        for (int i = 0; i <= 25; i++) {
                paint.setStrokeWidth(dpToPx(1));
                canvas.drawLine(i*rectWidth, 0, i*rectWidth, th-leftover, paint);
            for(int j=1;j<5;j++){
                paint.setStrokeWidth(dpToPx(0.4f));
                canvas.drawLine(i*rectWidth+gridStep*j, 0, i*rectWidth+gridStep*j,th-leftover,paint);
            }
        }
        // rowCount+1 major lines close the last full row at th - leftover; thin lines are only
        // added inside rows (i < rowCount), so none fall in the leftover strip.
        for(int i=0;i<=rowCount;i++){
            paint.setStrokeWidth(dpToPx(1));
            canvas.drawLine(0,i*rectWidth,tw,i*rectWidth,paint);
            if(i<rowCount){
                for(int j=1;j<5;j++){
                    paint.setStrokeWidth(dpToPx(0.4f));
                    canvas.drawLine(0,i*rectWidth+gridStep*j,tw,i*rectWidth+gridStep*j,paint);
                }
            }
        }
        drawEcgWave(canvas);
    }

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        samples = new int[2000];
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating: 1 dp at density 2.75 is 3.25, giving 3
     * px; 0.4 dp is 1.1, giving 1 px.
     */
    public int dpToPx(float dpValue) {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final void drawEcgWave(Canvas canvas) {
        Paint ecgPaint = new Paint();
        ecgPaint.setColor(Color.parseColor("#F43F3F"));
        ecgPaint.setStyle(Paint.Style.STROKE);
        ecgPaint.setStrokeWidth(dpToPx(1));
        // Newer part: samples 0 to sampleCount-1; the length check stops at index 1999 if
        // sampleCount exceeds the buffer.
        if (sampleCount > 0) {
            Path p = new Path();
            p.moveTo(sampleX(0), baselineY - samples[0] * zoom);
            for (int i = 0; i < sampleCount; i++) {
                if (i < samples.length) {
                    // Larger values go up: a sample of 1000 with zoom 0.24 sits 240 px above
                    // baselineY, and negative values go below it.
                    float y = baselineY - samples[i] * zoom;
                    float x = sampleX(i);
                    p.lineTo(x, y);
                } else {
                    break;
                }
            }
            ecgPaint.setColor(Color.parseColor("#F43F3F"));
            canvas.drawPath(p, ecgPaint);

        }

        // the older part of the buffer is drawn after a gap of 50 samples
        if (sampleCount + 50 < samples.length) {
            Path p = new Path();
            // With sampleCount 300 this path runs from index 350 to 1999, leaving 300-349 undrawn;
            // once sampleCount reaches 1950 the older part is not drawn at all.
            p.moveTo(sampleX(sampleCount + 50), baselineY - samples[sampleCount + 50] * zoom);
            for (int i = sampleCount + 50; i < samples.length; i++) {
                float y = baselineY - samples[i] * zoom;
                float x = sampleX(i);
                p.lineTo(x, y);
            }
            ecgPaint.setColor(Color.parseColor("#F43F3F"));
            canvas.drawPath(p, ecgPaint);
        }
    }

    // 16 samples per small grid cell
    public final float sampleX(int i) {
        // With gridStep 8 px, index 1999 lands at 999.5 px, so the full 2000-sample buffer spans
        // 125 small cells, the whole 25-cell width.
        return i*gridStep/16.0f;
    }

    /**
     * Only stores the factor; the trace uses it on the next onDraw, which this method does not
     * request.
     */
    public void setZoom(float zoom) {
        this.zoom=zoom;
    }
}
