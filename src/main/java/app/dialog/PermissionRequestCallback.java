/*
 * Carries the allow and deny choices of the rationale prompt back to a PictureSelectorDialog. It
 * holds the dialog weakly so a pending prompt does not keep the fragment alive.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequestCallback implements PermissionRequest {
    public final WeakReference<PictureSelectorDialog> target;

    @Override
    public void proceed() {
        // Does nothing once the dialog has been garbage-collected.
        Fragment fragment = (Fragment)this.target.get();
        if (fragment != null) {
            Intrinsics.checkExpressionValueIsNotNull(fragment, "weakTarget.get() ?: return");
            fragment.requestPermissions(PermissionHelper.permissions, 2);
        }
    }

    @Override
    public void cancel() {
    }

    public PermissionRequestCallback(PictureSelectorDialog dialog) {
        this.target = new WeakReference<>(dialog);
    }
}
