package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.dialog.EditTextDialog;
import app.dialog.GenderPickerSheet;

import j.r_2;
import j.y.b.l;
import j.y.b.p_2;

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
    public final void showGenderPicker(@NotNull View view, @NotNull final p_2<? super Integer, ? super String, r_2> callback) {
        hideKeyboard(view);

        final GenderPickerSheet sheet =  new GenderPickerSheet(null);
        // The callback is attached before z0 so the sheet has it for any selection.
        sheet.onSelected = callback;
        sheet.z0(this.k(), "Gender");
    }

    /**
     * 弹出日期选择器
     *
     * @param view     视图
     * @param callback 选择回调
     */
    public final void showDatePicker(@NotNull View view, @NotNull final p_2<? super Date, ? super View, r_2> callback) {
        hideKeyboard(view);
        Context activity = this.j0();
        // The callback receives the picked date and null, never the picker view.
        DatePickerCallback listener = new DatePickerCallback(callback);
        String title = "确认";

        // Every option is set before the picker view is built from them.
        d.d.a.g.a options = new d.d.a.g.a(2);
        options.B = activity;
        options.a = listener;
        options.W = 5;
        options.J = Color.parseColor("#FFFFFF");
        options.C = title;
        options.D = "取消";
        options.F = Color.parseColor("#0F23DE");
        options.G = Color.parseColor("#858585");
        options.M = 20;

        d.d.a.j.b pickerView = new d.d.a.j.f(options);
        // With j.S set the picker shows through dialog q, and nothing shows if q is null;
        // otherwise it is added to j.z unless d() returns true.
        if (pickerView.j.S) {
            Dialog dialog = pickerView.q;
            if (dialog != null) {
                dialog.show();
            }
        } else if (!pickerView.d()) {
            pickerView.o = true;
            ViewGroup rootView = pickerView.h;
            pickerView.j.z.addView(rootView);

            // The animation runs only when r is set; focus is requested either way.
            if (pickerView.r) {
                pickerView.g.startAnimation(pickerView.n);
            }
            pickerView.h.requestFocus();
        }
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
                                       @NotNull final l<? super String, r_2> callback) {

        hideKeyboard(view);

        // Height, weight and name dialogs differ only in the hint, label and tag; all read the
        // "hint", "value" and "label" arguments.
        EditTextDialog dialog = new EditTextDialog(null);
        Bundle args = new Bundle();

        args.putString("hint", "身高");
        args.putString("value", value);
        args.putString("label", "厘米");
        // Arguments are set and onResult assigned before z0, so the dialog has both from the
        // start.
        dialog.n0(args);
        dialog.onResult = callback;
        dialog.z0(this.k(), "Height");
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
                                       @NotNull final l<? super String, r_2> callback) {

        hideKeyboard(view);

        EditTextDialog dialog = new EditTextDialog(null);
        Bundle args = new Bundle();

        args.putString("hint", "体重");
        args.putString("value", value);
        args.putString("label", "公斤");
        dialog.n0(args);
        dialog.onResult = callback;
        dialog.z0(this.k(), "Weight");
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
                                     @NotNull final l<? super String, r_2> callback) {

        hideKeyboard(view);

        EditTextDialog dialog = new EditTextDialog(null);
        Bundle args = new Bundle();

        args.putString("hint", "昵称");
        args.putString("value", value);
        // Name has no unit, so the label argument is null.
        args.putString("label", null);
        dialog.n0(args);
        dialog.onResult = callback;
        dialog.z0(this.k(), "Name");
    }



    /**
     * 释放资源
     */
    @Override
    public void N() {
        // super.N() runs first, then releaseResources().
        super.N();
        releaseResources();
    }
}
