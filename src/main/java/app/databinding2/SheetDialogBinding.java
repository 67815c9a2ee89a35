/*
 * Binds a four-view bottom-sheet layout to a ShareDialog. The first two option rows report a
 * choice through the dialog's callback and then dismiss it, and the third row hides the sheet
 * through its BottomSheetBehavior. The constructor maps the views, tags the root and calls
 * invalidateAll. setViewModel sets dirty bit 1 and invalidateAll sets bit 2, each requesting a
 * rebind. executeBindings then consumes the bits under the lock and attaches the three listeners,
 * or clears them when no dialog is bound.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dralafen.x1.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class SheetDialogBinding extends DialogBaseBinding {

    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Bit 1 means a new dialog was set and bit 2 means everything is invalid. invalidateAll
     * replaces the initial -1 with 2 in the constructor.
     */
    public long mDirtyFlags;
    @NonNull
    public final TextView firstOptionView;
    @NonNull
    public final TextView secondOptionView;
    @NonNull
    public final TextView thirdOptionView;

    public SheetDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Slot 0 is the scroll view and slots 1 to 3 are the three option rows; no includes or id
        // map are needed.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstOptionView = (TextView) bindings[1];
        this.firstOptionView.setTag(null);
        this.secondOptionView = (TextView) bindings[2];
        this.secondOptionView.setTag(null);
        this.thirdOptionView =(TextView) bindings[3];
        this.thirdOptionView.setTag(null);
        // Tagging the root with this binding lets the framework retrieve the binding from the view
        // later.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment wipes a pending bit 1, but bit 2 alone still passes the mask 3, so
            // the listeners are rebuilt anyway.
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
        // Only id 17 is accepted. The cast below throws ClassCastException for a value that is not
        // a ShareDialog, while null passes and clears the listeners.
        if (17 != variableId) {
            return false;
        }
        setViewModel((ShareDialog) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ShareDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR preserves a pending invalidate bit.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under the lock lets a concurrent setViewModel leave its bit for
            // the next pass instead of losing it.
            this.mDirtyFlags = 0;
        }
        ShareDialog sharePageDialog = this.viewModel;
        FirstOptionClickListener firstOptionClickListener = null;
        // For example, construction leaves 2 and a later setViewModel adds 1, giving 3 & 3 = 3.
        // Any nonzero result rewires all three rows.
        long changedFlags = dirtyFlags & 3;
        SecondOptionClickListener secondOptionClickListener;
        CollapseClickListener collapseClickListener;
        // When no dialog is bound, all three listeners remain null and the rows lose their click
        // handlers.
        if (changedFlags != 0 && sharePageDialog != null) {
            // The listeners are created lazily, cached in fields and reused; only their viewModel
            // reference changes between passes.
            collapseClickListener = this.collapseListener;
            if (collapseClickListener == null) {
                collapseClickListener = new CollapseClickListener();
                this.collapseListener = collapseClickListener;
            }
            collapseClickListener.viewModel = sharePageDialog;
            firstOptionClickListener = this.firstOptionListener;
            if (firstOptionClickListener == null) {
                firstOptionClickListener = new FirstOptionClickListener();
                this.firstOptionListener = firstOptionClickListener;
            }
            firstOptionClickListener.viewModel = sharePageDialog;
            secondOptionClickListener = this.secondOptionListener;
            if (secondOptionClickListener == null) {
                secondOptionClickListener = new SecondOptionClickListener();
                this.secondOptionListener = secondOptionClickListener;
            }
            secondOptionClickListener.viewModel = sharePageDialog;
        } else {
            collapseClickListener = null;
            secondOptionClickListener = null;
        }

        if (changedFlags != 0) {
            this.firstOptionView.setOnClickListener(firstOptionClickListener);
            this.secondOptionView.setOnClickListener(secondOptionClickListener);
            this.thirdOptionView.setOnClickListener(collapseClickListener);
        }
    }

    /**
     * These fields cache the listener objects across executeBindings passes.
     */
    public FirstOptionClickListener firstOptionListener;
    public SecondOptionClickListener secondOptionListener;
    public CollapseClickListener collapseListener;

    public static class CollapseClickListener implements View.OnClickListener {
        public ShareDialog viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // A null behavior raises Kotlin's uninitialized-property exception naming mBehavior;
            // throw null only closes the branch for the compiler.
            BottomSheetBehavior<View> behavior = this.viewModel.behavior;
            if (behavior == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBehavior");
                throw null;
            }

            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    public static class FirstOptionClickListener implements View.OnClickListener {
        public ShareDialog viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // The callback is optional. When it is null the click still dismisses the dialog
            // without reporting anything.
            Function1 callback = this.viewModel.callback;
            if (callback != null) {

                // The first row reports choice 0; the returned Unit is not used.
                Unit result = (Unit) callback.invoke(0);
            }
            // Dismiss always runs after the callback, so the callback sees the dialog still open.
            this.viewModel.dismiss();
        }
    }

    public static class SecondOptionClickListener implements View.OnClickListener {
        public ShareDialog viewModel;

        @Override
        public void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Function1 callback = this.viewModel.callback;

            if (callback != null) {

                // The second row reports choice 1; the third row reports nothing and only hides
                // the sheet.
                Unit result = (Unit) callback.invoke(1);
            }
            this.viewModel.dismiss();
        }
    }
}
