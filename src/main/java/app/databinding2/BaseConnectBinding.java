/*
 * Abstract base for the connect-screen binding, holding two image views and the fragment variable;
 * a subclass implements setItem.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.ui.home.HomeConnectFragment;

public abstract class BaseConnectBinding extends ViewDataBinding {
    public final ImageView logoView;
    public HomeConnectFragment item;
    public final ImageView statusView;

    public abstract void setItem(HomeConnectFragment item);

    /**
     * Only the logo and status views are kept; the button and icon arguments are accepted but not
     * stored.
     */
    public BaseConnectBinding(Object bindingComponent, View root, int localFieldCount, Button connectButton, ImageView iconView, ImageView logoView, ImageView statusView) {
        super(bindingComponent, root, localFieldCount);
        this.logoView = logoView;
        this.statusView = statusView;
    }
}
