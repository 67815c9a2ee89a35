/*
 * Abstract base for a header layout with an included toolbar binding, a connect button and an icon
 * view, plus a LoginFragment variable whose setter a subclass implements.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.account.LoginFragment;

public abstract class HeaderBinding extends ViewDataBinding {
    public final ToolbarBinding host;
    public final Button connectButton;
    public LoginFragment item;
    public final ImageView iconView;

    public abstract void setItem(LoginFragment item);

    public HeaderBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding toolbar, Button connectButton, ImageView iconView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.host = toolbar;
        // Registering the toolbar as a contained binding routes its rebind requests to this
        // binding.
        setContainedBinding(toolbar);
        this.connectButton = connectButton;
        this.iconView = iconView;
    }
}
