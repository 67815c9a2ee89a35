/*
 * Base for data-bound dialog fragments: a subclass supplies a layout id, a setupViews step and a
 * releaseResources step, and this class inflates the binding, styles the window and tears both
 * down. Control runs through onCreateView (title removed, animation set, binding stored),
 * onViewCreated (lifecycle owner set, then setupViews), onStart (window sized and made
 * transparent) and onDestroyView (coroutines cancelled, binding unbound, then releaseResources).
 * The fragment is also a coroutine scope on the main thread, so subclasses can launch work on
 * themselves that stops with the view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;

import androidx.fragment.app.DialogFragment;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.DataBindingUtil;

public abstract class BindingDialogFragment<VB extends ViewDataBinding> extends DialogFragment implements CoroutineScope {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Feature 1 is Window.FEATURE_NO_TITLE, and requestFeature must run before the
                // dialog's content is set, which is why this happens in onCreateView and not in
                // onStart.
                window.requestFeature(1);
            }

            if (window != null) {
                window.setWindowAnimations(R.style.DialogPushInOutAnimation);
            }
        }

        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…utId(), container, false)");
        this.binding = (VB)inflated;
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

        // Without a lifecycle owner, LiveData used in the layout's expressions would not update
        // the views.
        currentBinding.setLifecycleOwner(this);
        this.setupViews(view, savedInstanceState);
    }

    public abstract void setupViews(View view, Bundle savedInstanceState);

    public abstract void releaseResources();

    public abstract int getLayoutId();

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has assigned the
     * binding.
     */
    public final VB getBinding() {
        VB currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return currentBinding;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every coroutine started in this fragment's own scope, including work that
        // subclasses launch on the fragment.
        CoroutineScopeKt.cancel(this, null);
        VB currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }

        // Unbinding first stops updates to the destroyed views, while releaseResources still runs
        // with the binding reachable.
        currentBinding.unbind();
        this.releaseResources();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        WindowManager.LayoutParams attributes;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                attributes = window.getAttributes();

                // 80% of the screen width, wrapped height, centered
                if (attributes != null) {
                    Context context = this.requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    Resources resources = context.getResources();
                    Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                    // For example, a display 1080 pixels wide gives 1080 × 0.8 = 864 pixels, and
                    // the cast truncates any fraction.
                    attributes.width = (int)((float)resources.getDisplayMetrics().widthPixels * 0.8F);
                    attributes.height = -2;
                    attributes.gravity = 17;
                }
            } else {
                attributes = null;
            }
        } else {
            attributes = null;
        }

        Dialog currentDialog = this.getDialog();
        if (currentDialog != null) {
            Window currentWindow = currentDialog.getWindow();
            if (currentWindow != null) {
                // Color 0 is fully transparent, so only the layout's own background is drawn.
                currentWindow.setBackgroundDrawable(new ColorDrawable(0));

                // The attributes were changed in place above, and passing them back through
                // setAttributes makes the window apply the new size and gravity.
                currentWindow.setAttributes(attributes);
            }
        }
    }

    /**
     * Null until onCreateView, so read it through getBinding to get a clear error in place of a
     * NullPointerException.
     */
    public VB binding;

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }
}
