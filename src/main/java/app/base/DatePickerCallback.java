/*
 * Adapts a picker's time-selection event to a Kotlin two-argument function, calling it with the
 * chosen Date and null in place of the picker's view.
 */
package app.base;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DatePickerCallback implements OnTimeSelectListener {
    public final Function2 callback;

    @Override
    public final void onTimeSelect(Date date, View view) {
        Intrinsics.checkExpressionValueIsNotNull(this.callback.invoke(date, (Object) null), "invoke(...)");
    }


    public DatePickerCallback(Function2 callback) {
        this.callback = callback;
    }
}
