/*
 * Picker callback bound to ProfileEditFragment: it formats the chosen Date's epoch milliseconds
 * with DateUtils.formatDate, stores the result as the binding's nickname value, then recomputes
 * the form's checked flag.
 */
package app.ui.account;

import android.view.View;

import app.databinding2.EditFormBaseBinding;
import app.util.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

public final class DateChangeListener extends Lambda<Unit> implements Function2<Date, View, Unit> {
    public final ProfileEditFragment fragment;

    public DateChangeListener(ProfileEditFragment profileEditFragment) {
        super(2);
        this.fragment = profileEditFragment;
    }

    @Override
    public Unit invoke(Date date, View view) {
        EditFormBaseBinding binding = this.fragment.getBinding();
        Long time = date == null ? null : date.getTime();
        // A null date leaves time null and ends in a NullPointerException, and the View argument
        // is never read.
        if (time == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        binding.setNickname(DateUtils.formatDate(time));
        this.fragment.getBinding().setChecked(this.fragment.isFormValid());
        return Unit.INSTANCE;
    }
}
