/*
 * Profile form fragment that prefills fields from an optional WechatInfo, keeps the binding's
 * checked flag in step with isFormValid, and reacts to UserViewModel's token result. The picker
 * and input listeners in this package write into the binding and call isFormValid after each
 * change, so the flag follows every edit. A successful token result opens MainActivity and
 * finishes the host activity, while a failed one shows the error in a toast. Both view models come
 * from the activity's ViewModelStore, so they are shared with other fragments of that activity.
 */
package app.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.UserInfoData;
import com.pellavex.dralafen.network.WechatInfo;
import com.pellavex.dralafen.ui.MainActivity;

import app.base.PickerFragment;
import app.data.ApiRepository;
import app.databinding2.EditFormBaseBinding;
import app.databinding2.ToolbarBinding;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.ui.viewmodel.UserViewModel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileEditFragment extends PickerFragment<EditFormBaseBinding> {
    public final Lazy<MessageViewModel> loginViewModel;
    public final Lazy<UserViewModel> userViewModel;
    /**
     * phone, verifyCode and verifyNo behave like late-initialised values: their getters throw an
     * UninitializedPropertyAccessException while the field is still null, so each must be assigned
     * before it is read.
     */
    public String phone;
    public String verifyCode;
    public String verifyNo;
    /**
     * Optional prefill source read once in initViews; assigning it later does not update the form.
     */
    public WechatInfo wechatInfo;

    public ProfileEditFragment() {
        // Both view models are resolved lazily from the activity's ViewModelStore.
        final class LoginViewModelInitializer extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {
            @Override
            public MessageViewModel invoke() {
                ViewModelStoreOwner owner = ProfileEditFragment.this.requireActivity();
                MessageViewModelFactory factory = new MessageViewModelFactory();

                String canonicalName = MessageViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<MessageViewModel> modelClass = MessageViewModel.class;

                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                return new ViewModelProvider(owner, factory).get(key, modelClass);
            }

            public LoginViewModelInitializer() {
                super(0);
            }
        }
        // Same activity-scoped key as ViewModelProvider.get(Class), so this fragment shares
        // MessageViewModel with any other code in the activity that requests it by class.
        loginViewModel = LazyKt.lazy(new LoginViewModelInitializer());
        final class UserViewModelInitializer extends Lambda<UserViewModel> implements Function0<UserViewModel> {
            @Override
            public UserViewModel invoke() {
                ViewModelStoreOwner owner = ProfileEditFragment.this.requireActivity();
                // UserViewModel is built through a UserViewModelFactory over the ApiRepository
                // instance, but only when the store holds no UserViewModel yet.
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
    }

    /**
     * Requires the nick edit text and the binding's name, address, phone and email values to be
     * non-empty; TextUtils.isEmpty treats null and "" alike, so an unset value fails. Example:
     * everything set but email null returns false.
     */
    public final boolean isFormValid() {
        AppCompatEditText appCompatEditText = getBinding().nick;
        Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "mBinding.nick");
        return !TextUtils.isEmpty(String.valueOf(appCompatEditText.getText())) && !TextUtils.isEmpty(getBinding().nameValue) && !TextUtils.isEmpty(getBinding().addressValue) && !TextUtils.isEmpty(getBinding().phoneValue) && !TextUtils.isEmpty(getBinding().emailValue);
    }

    @Override // app.base.BaseBindingFragment
    public int getLayoutId() {
        return R.layout.fragment_profile_edit;
    }

    @Override // app.base.BaseBindingFragment
    public void releaseResources() {
    }

    /**
     * Throws instead of returning null, which turns a missing assignment into an immediate error
     * naming the property.
     */
    public final String getPhone() {
        String str = this.phone;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("phone");
            throw null;
        }
        return str;
    }

    public final String getVerifyCode() {
        String str = this.verifyCode;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyCode");
            throw null;
        }
        return str;
    }

    public final String getVerifyNo() {
        String str = this.verifyNo;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verifyNo");
            throw null;
        }
        return str;
    }

    @Override // app.base.BaseBindingFragment
    public void initViews(View view, Bundle bundle) {
        // Exposes this fragment to the layout through its category variable before the other
        // values are set.
        getBinding().setCategory(this);
        ToolbarBinding it = getBinding().actionBar;
        Intrinsics.checkExpressionValueIsNotNull(it, "mBinding.actionBar");
        it.setTitle("");
        getBinding().actionBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ProfileEditFragment profileEditFragment = ProfileEditFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                // Hides the soft keyboard first, then posts message 8 to the shared
                // MessageViewModel instead of finishing the activity as the login screen does.
                profileEditFragment.hideKeyboard(view);
                ProfileEditFragment.this.loginViewModel.getValue().sendMessage(8);
            }
        });
        if (this.wechatInfo != null) {
            EditFormBaseBinding binding = getBinding();
            WechatInfo wechatInfo2 = this.wechatInfo;
            UserInfoData userInfoData;
            String nickName;
            // Any missing link in wechatInfo, its user info or the nickname yields null, which is
            // stored as is.
            if (wechatInfo2 != null && (userInfoData = wechatInfo2.getUserInfoData()) != null) {
                nickName = userInfoData.getNickName();
            } else {
                nickName = null;
            }
            binding.setEmail(nickName);
            EditFormBaseBinding binding2 = getBinding();
            WechatInfo wechatInfo3 = this.wechatInfo;
            UserInfoData userInfoData2;
            String gender;
            // Sex code 1 selects the first label; 0, any other number, or absent user info selects
            // the second.
            if (wechatInfo3 != null && (userInfoData2 = wechatInfo3.getUserInfoData()) != null && 1 == userInfoData2.getSex()) {
                gender = "\u7537";
            } else {
                gender = "\u5973";
            }
            binding2.setName(gender);
        }
        // Runs after the prefill so the checked flag reflects the values just set; without it the
        // flag would keep whatever it held until the first edit.
        getBinding().setChecked(isFormValid());
        // Observed with the fragment as lifecycle owner, so results are delivered only while it is
        // at least started and the observer is removed when it is destroyed.
        this.userViewModel.getValue().getTokenResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                ResultData result = (ResultData) o;
                // An empty or null error means success: MainActivity is started and the current
                // activity is closed. getActivity() can be null once detached, in which case only the finish
                // is skipped.
                if (TextUtils.isEmpty(result.getError())) {
                    Intent intent = new Intent(ProfileEditFragment.this.getActivity(), MainActivity.class);
                    ProfileEditFragment.this.startActivity(intent);
                    Activity activity = ProfileEditFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // The error text is shown as given and the screen stays open.
                    Toast.makeText(ProfileEditFragment.this.getContext(), result.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
