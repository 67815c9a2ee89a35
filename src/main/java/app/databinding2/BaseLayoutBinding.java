/*
 * Abstract base for a layout binding that keeps its inner RelativeLayout and a ReportFragment
 * model; a subclass implements setModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.profile.ReportFragment;

public abstract class BaseLayoutBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public ReportFragment model;

    public abstract void setModel(ReportFragment viewModel);

    /**
     * The outer LinearLayout argument is not stored.
     */
    public BaseLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootView, RelativeLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
