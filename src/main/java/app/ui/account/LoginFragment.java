package app.ui.account;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;

import app.base.BaseBindingFragment;
import app.databinding2.HeaderBinding;
import app.databinding2.ToolbarBinding;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Login screen. Its only own behaviour is a close button that finishes the host activity, plus
 * access to the MessageViewModel shared with the other account screens.
 */
public final class LoginFragment extends BaseBindingFragment<HeaderBinding> {

    public final Lazy<MessageViewModel> loginViewModel;

    public LoginFragment() {
        // Resolves the activity-scoped MessageViewModel lazily from the activity's ViewModelStore.
        final class LoginViewModelInitializer extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {
            @Override
            public MessageViewModel invoke() {
                return new ViewModelProvider(LoginFragment.this.requireActivity(), new MessageViewModelFactory()).get(MessageViewModel.class);
            }

            public LoginViewModelInitializer() {
                super(0);
            }
        }
        loginViewModel = LazyKt.lazy(new LoginViewModelInitializer());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override // app.base.BaseBindingFragment
    public void initViews(View view, Bundle bundle) {
        getBinding().setItem(this);

        ToolbarBinding it = getBinding().host;
        Intrinsics.checkExpressionValueIsNotNull(it, "mBinding.actionBar");
        it.setTitle("");

        // The back button shows a close icon and finishes the whole activity rather than leaving
        // only this fragment.
        getBinding().host.backButton.setImageResource(R.drawable.close);
        getBinding().host.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LoginFragment.this.requireActivity().finish();
            }
        });
    }

    @Override // app.base.BaseBindingFragment
    public void releaseResources() {
    }

}
