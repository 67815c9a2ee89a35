package app.ui.account;

import j.r_2;
import j.y.b.p_2;

/**
 * Gender picker callback. The index is ignored; only the picked label is written to the name
 * field.
 */
public final class GenderSelectListener extends j.y.c.j_2 implements p_2<Integer, String, r_2> {
    public final ProfileEditFragment fragment;

    public GenderSelectListener(ProfileEditFragment profileEditFragment) {
        super(2);
        this.fragment = profileEditFragment;
    }

    @Override
    public r_2 invoke(Integer index, String str) {
        // Unboxing throws if the index is null, even though its value is unused.
        index.intValue();
        if (str == null) {
            j.y.c.i.g("value");
            throw null;
        }
        ProfileEditFragment.access$getMBinding$p(this.fragment).setName(str);
        ProfileEditFragment.access$getMBinding$p(this.fragment).setChecked(this.fragment.isFormValid());
        return r_2.a;
    }
}
