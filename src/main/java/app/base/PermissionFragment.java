/*
 * Base fragment that asks for location and storage permissions once its view exists, but only when
 * a subclass overrides shouldRequestPermission. Each grant is reported through an abstract
 * callback. The requests go through PermissionsKt, which calls the callback right away when access
 * is already held, or starts a system request with code 0 or 1. onRequestPermissionsResult maps
 * those codes back to the matching callback. releaseResources is a hook for subclasses.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 基础权限请求Fragment
 *
 */
@SuppressWarnings("ALL")
public abstract class PermissionFragment<VB extends ViewDataBinding> extends BaseBindingFragment<VB> {

    /**
     * 当位置权限同意时回调
     */
    public abstract void onLocationPermissionGranted();

    /**
     * 当存储权限同意时回调
     */
    public abstract void onStoragePermissionGranted();


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {

        if (view != null) {
            super.onViewCreated(view, savedInstanceState);
            // Location is handled before storage. Either grant callback can run right here, inside
            // onViewCreated, when that access is already held.
            if (this.shouldRequestPermission()) {
                PermissionsKt.requestLocationPermission(this);
                PermissionsKt.requestStoragePermission(this);
            }

        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

    }

    /**
     * 是否请求权限
     */
    public boolean shouldRequestPermission() {
        // Defaults to false, so nothing is requested unless a subclass returns true.
        return false;
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseResources() {
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroyView() {
        // super.onDestroyView() first, then releaseResources(), empty here unless overridden.
        super.onDestroyView();
        releaseResources();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        if (permissions != null) {
            if (grantResults != null) {
                // Codes match PermissionsKt: 0 is location, 1 is storage, others are ignored; a
                // callback fires only when PermissionUtils.verifyPermissions accepts the results.
                if (requestCode != 0) {
                    if (requestCode == 1 && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                        this.onStoragePermissionGranted();
                    }
                } else if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    this.onLocationPermissionGranted();
                }
            } else {
                Intrinsics.checkNotNullParameter(grantResults, "grantResults");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            throw null;
        }
    }
}
