/*
 * Supplies the captcha view model for CaptchaDialog's lazy delegate, built by
 * CaptchaViewModelFactory with the dialog and the shared ApiRepository instance.
 */
package app.dialog;

import app.data.ApiRepository;
import app.ui.viewmodel.CaptchaViewModel;
import app.ui.viewmodel.CaptchaViewModelFactory;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CaptchaViewModelLazy extends Lambda<CaptchaViewModel> implements Function0<CaptchaViewModel> {
    public CaptchaViewModelLazy(CaptchaDialog owner) {
        super(0);
        this.owner = owner;
    }

    public final CaptchaDialog owner;

    @Override
    public CaptchaViewModel invoke() {
        CaptchaViewModelFactory vmFactory = new CaptchaViewModelFactory(owner, ApiRepository.getInstance());
        // Keyed to the host activity, so every caller in that activity gets the same model.
        // requireActivity throws if the dialog is not attached when the model is first read.
        return new ViewModelProvider(owner.requireActivity(), vmFactory).get(CaptchaViewModel.class);
    }
}
