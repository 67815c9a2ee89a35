/*
 * Opens the name editor when the name row is clicked, prefilled with the text the row shows now.
 * On confirmation it shows the new name and saves it hex-encoded by HexUtils.stringToHex in
 * saveProfile's second slot. The profile screens read the stored name back with
 * HexUtils.hexToString, so the two must stay paired.
 */
package app.profile;

import android.view.View;
import android.widget.TextView;

import app.util.HexUtils;

import app.profile.ProfileFragment.UserInfoObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NameClickListener implements View.OnClickListener {
   public final UserInfoObserver holder;

   public NameClickListener(UserInfoObserver holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      NameClickListener.NameSaveCallback callback = new NameClickListener.NameSaveCallback();
      ProfileFragment fragment = this.holder.profileFragment;
      // The editor is anchored to the holder's anchorView, not to the clicked view passed to
      // onClick.
      View anchorView = this.holder.anchorView;
      // The prefill is the row's current text, so after an earlier edit it holds the value this
      // callback last set with setSubtitle.
      TextView valueText = ProfileFragment.bindingOf(this.holder.profileFragment).nameRow.valueView;
      Intrinsics.checkNotNullExpressionValue(valueText, "mBinding.name.valueView");
      fragment.showNamePicker(anchorView, valueText.getText().toString(), callback);
   }

   public final class NameSaveCallback extends Lambda implements Function1 {
      @Override
      public final Object invoke(Object arg) {
         String value = (String)arg;
         if (value == null) {
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
         } else {
            ProfileFragment.bindingOf(NameClickListener.this.holder.profileFragment).nameRow.setSubtitle(value);
            // The row keeps the plain text; only the copy sent to saveProfile is hex-encoded.
            String hexName = HexUtils.stringToHex(value);
            ProfileFragment.saveProfile(NameClickListener.this.holder.profileFragment, null, hexName, null, null, null, null);
            return Unit.INSTANCE;
         }
      }

      public NameSaveCallback() {
         super(1);
      }
   }
}
