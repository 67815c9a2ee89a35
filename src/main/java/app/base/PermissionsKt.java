/*
 * Permission helpers for PermissionFragment covering two groups, location (request code 0) and
 * storage (request code 1). When every permission in a group is already held, the helper calls the
 * fragment's grant callback at once. Otherwise it shows a rationale dialog whose positive button
 * lets a weakly held request object ask the system, or it asks the system directly. The answer
 * returns in PermissionFragment.onRequestPermissionsResult.
 */
package app.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("ALL")
public final class PermissionsKt {
    /**
     * Shared static arrays; the PermissionUtils calls get copies made with Arrays.copyOf, while
     * requestPermissions gets the array itself.
     */
    public static final String[] storagePermissions;
    public static final String[] locationPermissions;

    /**
     * 请求位置获取权限
     *
     */
    public static final <VB extends ViewDataBinding> void requestLocationPermission(@NotNull final PermissionFragment<VB> fragment) {

        // A null fragment ends in an exception before any permission work is done.
        if (fragment != null) {
            FragmentActivity activity = fragment.requireActivity();

            if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(locationPermissions, locationPermissions.length))) {
                fragment.onLocationPermissionGranted();
            } else {
                // When a rationale is due, a dialog explains the need first and its buttons go on
                // with the request or cancel it.
                if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(locationPermissions, locationPermissions.length))) {
                    LocationPermissionRequest request = new LocationPermissionRequest(fragment);
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                    // Because setCancelable(false) is set, the user has to press a button. The
                    // negative button only calls cancel, which does nothing, so no request is made
                    // and no callback fires.
                    DialogInterface.OnClickListener buttonListener = (dialog, which) -> request.proceed();

                    builder.setPositiveButton("允许", buttonListener);

                    buttonListener = (dialog, which) -> request.cancel();

                    builder.setNegativeButton("拒绝", buttonListener);
                    builder.setCancelable(false);
                    builder.setMessage("小白贴需要位置和存储权限才能正常使用");
                    builder.show();
                } else {
                    // Code 0 is the one PermissionFragment.onRequestPermissionsResult maps to
                    // onLocationPermissionGranted.
                    fragment.requestPermissions(locationPermissions, 0);
                }
            }

        } else {
            Intrinsics.checkNotNullParameter(fragment, "$this$showLocationWithPermissionCheck");
            throw null;
        }
    }

    /**
     * 请求存储权限
     */
    public static final <VB extends ViewDataBinding> void requestStoragePermission(@NotNull final PermissionFragment<VB> fragment) {

        // Follows the location flow but uses the storage group and request code 1, with no null
        // check on fragment before requireActivity.
        FragmentActivity activity = fragment.requireActivity();

        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            fragment.onStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(storagePermissions, storagePermissions.length))) {
                StoragePermissionRequest request = new StoragePermissionRequest(fragment);

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());

                DialogInterface.OnClickListener buttonListener = (dialog, which) -> request.proceed();

                builder.setPositiveButton("允许", buttonListener);

                buttonListener = (dialog, which) -> request.cancel();

                builder.setNegativeButton("拒绝", buttonListener);
                builder.setCancelable(false);
                builder.setMessage("小白贴需要存储权限才能正常使用");
                builder.show();
            } else {
                fragment.requestPermissions(storagePermissions, 1);
            }
        }

    }

    static {
        // The location group has three entries and the storage group two; hasSelfPermissions
        // reports access only when every entry of the group is held.
        locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
