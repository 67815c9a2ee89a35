package app.ui.account;

import android.view.View;

import app.databinding2.EditFormBaseBinding;
import app.util.DateUtils;

import j.r_2;
import j.y.b.p_2;

import java.util.Date;

/**
 * Date picker callback. It stores the formatted date in the nickname binding field and refreshes
 * the checked state.
 */
public final class DateChangeListener extends j.y.c.j_2 implements p_2<Date, View, r_2> {
    public final ProfileEditFragment fragment;

    public DateChangeListener(ProfileEditFragment profileEditFragment) {
        super(2);
        this.fragment = profileEditFragment;
    }

    @Override
    public r_2 invoke(Date date, View view) {
        EditFormBaseBinding binding = ProfileEditFragment.access$getMBinding$p(this.fragment);
        Long valueOf = date == null ? null : date.getTime();
        // A null date has no time to format, so it throws instead of clearing the field.
        if (valueOf == null) {
            j.y.c.i.f();
            throw null;
        }
        binding.setNickname(DateUtils.formatDate(valueOf));
        ProfileEditFragment.access$getMBinding$p(this.fragment).setChecked(this.fragment.isFormValid());
        return r_2.a;
    }
}
