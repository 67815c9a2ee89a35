package app.ui.account;

import j.r_2;
import j.y.b.l;

public final class WeightSelectListener extends j.y.c.j_2 implements l<String, r_2> {
    public final ProfileEditFragment fragment;

    public WeightSelectListener(ProfileEditFragment profileEditFragment) {
        super(1);
        this.fragment = profileEditFragment;
    }

    @Override
    public r_2 invoke(String str) {
        if (str == null) {
            j.y.c.i.g("value");
            throw null;
        }
        // The unit is appended before storing: "60" becomes "60 KG" in the address field. A null
        // value throws above.
        ProfileEditFragment.access$getMBinding$p(this.fragment).setAddress(str + " KG");
        ProfileEditFragment.access$getMBinding$p(this.fragment).setChecked(this.fragment.isFormValid());
        return r_2.a;
    }
}
