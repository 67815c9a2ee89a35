package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.dralafen.x1.R;

import app.databinding2.WheelPickerBinding;

import j.r_2;
import j.y.b.p_2;

/**
 * Wheel picker over the fixed genders list. The chosen position is kept in selectedIndex.
 */
public final class GenderPickerSheet extends BindingSheetFragment<WheelPickerBinding> {

    public final String[] genders;
    public p_2<? super Integer, ? super String, r_2> onSelected;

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
        j.y.c.i.b(wheelView, "mBinding.wheelview");
        wheelView.setAdapter((d.f.a.a)(new WheelAdapter(d.h.a.a.j1.e.r4(this.genders))));
        ((WheelPickerBinding)this.getBinding()).wheelView.setOnItemSelectedListener(new d.f.c.b() {
            @Override
            public final void a(int index) {
                // Only the position is stored. Map it back through genders to get the text.
                GenderPickerSheet.this.selectedIndex = index;
            }
        });
    }

    @Override
    public void N() {
        super.N();
    }

    public GenderPickerSheet(j.y.c.f marker) {
        this.genders = new String[]{"男", "女"};
    }

    /**
     * Stays 0, the first entry, if the wheel never reports a selection.
     */
    public int selectedIndex;
}
