/*
 * Runnable that shows the host activity's warning popup below an anchor view, creating the popup
 * on first use. The popup wraps the given content view and is neither focusable nor closed by
 * outside touches. It is stored in host.warnPopup, so later runs reuse it instead of building
 * another.
 */
package app.base;

import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Ref;

public final class ShowPopupRunnable implements Runnable {
    public final BaseActivity host;

    public final View anchor;

    public final Ref.ObjectRef anchorHolder;

    @Override
    public void run() {
        if (this.host.warnPopup == null) {
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            this.host.warnPopup = new PopupWindow(this.anchor, -1, -2);
            PopupWindow popupWindow = this.host.warnPopup;

            if (popupWindow != null) {
                popupWindow.setOutsideTouchable(false);
            }
            popupWindow = this.host.warnPopup;
            if (popupWindow != null) {
                popupWindow.setFocusable(false);
            }
        }
        PopupWindow popup = this.host.warnPopup;
        if (popup != null) {
            // The view the popup drops below comes from anchorHolder at run time, not from the
            // anchor field, which holds the popup's content.
            View anchorView = (View) this.anchorHolder.element;

            Resources resources = this.host.getResources();
            // Shift the popup down by the status bar height when it is known
            int offset = 0;
            // getIdentifier returns 0 when the dimen is absent, and the offset then stays 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                offset = resources.getDimensionPixelOffset(resourceId);
            }
            popup.showAsDropDown(anchorView, 0, offset);
        }
    }


    public ShowPopupRunnable(BaseActivity host, View anchor, Ref.ObjectRef anchorHolder) {
        this.host = host;
        this.anchor = anchor;
        this.anchorHolder = anchorHolder;
    }
}
