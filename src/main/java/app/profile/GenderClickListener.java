/*
 * Opens ProfileFragment's gender picker on click. When an option is chosen, it shows the option
 * text in the gender row and saves it as a code in saveProfile's third slot, with the other fields
 * null. The picker reports both an index and the option text, and only the text is used.
 */
package app.profile;

import android.text.TextUtils;
import android.view.View;

import app.base.PickerFragment;

import app.profile.ProfileFragment.UserInfoObserver;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

public final class GenderClickListener implements View.OnClickListener {
   public final UserInfoObserver holder;

   public GenderClickListener(UserInfoObserver holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      GenderClickListener.GenderSaveCallback callback = new GenderClickListener.GenderSaveCallback();
      PickerFragment pickerFragment = this.holder.profileFragment;
      Intrinsics.checkNotNullExpressionValue(view, "view");
      pickerFragment.showGenderPicker(view, (Function2)callback);
   }

   public final class GenderSaveCallback extends Lambda implements Function2 {
      @Override
      public final Object invoke(Object index, Object arg) {
         ((Number)index).intValue();
         String value = (String)arg;
         if (value == null) {
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
         } else {
            // The row is updated before the save is requested, so the display changes whatever
            // saveProfile then does.
            ProfileFragment.bindingOf(GenderClickListener.this.holder.profileFragment).genderRow.setSubtitle(value);
            String genderCode;
            // An exact match with the single literal option saves "1"; any other text, including
            // an empty string, saves "2".
            if (TextUtils.equals((CharSequence)value, (CharSequence)"男")) {
               genderCode = "1";
            } else {
               genderCode = "2";
            }

            ProfileFragment.saveProfile(GenderClickListener.this.holder.profileFragment, null, null, genderCode, null, null, null);
            return Unit.INSTANCE;
         }
      }

      public GenderSaveCallback() {
         super(2);
      }
   }
}
