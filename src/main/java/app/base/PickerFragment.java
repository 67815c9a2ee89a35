/*
 * Base fragment that offers ready-made pickers for profile fields: a gender sheet, a date wheel
 * picker, and text dialogs for height, weight and nickname. Each show method first hides the
 * keyboard for the given view and then builds its picker. It hands the caller's Kotlin function
 * over as the result callback and shows the picker. Sheets and dialogs are shown through the child
 * fragment manager, each under its own tag.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dialog.EditTextDialog;
import app.dialog.GenderPickerSheet;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 基础选择选择器Fragment
 *
 */
public abstract class PickerFragment<VB extends ViewDataBinding> extends BaseBindingFragment<VB> {

    /**
     * 弹出性别选择器
     */
    public final void showGenderPicker(@NotNull View view, @NotNull final Function2<? super Integer, ? super String, Unit> callback) {
        hideKeyboard(view);

        final GenderPickerSheet sheet =  new GenderPickerSheet(null);
        // The caller's function is set on the sheet before show; it receives an Integer and a
        // String from the sheet.
        sheet.onSelected = callback;
        sheet.show(this.getChildFragmentManager(), "Gender");
    }

    /**
     * 弹出日期选择器
     *
     * @param view     视图
     * @param callback 选择回调
     */
    public final void showDatePicker(@NotNull View view, @NotNull final Function2<? super Date, ? super View, Unit> callback) {
        hideKeyboard(view);
        Context activity = this.requireContext();
        // DatePickerCallback drops the picker's view argument and passes null as the callback's
        // second parameter.
        DatePickerCallback listener = new DatePickerCallback(callback);
        String title = "确认";

        TimePickerBuilder options = new TimePickerBuilder(activity, listener);
        // Presentation settings only: five visible rows, a white title bar, submit and cancel
        // labels with their colours, and a content text size of 20.
        options.setItemVisibleCount(5);
        options.setTitleBgColor(Color.parseColor("#FFFFFF"));
        options.setSubmitText(title);
        options.setCancelText("取消");
        options.setSubmitColor(Color.parseColor("#0F23DE"));
        options.setCancelColor(Color.parseColor("#858585"));
        options.setContentTextSize(20);

        // A new picker is built and shown on each call; no reference to it is kept once the method
        // returns.
        TimePickerView pickerView = options.build();
        pickerView.show();
    }


    /**
     * 弹出文本编辑器Dialog
     *
     * @param view     视图
     * @param value    初始值
     * @param callback 回调
     */
    public final void showHeightPicker(@Nullable View view,
                                       @NotNull String value,
                                       @NotNull final Function1<? super String, Unit> callback) {

        // Here view may be null, unlike in showGenderPicker and showDatePicker; it is passed to
        // hideKeyboard unchanged.
        hideKeyboard(view);

        EditTextDialog dialog = new EditTextDialog(null);
        // The dialog gets its hint, starting value and unit label as arguments. The entered string
        // reaches callback through onResult.
        Bundle args = new Bundle();

        args.putString("hint", "身高");
        args.putString("value", value);
        args.putString("label", "厘米");
        dialog.setArguments(args);
        dialog.onResult = callback;
        dialog.show(this.getChildFragmentManager(), "Height");
    }

    /**
     * 弹出文本编辑器Dialog
     *
     * @param view     视图
     * @param value    初始值
     * @param callback 回调
     */
    public final void showWeightPicker(@Nullable View view,
                                       @NotNull String value,
                                       @NotNull final Function1<? super String, Unit> callback) {

        hideKeyboard(view);

        EditTextDialog dialog = new EditTextDialog(null);
        Bundle args = new Bundle();

        // Uses the same argument keys as the height dialog with a weight hint and unit, under a
        // separate tag in the child fragment manager.
        args.putString("hint", "体重");
        args.putString("value", value);
        args.putString("label", "公斤");
        dialog.setArguments(args);
        dialog.onResult = callback;
        dialog.show(this.getChildFragmentManager(), "Weight");
    }


    /**
     * 弹出文本编辑器Dialog
     *
     * @param view     视图
     * @param value    初始值
     * @param callback 回调
     */
    public final void showNamePicker(@NotNull View view,
                                     @NotNull String value,
                                     @NotNull final Function1<? super String, Unit> callback) {

        hideKeyboard(view);

        EditTextDialog dialog = new EditTextDialog(null);
        Bundle args = new Bundle();

        args.putString("hint", "昵称");
        args.putString("value", value);
        // The label key is stored with a null value, so unlike height and weight this dialog is
        // given no unit.
        args.putString("label", null);
        dialog.setArguments(args);
        dialog.onResult = callback;
        dialog.show(this.getChildFragmentManager(), "Name");
    }



    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        // super.onDestroyView() runs first, then releaseResources().
        super.onDestroyView();
        releaseResources();
    }
}
