/*
 * Request object used by the location rationale dialog. proceed asks the fragment for
 * PermissionsKt.locationPermissions under request code 0, which onRequestPermissionsResult maps to
 * onLocationPermissionGranted. cancel does nothing.
 */
package app.base;

import androidx.databinding.ViewDataBinding;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionRequest;

import org.jetbrains.annotations.NotNull;

public final class LocationPermissionRequest<VB extends ViewDataBinding> implements PermissionRequest {
    /**
     * Held weakly so an open dialog does not keep the fragment alive; proceed does nothing once
     * the fragment is gone.
     */
    public final WeakReference<PermissionFragment<VB>> weakTarget;

    /**
     * 执行处理器
     *
     */
    @Override
    public void proceed() {
        PermissionFragment<VB> target = (PermissionFragment) this.weakTarget.get();

        if (target != null) {
            Intrinsics.checkExpressionValueIsNotNull(target, "weakTarget.get() ?: return");
            target.requestPermissions(PermissionsKt.locationPermissions, 0);
        }
    }

    /**
     * 取消处理器
     */
    @Override
    public void cancel() {
    }


    public LocationPermissionRequest(@NotNull PermissionFragment<VB> target) {
        this.weakTarget = new WeakReference(target);
    }
}
