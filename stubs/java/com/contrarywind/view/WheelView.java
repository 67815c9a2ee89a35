// Stand-in for com.contrarywind.view.WheelView (contrarywind WheelView 4.1.0, not served here):
// only the members the app and the time picker call. A vertical wheel over a WheelAdapter: the
// centre row is the selected one; dragging moves it a row per row height, and on release the
// listener gets the selected index.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    private int itemsVisibleCount = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.min(currentItem, Math.max(0, count() - 1));
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setTextSize(float sp) {
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
    }

    public void setItemsVisibleCount(int visibleCount) {
        // kept odd so the selected row is the middle one, as the library does
        this.itemsVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paint.getTextSize() * 1.8f;
    }

    /** The item index shown `offset` rows from the middle, or -1 past the ends of a flat wheel. */
    private int indexAt(int offset) {
        int n = count();
        if (n == 0) return -1;
        int i = currentItem + offset;
        if (cyclic) return ((i % n) + n) % n;
        return i < 0 || i >= n ? -1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centreY = getHeight() / 2f;
        for (int offset = -itemsVisibleCount / 2; offset <= itemsVisibleCount / 2; offset++) {
            int index = indexAt(offset);
            if (index < 0) continue;
            // Rows are drawn flat with fixed centre and outer colours and no divider lines, while
            // the library bends the rows over a curved wheel and draws dividers around the centre
            // row.
            paint.setColor(offset == 0 ? Color.parseColor("#2A2A2A") : Color.parseColor("#A8A8A8"));
            float baseline = centreY + offset * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = count();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (n > 0) {
                    // dragging up brings the following rows to the middle
                    int item = downItem + Math.round((downY - event.getY()) / itemHeight());
                    // The row jumps with the finger and stops on release, while the library
                    // scrolls smoothly, flings on a fast release and eases to the nearest row.
                    currentItem = cyclic ? ((item % n) + n) % n : Math.max(0, Math.min(n - 1, item));
                    invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && onItemSelectedListener != null && n > 0) {
                    // Here the listener fires on release, while the library reports the selection
                    // once the settling scroll has stopped.
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
