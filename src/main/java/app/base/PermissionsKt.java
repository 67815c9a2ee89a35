package app.base;

import androidx.databinding.ViewDataBinding;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ALL")
public final class PermissionsKt {
    public static final String[] storagePermissions;
    public static final String[] locationPermissions;

    /**
     * 请求位置获取权限
     *
     */
    public static final <VB extends ViewDataBinding> void requestLocationPermission(@NotNull final PermissionFragment<VB> fragment) {

        if (fragment != null) {
            n.k.d.e activity = fragment.i0();

            // When already granted, the callback runs at once and no request is made.
            if (s.a.b.a(activity, Arrays.copyOf(locationPermissions, locationPermissions.length))) {
                fragment.onLocationPermissionGranted();
            } else {
                // When s.a.b.b is true, a dialog explains the need first and its buttons hand
                // indices 0 and 1 with the request to unnamed.e.
                if (s.a.b.b(fragment, Arrays.copyOf(locationPermissions, locationPermissions.length))) {
                    LocationPermissionRequest request = new LocationPermissionRequest(fragment);
                    n.b.k.g.a builder = new n.b.k.g.a(fragment.i0());
                    unnamed.e buttonListener = new unnamed.e(0, request);

                    builder.a.i = "允许";
                    builder.a.j = buttonListener;

                    buttonListener = new unnamed.e(1, request);

                    builder.a.k = "拒绝";
                    builder.a.l = buttonListener;
                    builder.a.m = false;
                    builder.a.h = "小白贴需要位置和存储权限才能正常使用";
                    builder.b();
                } else {
                    // Code 0 must match onRequestPermissionsResult and LocationPermissionRequest.
                    fragment.requestPermissions(locationPermissions, 0);
                }
            }

        } else {
            j.y.c.i.g("$this$showLocationWithPermissionCheck");
            throw null;
        }
    }

    /**
     * 请求存储权限
     */
    public static final <VB extends ViewDataBinding> void requestStoragePermission(@NotNull final PermissionFragment<VB> fragment) {

        n.k.d.e activity = fragment.i0();

        // Same flow as location, with code 1 and the storage list.
        if (s.a.b.a(activity, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            fragment.onStoragePermissionGranted();
        } else {
            if (s.a.b.b(fragment, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                StoragePermissionRequest request = new StoragePermissionRequest(fragment);

                n.b.k.g.a builder = new n.b.k.g.a(fragment.i0());

                unnamed.f buttonListener = new unnamed.f(0, request);

                builder.a.i = "允许";
                builder.a.j = buttonListener;

                buttonListener = new unnamed.f(1, request);

                builder.a.k = "拒绝";
                builder.a.l = buttonListener;
                builder.a.m = false;
                builder.a.h = "小白贴需要存储权限才能正常使用";
                builder.b();
            } else {
                // Code 1 must match onRequestPermissionsResult and StoragePermissionRequest.
                fragment.requestPermissions(storagePermissions, 1);
            }
        }

    }

    static {
        // The location request also asks for WRITE_EXTERNAL_STORAGE, so both requests include it.
        locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
