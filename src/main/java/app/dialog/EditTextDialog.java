package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;

import app.databinding2.NickInputBinding;

import j.r_2;

/**
 * Edits one text value. The "hint", "value" and "label" arguments are shown in the layout.
 */
public final class EditTextDialog extends BindingDialogFragment<NickInputBinding> {

    public j.y.b.l<? super String, r_2> onResult;

    public EditTextDialog(j.y.c.f marker) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_text;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // A missing bundle or key binds null, so the layout must accept null text.
        Bundle args = this.k;
        String hint = args != null ? args.getString("hint") : null;
        args = this.k;
        String value = args != null ? args.getString("value") : null;
        args = this.k;
        String subtext = args != null ? args.getString("label") : null;

        this.getBinding().setViewModel(this);
        this.getBinding().setHint(hint);
        this.getBinding().setNickText(value);
        this.getBinding().setSubText(subtext);
        // Fixed "cancel" and "confirm" labels, passed through the code and nickHint binding slots.
        this.getBinding().setCode("取消");
        this.getBinding().setNickHint("确认");
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void N() {
        super.N();
    }

}
