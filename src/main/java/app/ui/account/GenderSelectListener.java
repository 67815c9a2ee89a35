/*
 * Two-argument callback that writes the selected string into the binding's name value and then
 * refreshes the checked flag from isFormValid.
 */
package app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenderSelectListener extends Lambda<Unit> implements Function2<Integer, String, Unit> {
    public final ProfileEditFragment fragment;

    public GenderSelectListener(ProfileEditFragment profileEditFragment) {
        super(2);
        this.fragment = profileEditFragment;
    }

    @Override
    public Unit invoke(Integer index, String value) {
        // The index is only unboxed, so a null index throws; its value is otherwise ignored and
        // only the string is stored.
        index.intValue();
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
        this.fragment.getBinding().setName(value);
        this.fragment.getBinding().setChecked(this.fragment.isFormValid());
        return Unit.INSTANCE;
    }
}
