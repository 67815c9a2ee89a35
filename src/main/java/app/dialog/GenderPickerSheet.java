/*
 * Bottom sheet with a non-cyclic wheel of two gender options. Scrolling the wheel records the
 * chosen position in selectedIndex, and the sheet itself is exposed to the layout as the picker
 * item.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.dralafen.x1.R;

import app.databinding2.WheelPickerBinding;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GenderPickerSheet extends BindingSheetFragment<WheelPickerBinding> {

    public final String[] genders;
    public Function2<? super Integer, ? super String, Unit> onSelected;

    @Override
    public void releaseResources() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_gender_picker;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        this.getBinding().setPickerItem(this);
        ((WheelPickerBinding)this.getBinding()).wheelView.setCyclic(false);
        WheelView wheelView = ((WheelPickerBinding)this.getBinding()).wheelView;
        Intrinsics.checkExpressionValueIsNotNull(wheelView, "mBinding.wheelview");
        // Arrays.asList gives a fixed-size list view of the array, which the adapter reads by
        // position.
        wheelView.setAdapter(new WheelAdapter(Arrays.asList(this.genders)));
        ((WheelPickerBinding)this.getBinding()).wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index) {
                // Only the index is stored, and the label can be read back from genders at that
                // position.
                GenderPickerSheet.this.selectedIndex = index;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public GenderPickerSheet(DefaultConstructorMarker marker) {
        this.genders = new String[]{"男", "女"};
    }

    /**
     * Starts at 0, the first entry, which stays selected if the wheel is never scrolled.
     */
    public int selectedIndex;
}
