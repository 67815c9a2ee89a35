/*
 * Opens the height picker when the height row is clicked, starting from the height held by the
 * User given at construction. When a value is chosen, it shows the value with a CM suffix and
 * saves the bare value in saveProfile's fifth slot.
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

public final class HeightClickListener implements View.OnClickListener {
   public final UserInfoObserver holder;
   public final User user;

   public HeightClickListener(UserInfoObserver holder, User user) {
      this.holder = holder;
      this.user = user;
   }

   @Override
   public final void onClick(View view) {
      HeightClickListener.HeightSaveCallback callback = new HeightClickListener.HeightSaveCallback();
      // With no stored height the click does nothing: no picker opens and nothing is saved.
      if (this.user.getHeight() != null) {
         PickerFragment pickerFragment = this.holder.profileFragment;
         Intrinsics.checkNotNullExpressionValue(view, "view");
         pickerFragment.showHeightPicker(view, this.user.getHeight(), callback);
      }

   }

   public final class HeightSaveCallback extends Lambda implements Function1 {
      @Override
      public final Object invoke(Object arg) {
         String value = (String)arg;
         if (value == null) {
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
         } else {
            // For example, "170" is shown as "170 CM" while plain "170" is what gets saved.
            ProfileFragment.bindingOf(HeightClickListener.this.holder.profileFragment).heightRow.setSubtitle(value + " CM");
            ProfileFragment.saveProfile(HeightClickListener.this.holder.profileFragment, null, null, null, null, value, null);
            return Unit.INSTANCE;
         }
      }

      public HeightSaveCallback() {
         super(1);
      }
   }
}
