/*
 * Abstract base for the device search screen binding; it keeps the close button and the
 * SearchDeviceActivity that a subclass stores through setActivity.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

public abstract class BaseSearchBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public SearchDeviceActivity activity;

    public abstract void setActivity(SearchDeviceActivity activity);

    /**
     * The container FrameLayout argument is not stored.
     */
    public BaseSearchBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, ImageButton closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
    }
}
