package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertController;
import androidx.core.content.FileProvider;

import app.util.FileUtils;

import java.io.File;
import java.util.Arrays;

public final class PermissionHelper {
    public static final String[] permissions;

    /**
     * pickMode 33 captures a photo into a cache file, 44 opens an image content picker, and any
     * other value returns without launching anything.
     */
    public static final void showImagePicker(PictureSelectorDialog dialog) {
        n.k.d.e activity = dialog.i0();
        String[] requested = permissions;
        // The shared array is copied before each call, so callees never receive the static array
        // itself.
        if (s.a.b.a(activity, (String[])Arrays.copyOf(requested, requested.length))) {
            int pickMode = dialog.pickMode;
            Intent intent;
            switch(pickMode) {
                case 33:
                    Context context = dialog.j0();
                    j.y.c.i.b(context, "requireContext()");
                    // Fixed file name, so each capture overwrites the previous photo.
                    File file = FileUtils.getCacheFile(context, "/upload/img/", "avatar.jpg");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The authority must match the FileProvider declared for the app, or
                        // getUriForFile throws.
                        uri = FileProvider.a(dialog.j0(), "com.dralafen.x1.provider").b(file);
                        j.y.c.i.b(uri, "FileProvider.getUriForFi…                        )");
                    } else {
                        uri = Uri.fromFile(file);
                        j.y.c.i.b(uri, "Uri.fromFile(file)");
                    }

                    dialog.photoUri = uri;
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    if (dialog.photoUri == null) {
                        j.y.c.i.h("photoUri");
                        throw null;
                    }

                    // "output" is MediaStore.EXTRA_OUTPUT. The camera writes the image to
                    // photoUri.
                    intent.putExtra("output", dialog.photoUri);

                    break;
                case 44:
                    intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");

                    break;
                default:
                    return;
            }

            // pickMode also serves as the request code for the result.
            dialog.t0(intent, pickMode);
        } else {
            requested = permissions;
            if (s.a.b.b(dialog, (String[])Arrays.copyOf(requested, requested.length))) {
                PermissionRequestCallback callback = new PermissionRequestCallback(dialog);
                n.b.k.g.a builder = new n.b.k.g.a(dialog.i0());
                // Both buttons are routed to the same callback.
                unnamed.h allowListener = new unnamed.h(0, callback);
                AlertController.b params = builder.a;
                params.i = "允许";
                params.j = allowListener;
                unnamed.h denyListener = new unnamed.h(1, callback);
                params = builder.a;
                params.k = "拒绝";
                params.l = denyListener;
                params.m = false;
                params.h = "小白贴需要部分权限才能正常使用";
                builder.b();
            } else {
                // Request code 2 is shared with PermissionRequestCallback.
                dialog.h0(permissions, 2);
            }
        }
    }


    static {
        permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
