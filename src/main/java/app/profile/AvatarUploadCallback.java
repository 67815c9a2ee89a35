/*
 * Handles the image uri chosen in a PictureSelectorDialog for a new avatar. It closes the dialog,
 * shows the picked image at once through ProfileFragment.loadAvatar, then builds a new storage
 * object key and starts the upload on the avatar view model's scope. A null uri, a uri with no
 * path or a missing view model each throws before any upload starts.
 */
package app.profile;

import android.net.Uri;

import app.dialog.PictureSelectorDialog;
import app.ui.viewmodel.AliOSSViewModel;
import app.ui.viewmodel.UploadAvatarContinuation;
import app.util.FileUtils;
import app.util.SafeLaunch;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class AvatarUploadCallback extends Lambda implements Function1 {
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
         Intrinsics.checkNotNullParameter(uri, "uri");
         throw null;
      }

      // The dialog is dismissed and the fragment gets the local uri before the upload
      // coroutine is launched.
      this.dialog.dismiss();
      ProfileFragment.loadAvatar(this.tabFragment, uri);
      // Millis plus a random number from 1000000 to 9999999 inclusive, such as
      // avatar<millis>4821937, keeps two picks made in the same millisecond apart.
      String fileName = "avatar" + System.currentTimeMillis() + RangesKt.random(new IntRange(1000000, 9999999), Random.Default);
      AliOSSViewModel viewModel = this.tabFragment.getAvatarViewModel();
      String path = uri.getPath();
      if (path == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      Intrinsics.checkNotNullExpressionValue(path, "uri.path!!");
      // The object key is FileUtils.md5 of that name with .jpeg appended; the local file path
      // travels separately as the upload source.
      String objectKey = FileUtils.md5(fileName) + ".jpeg";
      if (viewModel == null) {
         throw null;
      }

      if (objectKey == null) {
         Intrinsics.checkNotNullParameter(objectKey, "objectKey");
         throw null;
      }

      // The coroutine belongs to the view model's scope, so it is cancelled when that view model
      // is cleared, not when this fragment goes away.
      SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(viewModel), new UploadAvatarContinuation(viewModel, objectKey, path));
      return Unit.INSTANCE;
   }
}
