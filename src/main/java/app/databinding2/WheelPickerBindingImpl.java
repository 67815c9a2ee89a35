/*
 * Binds a picker layout with a wheel view and two text buttons to a GenderPickerSheet. The
 * constructor maps four views, with the wheel found by id, hands the texts and the wheel to the
 * base binding, and calls invalidateAll. setPickerItem and invalidateAll set dirty bits 1 and 2
 * and request a rebind. executeBindings then attaches a dismiss-only listener to the left text and
 * a confirm listener to the right text. The confirm listener reports the selected index and its
 * gender through onSelected before dismissing.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.GenderPickerSheet;
import com.contrarywind.view.WheelView;
import com.dralafen.x1.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public class WheelPickerBindingImpl extends WheelPickerBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;
    public ResetClickListener resetListener;
    public ViewModelClickListener confirmListener;
    public long mDirtyFlags;
    @NonNull
    public final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        // The wheel view carries no binding tag, so it is found by id and placed in slot 3.
        viewIdMap.put(R.id.wheelview, 3);
    }

    public WheelPickerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null, viewIdMap));
    }

    // The views are mapped once and handed to the base constructor
    private WheelPickerBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes leftText, slot 2 rightText and slot 3 the wheel. Slot 0, the root layout,
        // is kept in this class.
        super(dataBindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (WheelView) bindings[3]);
        this.mDirtyFlags = -1L;
        // The text views are stored in base-class fields, so their tags can only be cleared after
        // super has run.
        this.leftText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate bit; assigning it drops a pending bit 1, but mask 3 still
            // lets both listeners be rebuilt.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 17 is accepted. A value that is not a GenderPickerSheet throws
        // ClassCastException on the cast.
        if (17 != variableId) {
            return false;
        }
        setPickerItem((GenderPickerSheet) variable);
        return true;
    }

    @Override
    public void setPickerItem(@Nullable GenderPickerSheet pickerItem) {
        this.pickerItem = pickerItem;
        synchronized (this) {
            // OR keeps a pending invalidate bit alongside the new-item bit.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are taken and cleared under the lock, so a concurrent setPickerItem sets
            // bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        GenderPickerSheet genderPickerSheet = this.pickerItem;
        ResetClickListener resetClickListener = null;
        // For example, setPickerItem before the first pass leaves flags 2 | 1 = 3, and 3 & 3 = 3,
        // so both listeners are built against the new sheet.
        long changedFlags = dirtyFlags & 3;
        ViewModelClickListener confirmClickListener;
        // With no sheet bound, both listeners stay null and the two texts lose their click
        // handlers.
        if (changedFlags != 0 && genderPickerSheet != null) {
            // Each listener is created once and cached; each pass only replaces its viewModel
            // reference.
            resetClickListener = this.resetListener;
            if (resetClickListener == null) {
                resetClickListener = new ResetClickListener();
                this.resetListener = resetClickListener;
            }
            resetClickListener.viewModel = genderPickerSheet;
            confirmClickListener = this.confirmListener;
            if (confirmClickListener == null) {
                confirmClickListener = new ViewModelClickListener();
                this.confirmListener = confirmClickListener;
            }
            confirmClickListener.viewModel = genderPickerSheet;
        } else {
            confirmClickListener = null;
        }
        if (changedFlags != 0) {
            // leftText gets the listener that only dismisses, and rightText gets the confirm
            // listener.
            this.leftText.setOnClickListener(resetClickListener);
            this.rightText.setOnClickListener(confirmClickListener);
        }
    }

    public static class ViewModelClickListener implements View.OnClickListener {
        public GenderPickerSheet viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Function2 onSelected = this.viewModel.onSelected;
            if (onSelected != null) {
                // selectedIndex supplies both the reported index and the genders entry; for
                // example, index 1 passes 1 and genders[1]. The index must lie within genders, or
                // the array access throws before dismiss.
                onSelected.invoke(this.viewModel.selectedIndex, this.viewModel.genders[this.viewModel.selectedIndex]);
            }
            // Dismiss runs whether or not onSelected is set.
            this.viewModel.dismiss();
        }
    }

    public static class ResetClickListener implements View.OnClickListener {
        public GenderPickerSheet viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Nothing is reported to the sheet's onSelected; the picker simply closes.
            this.viewModel.dismiss();
        }
    }
}
