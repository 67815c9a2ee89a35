/*
 * Abstract data-binding base for the nickname input dialog layout. It keeps the edit text
 * reference and six layout variables. A subclass implements the setters, which store them and
 * schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.dialog.EditTextDialog;

public abstract class NickInputBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText nickInput;

    public String mNickHint;

    public String mConfirmText;

    public String mCancelText;

    public String mSubText;

    public EditTextDialog mViewModel;

    public String mNickText;

    /**
     * Only nickInput is stored; inputLayout and lineView are accepted, but no field keeps them.
     */
    public NickInputBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout inputLayout, View lineView, AppCompatEditText nickInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nickInput = nickInput;
    }

    public abstract void setNickText(@Nullable String nickText);

    public abstract void setConfirmText(@Nullable String confirmText);

    /**
     * Stores into mNickHint, which the implementation applies as the edit text's hint.
     */
    public abstract void setHint(@Nullable String nickHint);

    public abstract void setCancelText(@Nullable String cancelText);

    public abstract void setSubText(@Nullable String subText);

    public abstract void setViewModel(@Nullable EditTextDialog viewModel);
}
