/*
 * Abstract data-binding base for a layout that exposes one FrameLayout; the constructor hands the
 * binding setup to ViewDataBinding and keeps the frame reference.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;

    public FrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }

}
