package app.ui.account;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;

import app.base.BaseBindingFragment;
import app.databinding2.HeaderBinding;
import app.databinding2.ToolbarBinding;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;

import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.w;
import n.m.y;

/**
 * Login screen. Its only own behaviour is a close button that finishes the host activity, plus
 * access to the MessageViewModel shared with the other account screens.
 */
public final class LoginFragment extends BaseBindingFragment<HeaderBinding> {

    public final j.e loginViewModel;

    public LoginFragment() {
        // Resolves the activity-scoped MessageViewModel lazily from the activity's ViewModelStore.
        final class LoginViewModelInitializer extends j.y.c.j_2 implements j.y.b.a<MessageViewModel> {
            @Override
            public MessageViewModel invoke() {
                c0 owner = LoginFragment.this.i0();
                MessageViewModelFactory factory = new MessageViewModelFactory();

                b0 store = owner.j();
                String canonicalName = MessageViewModel.class.getCanonicalName();
                // getCanonicalName() returns null for local and anonymous classes, which leaves no
                // stable name to build the store key from.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<MessageViewModel> modelClass = MessageViewModel.class;
                // The key depends only on the class name, so every fragment reading the same
                // owner's store under this key gets the same MessageViewModel instance.
                String header = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                w viewModel = store.a.get(header);
                // An existing entry of the right type is reused; the factory is used only when the
                // slot is empty or holds another type.
                if (modelClass.isInstance(viewModel)) {
                    if ((Object) factory instanceof a0) {
                        a0 requeryFactory = (a0) (Object) factory;
                    }
                } else {
                    viewModel = (Object) factory instanceof y ? ((y) (Object) factory).a(header, MessageViewModel.class) : factory.a(MessageViewModel.class);
                    // The slot is overwritten, and b() is called on whatever it held before so the
                    // displaced object is not simply dropped.
                    w previous = store.a.put(header, viewModel);
                    if (previous != null) {
                        previous.b();
                    }
                }
                return (MessageViewModel) viewModel;
            }

            public LoginViewModelInitializer() {
                super(0);
            }
        }
        loginViewModel = d.h.a.a.j1.e.P2(new LoginViewModelInitializer());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override // app.base.BaseBindingFragment
    public void initViews(View view, Bundle bundle) {
        getBinding().setItem(this);

        ToolbarBinding it = getBinding().host;
        j.y.c.i.b(it, "mBinding.actionBar");
        it.setTitle("");

        // The back button shows a close icon and finishes the whole activity rather than leaving
        // only this fragment.
        getBinding().host.backButton.setImageResource(R.drawable.close);
        getBinding().host.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                LoginFragment.this.i0().finish();
            }
        });
    }

    @Override // app.base.BaseBindingFragment
    public void releaseResources() {
    }

    @Override
    public void N() {
        super.N();
    }
}
