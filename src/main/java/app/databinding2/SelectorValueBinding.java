/*
 * Binds a layout whose single view is a TextView and which declares no variables; its only binding
 * pass clears the text.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SelectorValueBinding extends BaseTitleBinding {

    public long dirtyFlags = -1;

    public SelectorValueBinding(DataBindingComponent bindingComponent, View root) {
        // The single slot returned by mapBindings is cast to a TextView and becomes textView.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.textView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 3 includes the invalidate-all bit 2, so the pass triggered from the constructor
        // sets the text to null; no setter in this class sets another bit.
        long dirtyFlagsOrNotZero = 3L&dirtyFlags;
        if ((dirtyFlagsOrNotZero != 0)) {
            this.textView.setText((CharSequence)null);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
