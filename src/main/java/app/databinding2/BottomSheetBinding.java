/*
 * Binds a four-view bottom-sheet layout to a PictureSelectorDialog and puts click listeners on its
 * three option rows. The constructor maps the views, tags the root with this binding and calls
 * invalidateAll. setViewModel and invalidateAll set dirty bits and request a rebind, and
 * executeBindings later consumes those bits to attach or clear the listeners. The first two
 * listeners store a pickMode on the dialog and open the image picker, and the third hides the
 * sheet through the dialog's BottomSheetBehavior.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.PermissionHelper;
import app.dialog.PictureSelectorDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dralafen.x1.R;
import kotlin.jvm.internal.Intrinsics;

public class BottomSheetBinding extends SheetBaseBinding {

    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Bit 1 means a new view model was set and bit 2 means everything is invalid. The -1 set in
     * the constructor is replaced by 2 when invalidateAll runs, before any rebind.
     */
    public long mDirtyFlags;
    @NonNull
    public final TextView firstOptionView;
    @NonNull
    public final TextView secondOptionView;
    @NonNull
    public final TextView thirdOptionView;

    public BottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four views are mapped with no included layouts and no id map: slot 0 is the scroll view
        // and slots 1 to 3 are the option rows in layout order.
        Object[] bindings =  ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstOptionView = (TextView) bindings[1];
        this.firstOptionView.setTag(null);
        this.secondOptionView = (TextView) bindings[2];
        this.secondOptionView.setTag(null);
        this.thirdOptionView =(TextView) bindings[3];
        this.thirdOptionView.setTag(null);
        // Tagging the root with this binding lets the data-binding framework find the binding
        // again from the view.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped. Bit 2 alone still
            // passes the mask 3 in executeBindings, so the listeners are rewired anyway.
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
        // Only variable id 17 is handled. Any other id returns false, which tells the caller this
        // layout does not take that variable.
        if (17 != variableId) {
            return false;
        }
        // A null value passes the cast and clears the listeners on the next rebind. A value of any
        // other type throws ClassCastException.
        setViewModel((PictureSelectorDialog) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable PictureSelectorDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending invalidate bit, so both kinds of change survive until the next
            // executeBindings.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a setViewModel that races with
            // this pass sets fresh bits for the next rebind instead of being lost.
            this.mDirtyFlags = 0;
        }
        PictureSelectorDialog pictureSelectorDialog = this.viewModel;
        ModeTwoClickListener modeTwoClickListener = null;
        // Mask 3 covers both bits. For example, flags 2 right after construction give 2 & 3 = 2,
        // so the rows are rewired even if no view model was ever set.
        long changedFlags = dirtyFlags & 3;
        ModeOneClickListener modeOneClickListener;
        CollapseClickListener collapseClickListener;
        // With a null view model all three listeners stay null, and the assignments below remove
        // any click handling from the rows.
        if (changedFlags != 0 && pictureSelectorDialog != null) {
            // Each listener is created on first use and kept in a field. Later passes only swap
            // its viewModel reference.
            modeTwoClickListener = this.modeTwoListener;
            if (modeTwoClickListener == null) {
                modeTwoClickListener = new ModeTwoClickListener();
                this.modeTwoListener = modeTwoClickListener;
            }
            modeTwoClickListener.viewModel = pictureSelectorDialog;
            modeOneClickListener = this.modeOneListener;
            if (modeOneClickListener == null) {
                modeOneClickListener = new ModeOneClickListener();
                this.modeOneListener = modeOneClickListener;
            }
            modeOneClickListener.viewModel = pictureSelectorDialog;
            collapseClickListener = this.collapseListener;
            if (collapseClickListener == null) {
                collapseClickListener = new CollapseClickListener();
                this.collapseListener = collapseClickListener;
            }
            collapseClickListener.viewModel = pictureSelectorDialog;
        } else {
            modeOneClickListener = null;
            collapseClickListener = null;
        }
        if (changedFlags != 0) {
            // The first row gets the listener that sets pickMode 44 and the second row gets the
            // one that sets 33, so row order and class order differ.
            this.firstOptionView.setOnClickListener(modeTwoClickListener);
            this.secondOptionView.setOnClickListener(modeOneClickListener);
            this.thirdOptionView.setOnClickListener(collapseClickListener);
        }
    }

    public ModeTwoClickListener modeTwoListener;
    public ModeOneClickListener modeOneListener;
    public CollapseClickListener collapseListener;

    public static class CollapseClickListener implements View.OnClickListener {
        public PictureSelectorDialog viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // A null behavior raises Kotlin's uninitialized-property exception naming mBehavior
            // instead of reaching setState.
            BottomSheetBehavior<View> behavior = this.viewModel.behavior;
            if (behavior == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBehavior");
                // throw null is never reached after the throwing call, but it ends the branch for
                // the compiler.
                throw null;
            }

            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public static class ModeOneClickListener implements View.OnClickListener {
        public PictureSelectorDialog viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");

            // The mode is stored on the dialog before showImagePicker receives the dialog, so the
            // mode is already in place when the picker is shown.
            this.viewModel.pickMode = 33;
            PermissionHelper.showImagePicker(this.viewModel);
        }
    }

    public static class ModeTwoClickListener implements View.OnClickListener {
        public PictureSelectorDialog viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");

            this.viewModel.pickMode = 44;
            PermissionHelper.showImagePicker(this.viewModel);
        }
    }
}
