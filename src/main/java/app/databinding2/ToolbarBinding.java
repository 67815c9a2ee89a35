/*
 * Abstract toolbar binding holding the back button and the title variable; a subclass implements
 * setTitle to store the title and schedule a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backButton;

    /**
     * Set through setTitle; a direct assignment marks nothing dirty.
     */
    public String mTitle;

    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
    }

    public abstract void setTitle(@Nullable String title);

}
