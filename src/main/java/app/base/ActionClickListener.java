/*
 * Click listener that, on any click, dismisses the warning popup of the BaseActivity it was built
 * with.
 */
package app.base;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final BaseActivity target;

    @Override
    public final void onClick(View view) {
        this.target.dismissWarnPopup();
    }


    public ActionClickListener(BaseActivity target) {
        this.target = target;
    }
}
