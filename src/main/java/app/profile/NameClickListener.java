package app.profile;

import android.view.View;
import android.widget.TextView;

import app.util.HexUtils;

import j.r_2;

/**
 * Opens the name picker anchored to the holder's view, seeded with the text currently shown in the
 * name row.
 */
public final class NameClickListener implements View.OnClickListener {
   public final UserInfoObserver holder;

   public NameClickListener(UserInfoObserver holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      NameClickListener.NameSaveCallback callback = new NameClickListener.NameSaveCallback();
      ProfileFragment fragment = this.holder.profileFragment;
      View anchorView = this.holder.anchorView;
      TextView valueText = ProfileFragment.getBinding(this.holder.profileFragment).name.tvValue;
      j.y.c.i.b(valueText, "mBinding.name.tvValue");
      fragment.showNamePicker(anchorView, valueText.getText().toString(), callback);
   }

   /**
    * The value is shown as plain text but saved as hex via HexUtils.stringToHex, the form
    * PersonalFragment decodes. The saveProfile slots are positional: the name goes second, and
    * gender, birthday, height and weight follow in that order.
    */
   public final class NameSaveCallback extends j.y.c.j_2 implements j.y.b.l<String, r_2> {
      @Override
      public final Object invoke(Object arg) {
         String value = (String)arg;
         if (value == null) {
            j.y.c.i.g("value");
            throw null;
         } else {
            ProfileFragment.getBinding(NameClickListener.this.holder.profileFragment).name.setValue(value);
            String hexName = HexUtils.stringToHex(value);
            ProfileFragment.saveProfile(NameClickListener.this.holder.profileFragment, (String)null, hexName, (String)null, (String)null, (String)null, (String)null);
            return r_2.a;
         }
      }

      public NameSaveCallback() {
         super(1);
      }
   }
}
