/*
 * Abstract base binding for a layout with a single TextView, kept as textView; it declares no
 * bound variables of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleBinding extends ViewDataBinding {
    public final TextView textView;

    public BaseTitleBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
