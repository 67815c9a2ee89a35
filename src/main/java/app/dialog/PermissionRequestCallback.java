package app.dialog;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class PermissionRequestCallback implements s.a.a {
    /**
     * Held weakly, so a pending prompt does not keep a destroyed dialog alive.
     */
    public final WeakReference<PictureSelectorDialog> target;

    @Override
    public void a() {
        Fragment fragment = (Fragment)this.target.get();
        // Does nothing once the dialog has been collected.
        if (fragment != null) {
            j.y.c.i.b(fragment, "weakTarget.get() ?: return");
            // Uses the same permissions and request code 2 as PermissionHelper.
            fragment.h0(PermissionHelper.permissions, 2);
        }
    }

    @Override
    public void cancel() {
    }

    public PermissionRequestCallback(PictureSelectorDialog dialog) {
        this.target = new WeakReference<>(dialog);
    }
}
