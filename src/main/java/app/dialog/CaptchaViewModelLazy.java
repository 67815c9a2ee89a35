package app.dialog;

import app.data.ApiRepository;
import app.ui.viewmodel.CaptchaViewModel;
import app.ui.viewmodel.CaptchaViewModelFactory;

import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.w;
import n.m.y;

/**
 * Returns the CaptchaViewModel kept in the owner's store. The factory is given the dialog and
 * ApiRepository.getInstance().
 */
public final class CaptchaViewModelLazy extends j.y.c.j_2 implements j.y.b.a<CaptchaViewModel> {
    public CaptchaViewModelLazy(CaptchaDialog owner) {
        super(0);
        this.owner = owner;
    }

    public final CaptchaDialog owner;

    @Override
    public CaptchaViewModel invoke() {
        c0 ownerProducer = owner.i0();
        // A factory is built on every call, even when a stored instance ends up being reused.
        CaptchaViewModelFactory vmFactory = new CaptchaViewModelFactory(owner, ApiRepository.getInstance());
        b0 store = ownerProducer.j();
        String canonicalName = CaptchaViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key could be built.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class viewModelClass = CaptchaViewModel.class;
        // Same key format as the androidx ViewModelProvider default, so other providers on this
        // store share the instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
        Object viewModel = store.a.get(key);
        // An entry of the right class is returned as is. Anything else under the key is replaced.
        if (viewModelClass.isInstance(viewModel)) {
            if ((Object) vmFactory instanceof a0) {
                // the stored instance is reused unchanged
            }
        } else {
            viewModel = (Object) vmFactory instanceof y ? (w)((y)(Object) vmFactory).a(key, CaptchaViewModel.class) : (w)vmFactory.a(CaptchaViewModel.class);
            w previous = (w)store.a.put(key, (w)viewModel);
            if (previous != null) {
                previous.b();
            }
        }
        return (CaptchaViewModel)viewModel;
    }
}
