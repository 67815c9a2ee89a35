package app.profile;

import android.net.Uri;

import app.dialog.PictureSelectorDialog;
import app.ui.viewmodel.AliOSSViewModel;
import app.ui.viewmodel.UploadAvatarContinuation;
import app.util.FileUtils;
import app.util.SafeLaunch;

import j.r_2;

/**
 * Handles the URI picked in PictureSelectorDialog. A null uri, or a uri with no path, throws
 * before any upload starts.
 */
public final class AvatarUploadCallback extends j.y.c.j_2 implements j.y.b.l<Uri, r_2> {
   public final ProfileFragment tabFragment;
   public final PictureSelectorDialog dialog;

   public AvatarUploadCallback(ProfileFragment tabFragment, PictureSelectorDialog dialog) {
      super(1);
      this.tabFragment = tabFragment;
      this.dialog = dialog;
   }

   @Override
   public Object invoke(Object arg) {
      Uri uri = (Uri)arg;
      if (uri == null) {
         j.y.c.i.g("uri");
         throw null;
      }

      // The dialog goes through A0() and the fragment gets the local uri before the upload
      // coroutine is launched.
      this.dialog.A0();
      ProfileFragment.loadAvatar(this.tabFragment, uri);
      String fileName = "avatar" + System.currentTimeMillis() + j.b0.d_2.d(new j.b0.c(1000000, 9999999), j.a0.c.b_4);
      AliOSSViewModel viewModel = this.tabFragment.getDataViewModel();
      String path = uri.getPath();
      if (path == null) {
         j.y.c.i.f();
         throw null;
      }

      j.y.c.i.b(path, "uri.path!!");
      // The object key is the MD5 of "avatar" plus current millis plus a number drawn from 1000000
      // to 9999999, followed by ".jpeg", so repeated uploads get distinct keys.
      String objectKey = FileUtils.md5(fileName) + ".jpeg";
      if (viewModel == null) {
         throw null;
      }

      if (objectKey == null) {
         j.y.c.i.g("objectKey");
         throw null;
      }

      SafeLaunch.safeLaunch(m.a.a.a.a.Z(viewModel), new UploadAvatarContinuation(viewModel, objectKey, path, null));
      return r_2.a;
   }
}
