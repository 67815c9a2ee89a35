/*
 * Concrete binding for the code login screen. Setters store a variable, set a dirty bit and
 * request a rebind. executeBindings applies only the views whose masks meet the pending bits, then
 * runs the included toolbar binding in the same pass. The bits are 0x2 view model, 0x4 errorText,
 * 0x8 loading, 0x10 phoneText, 0x20 codeSent, 0x40 codeText and 0x80 from invalidateAll, which
 * every mask contains. invalidateAll, hasPendingBindings and setLifecycleOwner each also reach the
 * toolbar.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui.account.VerifyCodeFragment;
import app.ui.account.VerifyLoginCoroutine;
import app.ui.viewmodel.CaptchaViewModel;
import app.ui.viewmodel.SendVerifyCodeCoroutine;
import app.util.SafeLaunch;

import com.dralafen.x1.R;

public class PhoneLoginBindingImpl extends PhoneLoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the root (slot 0) includes the action_bar layout, whose binding fills slot
        // 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"action_bar"}, new int[] {4}, new int[] {R.layout.action_bar});
        // phoneNum and verifyCode are found by id into slots 5 and 6, so their tags are not
        // cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneNum, 5);
        sViewsWithIds.put(R.id.verifyCode, 6);
    }
    @Nullable
    public SendCodeClickListener mViewModelSendCodeAndroidViewViewOnClickListener;
    @Nullable
    public LoginClickListener mViewModelLoginAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x80.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public PhoneLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PhoneLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 rootLayout, 1 titleView, 2 agreeBox, 3 sendButton, 4 toolbar, 5
        // phoneInput, 6 codeInput.
        super(bindingComponent, root, 1
            , (ToolbarBinding) bindings[4]
            , (TextView) bindings[1]
            , (Button) bindings[3]
            , (AppCompatEditText) bindings[5]
            , (RadioButton) bindings[2]
            , (AppCompatEditText) bindings[6]
            );
        this.titleView.setTag(null);
        this.sendButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreeBox.setTag(null);
        // Stores this binding on the root under the dataBinding id, so it can be found from the
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock; setters that run during the pass mark
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.account.VerifyCodeFragment viewModel = mViewModel;
        java.lang.String errorText = mErrorText;
        java.lang.Boolean codeSent = mCodeSent;
        java.lang.String phoneText = mPhoneText;
        java.lang.Boolean loading = mLoading;
        java.lang.String codeText = mCodeText;
        SendCodeClickListener viewModelSendCodeAndroidViewViewOnClickListener = null;
        boolean codeSentSendCodeVisibilityEn = false;
        LoginClickListener viewModelLoginAndroidViewViewOnClickListener = null;
        boolean loadingSendCodeVisibilityEna = false;

        if ((dirtyFlags & 0x82L) != 0) {
            if (viewModel != null) {
                // The listeners are built once and reused. A null view model leaves both locals
                // null, which removes the handlers from sendButton and agreeBox.
                viewModelSendCodeAndroidViewViewOnClickListener = (mViewModelSendCodeAndroidViewViewOnClickListener == null) ? (mViewModelSendCodeAndroidViewViewOnClickListener = new SendCodeClickListener()) : mViewModelSendCodeAndroidViewViewOnClickListener;
                viewModelSendCodeAndroidViewViewOnClickListener.value = viewModel;
                viewModelLoginAndroidViewViewOnClickListener = (mViewModelLoginAndroidViewViewOnClickListener == null) ? (mViewModelLoginAndroidViewViewOnClickListener = new LoginClickListener()) : mViewModelLoginAndroidViewViewOnClickListener;
                viewModelLoginAndroidViewViewOnClickListener.value = viewModel;
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // safeUnbox maps null to false. For example, loading true enables sendButton, while
            // null or false disables it; codeSent drives agreeBox's enabled state the same way.
            loadingSendCodeVisibilityEna = safeUnbox(loading);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            codeSentSendCodeVisibilityEn = safeUnbox(codeSent);
        }
        // The code applies phoneText to agreeBox's text, codeText to titleView and errorText to
        // sendButton's text.
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreeBox, phoneText);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.sendButton.setEnabled(loadingSendCodeVisibilityEna);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // sendButton gets the login listener and agreeBox gets the send-code listener.
            this.sendButton.setOnClickListener(viewModelLoginAndroidViewViewOnClickListener);
            this.agreeBox.setOnClickListener(viewModelSendCodeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, codeText);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.agreeBox.setEnabled(codeSentSendCodeVisibilityEn);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendButton, errorText);
        }
        // Runs the included toolbar's pending bindings now, so it updates in the same pass as this
        // layout.
        executeBindingsOn(toolbar);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        // The toolbar is invalidated too, so a full refresh also reaches its views.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this binding as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setErrorText(@Nullable java.lang.String ErrorText) {
        this.mErrorText = ErrorText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies variable id 31, the id setVariable routes here, then schedules the rebind.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable app.ui.account.VerifyCodeFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setCodeSent(@Nullable java.lang.Boolean CodeSent) {
        this.mCodeSent = CodeSent;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setPhoneText(@Nullable java.lang.String PhoneText) {
        this.mPhoneText = PhoneText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setCodeText(@Nullable java.lang.String CodeText) {
        this.mCodeText = CodeText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar binding observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    public static class SendCodeClickListener implements android.view.View.OnClickListener{
        public app.ui.account.VerifyCodeFragment value;

        @Override
        public void onClick(android.view.View arg0) {
            app.ui.account.VerifyCodeFragment fragment = value;
            // Resolves the captcha view model and the current phoneInput text at click time. After
            // SafeLaunch.launch returns, the fragment's countdown handler is sent its countdown
            // message.
            CaptchaViewModel captchaViewModel = (CaptchaViewModel) fragment.smsViewModel.getValue();
            AppCompatEditText phoneNum = ((PhoneLoginBinding) fragment.getBinding()).phoneInput;
            String phone = String.valueOf(phoneNum.getText());
            // Requests a code for the entered number, then signals the fragment's handler
            SafeLaunch.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(captchaViewModel), new SendVerifyCodeCoroutine(captchaViewModel, phone));
            ((VerifyCodeFragment.CountdownHandler) fragment.countdownHandler.getValue()).sendEmptyMessage(((VerifyCodeFragment.CountdownHandler) fragment.countdownHandler.getValue()).countdownMessage);
        }
    }
    public static class LoginClickListener implements android.view.View.OnClickListener{
        public app.ui.account.VerifyCodeFragment value;

        @Override
        public void onClick(android.view.View arg0) {
            app.ui.account.VerifyCodeFragment fragment = value;
            // Hides the keyboard using the clicked view, then launches the login coroutine with
            // the fragment itself as the scope; the cast throws ClassCastException if the fragment
            // is not a CoroutineScope.
            fragment.hideKeyboard(arg0);
            SafeLaunch.launch((kotlinx.coroutines.CoroutineScope) fragment, new VerifyLoginCoroutine(fragment));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than 31, 17, 20, 30, 32 and 4; a value of the wrong type
        // throws ClassCastException.
        if (31 == variableId) {
            setErrorText((java.lang.String) variable);
        } else if (17 == variableId) {
            setViewModel((app.ui.account.VerifyCodeFragment) variable);
        } else if (20 == variableId) {
            setLoading((java.lang.Boolean) variable);
        } else if (30 == variableId) {
            setCodeSent((java.lang.Boolean) variable);
        } else if (32 == variableId) {
            setPhoneText((java.lang.String) variable);
        } else if (4 == variableId) {
            setCodeText((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so none of them triggers a rebind.
        return false;
    }
}
