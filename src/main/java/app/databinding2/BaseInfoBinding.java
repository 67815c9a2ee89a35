/*
 * Abstract base for a title/value row. It keeps the container, two text views, and the title and
 * subtitle strings that subclass setters store and bind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseInfoBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final TextView titleView;
    public final TextView valueView;
    public String title;
    public String subtitle;

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    /**
     * The arrow and divider line arguments are not stored; the title and subtitle text views
     * become titleView and valueView.
     */
    public BaseInfoBinding(Object bindingComponent, View root, int localFieldCount, ImageView arrowImage, RelativeLayout container, View line, TextView title, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = title;
        this.valueView = subtitleView;
    }
}
