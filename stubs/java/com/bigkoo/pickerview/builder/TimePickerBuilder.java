// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder (Android-PickerView 4.1.9, not
// served here): only the options the app sets; build() gives the TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Holds the picker options as public fields of the builder itself and hands the builder to
 * TimePickerView, whereas the library keeps them in a separate PickerOptions object.
 */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public int itemsVisibleCount = 7;
    public int bgColorTitle = 0xFFF5F5F5;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeContent = 18;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        this.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        this.bgColorTitle = color;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        this.textContentConfirm = text;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        this.textContentCancel = text;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.textColorConfirm = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.textColorCancel = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        this.textSizeContent = size;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
