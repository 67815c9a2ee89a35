/*
 * Screen fragment built on BaseBindingFragment that inflates the login layout, binds itself into
 * it as the item, clears the toolbar title and turns the toolbar's back button into a close icon
 * that finishes the host activity. Its MessageViewModel is held lazily and resolved from the
 * activity's store on first access.
 */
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
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginFragment extends BaseBindingFragment<HeaderBinding> {

    /**
     * Resolved on the first getValue call; requireActivity throws if the fragment is not attached
     * at that moment, so it must not be read before attachment.
     */
    public final Lazy<MessageViewModel> loginViewModel;

    public LoginFragment() {
        // Resolves the activity-scoped MessageViewModel lazily from the activity's ViewModelStore.
        final class LoginViewModelInitializer extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {
            @Override
            public MessageViewModel invoke() {
                ViewModelStoreOwner owner = LoginFragment.this.requireActivity();
                MessageViewModelFactory factory = new MessageViewModelFactory();

                String canonicalName = MessageViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<MessageViewModel> modelClass = MessageViewModel.class;
                // The key matches the one ViewModelProvider.get(Class) builds, so any code in the
                // same activity asking for MessageViewModel by class receives this same instance;
                // the factory runs only when none is stored yet.
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                return new ViewModelProvider(owner, factory).get(key, modelClass);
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

        getBinding().host.backButton.setImageResource(R.drawable.close);
        getBinding().host.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Finishes the whole host activity rather than popping this fragment.
                LoginFragment.this.requireActivity().finish();
            }
        });
    }

    @Override // app.base.BaseBindingFragment
    public void releaseResources() {
    }

}
