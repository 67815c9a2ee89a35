/*
 * Single text-input dialog whose hint, initial text and sub-label come from the fragment
 * arguments, with the dialog itself exposed to the layout as its view model.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;

import app.databinding2.NickInputBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EditTextDialog extends BindingDialogFragment<NickInputBinding> {

    public Function1<? super String, Unit> onResult;

    public EditTextDialog(DefaultConstructorMarker marker) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_text;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // Arguments are read afresh for each key, and when there are no arguments or a key is
        // missing, the matching binding slot receives null.
        String hint = args != null ? args.getString("hint") : null;
        args = this.getArguments();
        String value = args != null ? args.getString("value") : null;
        args = this.getArguments();
        // The label argument is bound as the sub-text, not as the hint.
        String subtext = args != null ? args.getString("label") : null;

        this.getBinding().setViewModel(this);
        this.getBinding().setHint(hint);
        this.getBinding().setNickText(value);
        this.getBinding().setSubText(subtext);
        // Fixed "cancel" and "confirm" labels.
        this.getBinding().setCancelText("取消");
        this.getBinding().setConfirmText("确认");
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
