package app.ui.account;

import j.r_2;
import j.y.b.l;

/**
 * Nickname input callback. It writes the text to the email binding field and refreshes the checked
 * state; null input throws.
 */
public final class NicknameListener extends j.y.c.j_2 implements l<String, r_2> {
    public final ProfileEditFragment fragment;

    public NicknameListener(ProfileEditFragment profileEditFragment) {
        super(1);
        this.fragment = profileEditFragment;
    }

    @Override
    public r_2 invoke(String str) {
        if (str == null) {
            j.y.c.i.g("value");
            throw null;
        }
        ProfileEditFragment.access$getMBinding$p(this.fragment).setEmail(str);
        ProfileEditFragment.access$getMBinding$p(this.fragment).setChecked(this.fragment.isFormValid());
        return r_2.a;
    }
}
