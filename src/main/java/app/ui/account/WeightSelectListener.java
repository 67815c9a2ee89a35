/*
 * One-argument callback that appends " KG" to the selected value, stores it as the binding's
 * address value and refreshes the checked flag from isFormValid.
 */
package app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeightSelectListener extends Lambda<Unit> implements Function1<String, Unit> {
    public final ProfileEditFragment fragment;

    public WeightSelectListener(ProfileEditFragment profileEditFragment) {
        super(1);
        this.fragment = profileEditFragment;
    }

    @Override
    public Unit invoke(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
        // For example "65" is stored as "65 KG"; a null value throws above before the binding
        // changes.
        this.fragment.getBinding().setAddress(value + " KG");
        this.fragment.getBinding().setChecked(this.fragment.isFormValid());
        return Unit.INSTANCE;
    }
}
