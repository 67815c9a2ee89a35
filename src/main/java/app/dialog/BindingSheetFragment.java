/*
 * Base for data-bound bottom sheets that follows the same inflate, bind, setupViews and unbind
 * sequence as the dialog base, but without window styling or a coroutine scope. Every sheet built
 * on it becomes non-cancelable once its views are set up.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;

public abstract class BindingSheetFragment<VB extends ViewDataBinding> extends BottomSheetDialogFragment {
    public abstract void setupViews(View view, Bundle savedInstanceState);

    public abstract void releaseResources();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…utId(), container, false)");
        this.binding = (VB) inflated;
        inflated = this.binding;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        View root = inflated.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        VB currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        currentBinding.setLifecycleOwner(this);
        this.setupViews(view, savedInstanceState);
        // This runs after setupViews, so a subclass cannot make the sheet cancelable there. Back
        // presses and taps outside no longer dismiss the sheet, so code must close it.
        setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VB currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        // Unbinding before releaseResources stops updates to the destroyed views while the binding
        // is still reachable from subclasses.
        currentBinding.unbind();
        this.releaseResources();
    }

    public abstract int getLayoutId();

    /**
     * Throws UninitializedPropertyAccessException if read before onCreateView.
     */
    public final VB getBinding() {
        VB currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return currentBinding;
    }

    /**
     * Assigned in onCreateView and still set after unbinding, until the next view is inflated.
     */
    public VB binding;
}
