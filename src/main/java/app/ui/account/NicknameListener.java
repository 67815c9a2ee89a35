/*
 * One-argument callback that copies the entered string unchanged into the binding's email value,
 * then recomputes the checked flag so the form state follows each change.
 */
package app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NicknameListener extends Lambda<Unit> implements Function1<String, Unit> {
    public final ProfileEditFragment fragment;

    public NicknameListener(ProfileEditFragment profileEditFragment) {
        super(1);
        this.fragment = profileEditFragment;
    }

    @Override
    public Unit invoke(String value) {
        // Null input throws before either binding value changes.
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
        this.fragment.getBinding().setEmail(value);
        this.fragment.getBinding().setChecked(this.fragment.isFormValid());
        return Unit.INSTANCE;
    }
}
