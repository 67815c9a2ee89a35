/*
 * Abstract data-binding base for the phone verification-code login layout. It holds the included
 * toolbar binding, the title, the send button, the phone and code inputs and a radio button, plus
 * six layout variables. A subclass implements the setters, which store them and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.ui.account.VerifyCodeFragment;

public abstract class PhoneLoginBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final RadioButton agreeBox;

    @NonNull
    public final AppCompatEditText codeInput;

    /**
     * Written by the setters; assigning these fields directly marks nothing dirty, so no view
     * updates.
     */
    public String mPhoneText;

    public String mCodeText;

    public Boolean mLoading;

    public VerifyCodeFragment mViewModel;

    public String mErrorText;

    public Boolean mCodeSent;

    public PhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar, TextView titleView, Button sendButton, AppCompatEditText phoneInput, RadioButton agreeBox, AppCompatEditText codeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // Registers the included toolbar as a contained binding of this one, so the toolbar's
        // rebind requests are handled through this parent.
        setContainedBinding(this.toolbar);
        this.titleView = titleView;
        this.sendButton = sendButton;
        this.phoneInput = phoneInput;
        this.agreeBox = agreeBox;
        this.codeInput = codeInput;
    }

    public abstract void setPhoneText(@Nullable String phoneText);

    public abstract void setCodeText(@Nullable String code);

    public abstract void setLoading(@Nullable Boolean loading);

    public abstract void setViewModel(@Nullable VerifyCodeFragment viewModel);

    public abstract void setErrorText(@Nullable String phoneText);

    public abstract void setCodeSent(@Nullable Boolean loading);
}
