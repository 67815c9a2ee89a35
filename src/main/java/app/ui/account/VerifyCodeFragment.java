/*
 * Phone verification screen: the user enters a phone number and a code, and the binding's codeSent
 * and loading flags are recomputed from those inputs. Text watchers update the flags on each edit,
 * CountdownHandler ticks a one-second resend countdown that blocks resending through canSendCode,
 * and CaptchaViewModel's verifyNo stream keeps the latest code token in a field. UserViewModel's
 * token result then either opens MainActivity and finishes the activity or shows the error.
 * isBindMode chooses between two sets of labels, applied when the views are set up and whenever
 * visibility changes.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.ui.MainActivity;

import app.base.BaseBindingFragment;
import app.data.ApiRepository;
import app.databinding2.PhoneLoginBinding;
import app.databinding2.ToolbarBinding;
import app.ui.viewmodel.CaptchaViewModel;
import app.ui.viewmodel.CaptchaViewModelFactory;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UserViewModel;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VerifyCodeFragment extends BaseBindingFragment<PhoneLoginBinding> {
    /**
     * Cleared while the resend countdown runs and set again when it reaches zero; combined with a
     * valid phone number it drives the codeSent flag.
     */
    public boolean canSendCode = true;
    /**
     * Created on first access, so the Handler attaches to the Looper of the thread that first
     * reads it.
     */
    public final Lazy<CountdownHandler> countdownHandler;
    /**
     * Defaults to bind mode; updateButtonText reads it to choose labels, and nothing in this class
     * changes it.
     */
    public boolean isBindMode = true;
    public final Lazy<MessageViewModel> loginViewModel;
    public final Lazy<CaptchaViewModel> smsViewModel;
    /**
     * Holds the last verifyNo (the token of a sent code) delivered by CaptchaViewModel; it stays
     * empty until the first one arrives.
     */
    public String verifyNo = "";
    public final Lazy<UserViewModel> userViewModel;

    public VerifyCodeFragment() {
        // The view models are resolved lazily from the activity's ViewModelStore.
        final class LoginViewModelInitializer extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {
            @Override
            public MessageViewModel invoke() {
                ViewModelStoreOwner owner = VerifyCodeFragment.this.requireActivity();
                MessageViewModelFactory factory = new MessageViewModelFactory();

                String canonicalName = MessageViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<MessageViewModel> modelClass = MessageViewModel.class;

                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // Uses the default ViewModelProvider key for the class, so any code in the
                // activity that asks for MessageViewModel by class gets this instance.
                return new ViewModelProvider(owner, factory).get(key, modelClass);
            }

            public LoginViewModelInitializer() {
                super(0);
            }
        }
        // Each view model's initializer runs once, on the first getValue, and requireActivity
        // throws if the fragment is not attached by then.
        loginViewModel = LazyKt.lazy(new LoginViewModelInitializer());
        final class SmsViewModelInitializer extends Lambda<CaptchaViewModel> implements Function0<CaptchaViewModel> {
            @Override
            public CaptchaViewModel invoke() {
                ViewModelStoreOwner owner = VerifyCodeFragment.this.requireActivity();
                // Unlike the other factories this one is handed the fragment as well as the
                // repository; it is only used when the activity store has no CaptchaViewModel yet.
                CaptchaViewModelFactory factory = new CaptchaViewModelFactory(VerifyCodeFragment.this, ApiRepository.getInstance());

                String canonicalName = CaptchaViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<CaptchaViewModel> modelClass = CaptchaViewModel.class;

                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                return new ViewModelProvider(owner, factory).get(key, modelClass);
            }

            public SmsViewModelInitializer() {
                super(0);
            }
        }
        smsViewModel = LazyKt.lazy(new SmsViewModelInitializer());
        final class UserViewModelInitializer extends Lambda<UserViewModel> implements Function0<UserViewModel> {
            @Override
            public UserViewModel invoke() {
                ViewModelStoreOwner owner = VerifyCodeFragment.this.requireActivity();
                UserViewModelFactory factory = new UserViewModelFactory(ApiRepository.getInstance());

                String canonicalName = UserViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<UserViewModel> modelClass = UserViewModel.class;

                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                return new ViewModelProvider(owner, factory).get(key, modelClass);
            }

            public UserViewModelInitializer() {
                super(0);
            }
        }
        userViewModel = LazyKt.lazy(new UserViewModelInitializer());
        final class CountdownHandlerInitializer extends Lambda<CountdownHandler> implements Function0<CountdownHandler> {
            @Override
            public CountdownHandler invoke() {
                return new CountdownHandler(VerifyCodeFragment.this);
            }

            public CountdownHandlerInitializer() {
                super(0);
            }
        }
        countdownHandler = LazyKt.lazy(new CountdownHandlerInitializer());
    }

    /**
     * Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9: "13912345678"
     * matches, while "12912345678" and the 10-digit "1391234567" do not. A null string throws
     * instead of returning false, and the pattern is recompiled on every call.
     */
    public final boolean isPhoneValid(String str) {
        Pattern compile = Pattern.compile("^[1]([3-9])[0-9]{9}$");
        Intrinsics.checkExpressionValueIsNotNull(compile, "Pattern.compile(pattern)");
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "input");
            throw null;
        }
        return compile.matcher(str).matches();
    }

    /**
     * Both labels depend only on isBindMode, so repeated calls just reapply them and pick up a
     * changed mode.
     */
    public final void updateButtonText() {
        getBinding().setCodeText(this.isBindMode ? "绑定手机号" : "手机号登录");
        getBinding().setErrorText(this.isBindMode ? "绑定" : "登录");
    }

    @Override // app.base.BaseBindingFragment
    public int getLayoutId() {
        return R.layout.fragment_verify_code;
    }

    @Override // app.base.BaseBindingFragment
    public void releaseResources() {
    }

    /**
     * Refreshes the labels each time the fragment is shown or hidden; its argument is ignored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        updateButtonText();
    }

    // Counts down the resend delay of the verification code once per second.
    public static final class CountdownHandler extends Handler {
        /**
         * Message code this handler reacts to; other codes are passed to Handler and otherwise
         * ignored.
         */
        public final int countdownMessage = 234;
        /**
         * Seconds shown on the next tick; reset to 60 after it reaches 0.
         */
        public int remainingSeconds = 60;
        /**
         * Weak so a pending delayed message does not keep the fragment reachable; once it is
         * cleared, ticks do nothing and the countdown stops without reposting.
         */
        public final WeakReference<VerifyCodeFragment> fragmentRef;

        public CountdownHandler(VerifyCodeFragment verifyCodeFragment) {
            if (verifyCodeFragment == null) {
                Intrinsics.checkNotNullParameter(null, "fragment");
                throw null;
            }
            this.fragmentRef = new WeakReference<>(verifyCodeFragment);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (message == null) {
                Intrinsics.checkNotNullParameter(null, "msg");
                throw null;
            }
            super.handleMessage(message);
            VerifyCodeFragment verifyCodeFragment = this.fragmentRef.get();
            // Trace from 60: ticks show 60, 59, down to 1, each posting the next one a second
            // later; the tick that finds 0 restores the initial label, re-enables sending and
            // resets the count, so a full cycle spans 61 messages and about 60 seconds.
            if (message.what == this.countdownMessage && verifyCodeFragment != null) {
                if (this.remainingSeconds == 0) {
                    verifyCodeFragment.getBinding().setPhoneText("获取验证码");
                    verifyCodeFragment.canSendCode = true;
                    this.remainingSeconds = 60;
                } else {
                    verifyCodeFragment.canSendCode = false;
                    StringBuilder label = new StringBuilder("重 发 ");
                    label.append(this.remainingSeconds);
                    label.append('s');
                    verifyCodeFragment.getBinding().setPhoneText(label.toString());
                    this.remainingSeconds--;
                    // Reposting only here is what keeps the countdown going; the zero branch posts
                    // nothing, so the cycle ends until a new message is sent.
                    sendEmptyMessageDelayed(this.countdownMessage, 1000);
                }
                PhoneLoginBinding binding = verifyCodeFragment.getBinding();
                AppCompatEditText appCompatEditText = verifyCodeFragment.getBinding().phoneInput;
                Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "fragment.mBinding.phoneNum");
                // Recomputed on every tick so the codeSent flag turns back on at zero when the
                // phone number is still valid.
                binding.setCodeSent(verifyCodeFragment.isPhoneValid(String.valueOf(appCompatEditText.getText())) && verifyCodeFragment.canSendCode);
            }
        }
    }

    @Override // app.base.BaseBindingFragment
    public void initViews(View view, Bundle bundle) {
        // Exposes the fragment to the layout as its viewModel variable, then sets the labels
        // before the initial flags below.
        getBinding().setViewModel(this);
        updateButtonText();
        ToolbarBinding it = getBinding().toolbar;
        Intrinsics.checkExpressionValueIsNotNull(it, "mBinding.actionBar");
        it.setTitle("");
        getBinding().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                VerifyCodeFragment verifyCodeFragment = VerifyCodeFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                verifyCodeFragment.hideKeyboard(view);
                // Hides the keyboard and posts message 8 to the activity-shared MessageViewModel
                // rather than finishing anything directly.
                VerifyCodeFragment.this.loginViewModel.getValue().sendMessage(8);
            }
        });
        // Starting state: both flags off and the initial phoneText label until input arrives.
        getBinding().setCodeSent(Boolean.FALSE);
        getBinding().setLoading(Boolean.FALSE);
        getBinding().setPhoneText("获取验证码");
        getBinding().phoneInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // Example: a valid "13912345678" during a countdown gives codeSent false because
                // canSendCode is false; after the countdown it becomes true on the next edit or
                // tick.
                VerifyCodeFragment.this.getBinding().setCodeSent(Boolean.valueOf(VerifyCodeFragment.this.isPhoneValid(String.valueOf(editable)) && VerifyCodeFragment.this.canSendCode));
                VerifyCodeFragment.this.getBinding().setLoading(Boolean.valueOf(VerifyCodeFragment.this.isInputValid()));
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        getBinding().codeInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // The code field only affects the loading flag, since codeSent depends on the
                // phone number alone.
                VerifyCodeFragment.this.getBinding().setLoading(Boolean.valueOf(VerifyCodeFragment.this.isInputValid()));
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Each emitted verifyNo replaces the stored one; a null emission fails the not-null check
        // and throws instead of being stored.
        this.smsViewModel.getValue().verifyNo.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String token = (String) o;
                Intrinsics.checkExpressionValueIsNotNull(token, "it");
                VerifyCodeFragment.this.verifyNo = token;
            }
        });
        // Same handling as the profile screen: an empty or null error opens MainActivity and
        // finishes the host activity, otherwise the error appears in a short toast.
        this.userViewModel.getValue().getTokenResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ResultData result = (ResultData) o;
                if (TextUtils.isEmpty(result.getError())) {
                    Intent intent = new Intent(VerifyCodeFragment.this.getActivity(), MainActivity.class);
                    VerifyCodeFragment.this.startActivity(intent);
                    Activity activity = VerifyCodeFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    Toast.makeText(VerifyCodeFragment.this.getContext(), result.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only when the code field is non-empty and the phone field passes isPhoneValid; the
     * code's content and length are not checked. Example: code "1234" with the 10-digit phone
     * "1391234567" gives false.
     */
    public final boolean isInputValid() {
        AppCompatEditText appCompatEditText = getBinding().codeInput;
        Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "mBinding.verifyCode");
        if (!TextUtils.isEmpty(String.valueOf(appCompatEditText.getText()))) {
            AppCompatEditText appCompatEditText2 = getBinding().phoneInput;
            Intrinsics.checkExpressionValueIsNotNull(appCompatEditText2, "mBinding.phoneNum");
            if (isPhoneValid(String.valueOf(appCompatEditText2.getText()))) {
                return true;
            }
        }
        return false;
    }
}
