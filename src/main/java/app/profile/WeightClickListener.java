/*
 * Opens the weight picker when the weight row is clicked, starting from the user's stored weight
 * turned into whole kilograms. When a value is chosen, it shows the value with a KG suffix and
 * saves it back in grams in saveProfile's sixth slot, with the other fields null.
 */
package app.profile;

import android.view.View;

import app.base.PickerFragment;

import com.pellavex.dralafen.network.User;

import app.profile.ProfileFragment.UserInfoObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeightClickListener implements View.OnClickListener {
   public final UserInfoObserver holder;
   public final User user;

   public WeightClickListener(UserInfoObserver holder, User user) {
      this.holder = holder;
      this.user = user;
   }

   @Override
   public final void onClick(View view) {
      WeightClickListener.WeightSaveCallback callback = new WeightClickListener.WeightSaveCallback();
      PickerFragment pickerFragment = this.holder.profileFragment;
      Intrinsics.checkNotNullExpressionValue(view, "view");
      // A null weight throws before the picker opens, and a non-numeric one makes Long.parseLong
      // throw NumberFormatException. Integer division drops the remainder, so a stored "65500" is
      // offered as "65".
      String weight = this.user.getWeight();
      if (weight == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         // stored in grams, picker works in kilograms
         pickerFragment.showWeightPicker(view, String.valueOf(Long.parseLong(weight) / 1000), callback);
      }
   }

   public final class WeightSaveCallback extends Lambda implements Function1 {
      @Override
      public final Object invoke(Object arg) {
         String value = (String)arg;
         if (value == null) {
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
         } else {
            ProfileFragment.bindingOf(WeightClickListener.this.holder.profileFragment).weightRow.setSubtitle(value + " KG");
            // Appending three zeros multiplies by 1000 as text, so "65" becomes "65000"; this
            // relies on the picker returning whole-number text.
            String grams = value + "000";
            ProfileFragment.saveProfile(WeightClickListener.this.holder.profileFragment, null, null, null, null, null, grams);
            return Unit.INSTANCE;
         }
      }

      public WeightSaveCallback() {
         super(1);
      }
   }
}
