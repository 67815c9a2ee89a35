package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding2.SheetBaseBinding;
import app.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import permissions.dispatcher.PermissionUtils;

/**
 * Avatar source sheet: gallery (pickMode 44) or camera (pickMode 33) through PermissionHelper; the
 * third row hides it through behavior. The picture is handed to callback as a file URI in the
 * external cache ("/upload/img/avatar.jpg"), since the callback reads it by its path.
 */
public final class PictureSelectorDialog extends BindingSheetFragment<SheetBaseBinding> {

    public int pickMode;

    public Uri photoUri;

    public Function1<? super Uri, Unit> callback;

    public BottomSheetBehavior<View> behavior;

    public PictureSelectorDialog(DefaultConstructorMarker marker) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_picture_selector;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        this.getBinding().setViewModel(this);
        this.behavior = (BottomSheetBehavior) ((BottomSheetDialog) this.getDialog()).getBehavior();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1 || this.callback == null) {
            return;
        }
        // 33: the camera wrote the photo into the cache file behind photoUri; 44: the picked image
        // is copied into that same cache file.
        if (requestCode == 33) {
            this.callback.invoke(Uri.fromFile(new File(requireContext().getExternalCacheDir() + "/upload/img/", "avatar.jpg")));
        } else if (requestCode == 44 && data != null && data.getData() != null) {
            File file = FileUtils.getCacheFile(requireContext(), "/upload/img/", "avatar.jpg");
            try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                return;
            }
            this.callback.invoke(Uri.fromFile(file));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 comes from PermissionHelper: once granted, the chosen source is opened.
        if (requestCode == 2 && PermissionUtils.verifyPermissions(grantResults)) {
            PermissionHelper.showImagePicker(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // setCancelable(false) also makes the sheet unhideable; the cancel row hides it through
        // behavior, which needs it hideable.
        this.behavior.setHideable(true);
    }

    @Override
    public void releaseResources() {
    }
}
