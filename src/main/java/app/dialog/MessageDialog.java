/*
 * Generic message dialog that fills the title, message and button labels from its arguments and
 * binds itself as the layout's view model.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;

import app.databinding2.ProfileInfoBinding;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageDialog extends BindingDialogFragment<ProfileInfoBinding> {

    public int index = -1;

    /**
     * Resolved through MessageViewModelLazy on first use, with the model shared with the host
     * activity.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(new MessageViewModelLazy(this));

    public MessageDialog(DefaultConstructorMarker marker) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_commom;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        this.getBinding().setViewModel(this);
        Bundle args = getArguments();
        // True only when a message argument exists, so the layout knows whether body text is
        // present.
        this.getBinding().setSelected((args != null ? args.getString("message") : null) != null);
        ProfileInfoBinding binding = this.getBinding();
        args = getArguments();
        // The "title", "message", "negative" and "positive" arguments fill the slots of the same
        // names. A missing key binds null.
        binding.setTitle(args != null ? args.getString("title") : null);
        args = getArguments();
        binding = this.getBinding();
        binding.setMessage(args != null ? args.getString("message") : null);
        args = getArguments();
        binding = this.getBinding();
        binding.setNegativeText(args != null ? args.getString("negative") : null);
        args = getArguments();
        binding = this.getBinding();
        binding.setPositiveText(args != null ? args.getString("positive") : null);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
