/*
 * Opens the camera or the image picker for a PictureSelectorDialog once the camera and storage
 * permissions are held, and otherwise requests them. When the system reports that a rationale is
 * due, it first shows a non-cancelable explanation. The dialog's pickMode chooses the action and
 * also serves as the activity result request code, while permission requests use request code 2.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.FileProvider;

import app.util.FileUtils;

import java.io.File;
import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {
    public static final String[] permissions;

    public static final void showImagePicker(PictureSelectorDialog dialog) {
        FragmentActivity activity = dialog.requireActivity();
        String[] requested = permissions;
        if (PermissionUtils.hasSelfPermissions(activity, (String[])Arrays.copyOf(requested, requested.length))) {
            // Mode 33 captures a photo into a cache file, mode 44 picks an existing image, and any
            // other mode returns without launching anything.
            int pickMode = dialog.pickMode;
            Intent intent;
            switch(pickMode) {
                case 33:
                    Context context = dialog.requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    File file = FileUtils.getCacheFile(context, "/upload/img/", "avatar.jpg");
                    Uri uri;
                    // From API 24, file URIs passed to other apps throw FileUriExposedException,
                    // so a content URI from the FileProvider is used instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(dialog.requireContext(), "com.dralafen.x1.provider", file);
                        Intrinsics.checkExpressionValueIsNotNull(uri, "FileProvider.getUriForFi…                        )");
                    } else {
                        uri = Uri.fromFile(file);
                        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.fromFile(file)");
                    }

                    // Stored on the dialog so the captured image can be found when the result
                    // returns, since the camera app writes into this URI.
                    dialog.photoUri = uri;
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    if (dialog.photoUri == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photoUri");
                        throw null;
                    }

                    intent.putExtra("output", dialog.photoUri);

                    break;
                case 44:
                    intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");

                    break;
                default:
                    return;
            }

            dialog.startActivityForResult(intent, pickMode);
        } else {
            requested = permissions;
            // Both this path and the direct request below end in a request with code 2, so one
            // result handler covers both.
            if (PermissionUtils.shouldShowRequestPermissionRationale(dialog, (String[])Arrays.copyOf(requested, requested.length))) {
                PermissionRequestCallback callback = new PermissionRequestCallback(dialog);
                AlertDialog.Builder builder = new AlertDialog.Builder(dialog.requireActivity());
                // Allow asks for the permissions again through the callback, and deny does
                // nothing, leaving the picker closed.
                DialogInterface.OnClickListener allowListener = (d, which) -> callback.proceed();
                builder.setPositiveButton("允许", allowListener);
                DialogInterface.OnClickListener denyListener = (d, which) -> callback.cancel();
                builder.setNegativeButton("拒绝", denyListener);
                builder.setCancelable(false);
                builder.setMessage("小白贴需要部分权限才能正常使用");
                builder.show();
            } else {
                dialog.requestPermissions(permissions, 2);
            }
        }
    }


    static {
        permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
