/*
 * Opens ProfileFragment's date picker when the birthday row is clicked. When a date is picked, it
 * shows the formatted date in that row and saves it. The saved value is the date's epoch
 * milliseconds as a decimal string, in saveProfile's fourth slot, with every other field null.
 */
package app.profile;

import android.view.View;

import app.base.PickerFragment;
import app.util.DateUtils;

import app.profile.ProfileFragment.UserInfoObserver;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import java.util.Date;

public final class BirthdayClickListener implements View.OnClickListener {
   public final UserInfoObserver holder;

   public BirthdayClickListener(UserInfoObserver holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // Each click gets a new callback; as an inner class it reaches the holder's fragment through
      // BirthdayClickListener.this.
      BirthdayClickListener.BirthdaySaveCallback callback = new BirthdayClickListener.BirthdaySaveCallback();
      PickerFragment pickerFragment = this.holder.profileFragment;
      Intrinsics.checkNotNullExpressionValue(view, "view");
      pickerFragment.showDatePicker(view, (Function2)callback);
   }

   public final class BirthdaySaveCallback extends Lambda implements Function2 {
      @Override
      public final Object invoke(Object dateArg, Object viewArg) {
         Date date = (Date)dateArg;
         View view = (View)viewArg;
         Long time;
         // A null date leaves time null, which ends in a NullPointerException below, so nothing is
         // shown or saved.
         if (date != null) {
            time = date.getTime();
         } else {
            time = null;
         }

         if (time == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            long millis = time;
            // The row shows DateUtils.formatDate's text while the server gets the raw millis, so a
            // date at epoch 0 is saved as "0".
            String formatted = DateUtils.formatDate(millis);
            ProfileFragment.bindingOf(BirthdayClickListener.this.holder.profileFragment).birthdayRow.setSubtitle(formatted);
            ProfileFragment.saveProfile(BirthdayClickListener.this.holder.profileFragment, null, null, null, String.valueOf(date.getTime()), null, null);
            return Unit.INSTANCE;
         }
      }

      public BirthdaySaveCallback() {
         super(2);
      }
   }
}
