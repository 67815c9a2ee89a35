// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.1.9, not served
// here): only the members the app calls. Like the library's default (year, month, day) picker it
// lays a panel over the activity's decor view: a title bar with cancel and submit, and three
// WheelViews starting on today; submit hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView {
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private final TimePickerBuilder options;
    private final FrameLayout rootView;
    private final WheelView year, month, day;
    private boolean showing;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Activity activity = (Activity) options.context;
        rootView = new FrameLayout(activity);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = button(activity, options.textContentCancel, options.textColorCancel);
        TextView submit = button(activity, options.textContentConfirm, options.textColorConfirm);
        View gap = new View(activity);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        panel.addView(bar);
        LinearLayout wheels = new LinearLayout(activity);
        Calendar today = Calendar.getInstance();
        year = wheel(activity, wheels, START_YEAR, END_YEAR, today.get(Calendar.YEAR));
        month = wheel(activity, wheels, 1, 12, today.get(Calendar.MONTH) + 1);
        day = wheel(activity, wheels, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        year.setOnItemSelectedListener(index -> updateDays());
        month.setOnItemSelectedListener(index -> updateDays());
        panel.addView(wheels);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (options.timeSelectListener != null) {
                options.timeSelectListener.onTimeSelect(new GregorianCalendar(START_YEAR + year.getCurrentItem(),
                        month.getCurrentItem(), 1 + day.getCurrentItem()).getTime(), v);
            }
            dismiss();
        });
    }

    private static TextView button(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(40, 24, 40, 24);
        return view;
    }

    private WheelView wheel(Activity activity, LinearLayout parent, int from, int to, int value) {
        WheelView wheel = new WheelView(activity);
        wheel.setCyclic(false);
        wheel.setTextSize(options.textSizeContent);
        wheel.setItemsVisibleCount(options.itemsVisibleCount);
        wheel.setAdapter(new Numbers(from, to));
        wheel.setCurrentItem(value - from);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** The day wheel follows the length of the chosen month. */
    private void updateDays() {
        int days = new GregorianCalendar(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setCurrentItem(Math.min(day.getCurrentItem(), days - 1));
        day.setAdapter(new Numbers(1, days));
    }

    public void show() {
        if (isShowing()) return;
        ViewGroup decorView = (ViewGroup) ((Activity) options.context).getWindow().getDecorView();
        // The overlay appears at once, while the library animates the panel in from the bottom.
        decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        // The view is removed at once, while the library first plays an exit animation and removes
        // it when that ends.
        if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
        showing = false;
    }

    private static final class Numbers implements WheelAdapter<Integer> {
        private final int from, to;

        Numbers(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override public int getItemsCount() { return to - from + 1; }

        @Override public Integer getItem(int index) { return from + index; }

        @Override public int indexOf(Integer o) { return o - from; }
    }
}
