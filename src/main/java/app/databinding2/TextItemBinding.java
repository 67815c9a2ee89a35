/*
 * Binds a one-line item to a name. setName stores the string in the inherited name field and marks
 * bit 1, and executeBindings writes it into the text view when bit 1 or the invalidate-all bit 2
 * is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextItemBinding extends NameBinding {

    public final LinearLayout rootLayout;
    public final TextView textView;

    public long dirtyFlags = -1;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        // The base is built first; the views are then looked up here, with slot 0 cast to the root
        // LinearLayout and slot 1 to the TextView.
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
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

        String event = this.name;
        // Mask 3 covers both bits. For example, setName("A") leaves the flags at 1, 3 & 1 = 1, and
        // the text becomes A.
        long dirtyFlagsOrNotZero = 3L & dirtyFlags;
        if ((dirtyFlagsOrNotZero != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, event);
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
    public void setName(String name) {
        this.name = name;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies observers with the id that setVariable routes to this setter, then schedules a
        // rebind.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (9 == variableId) {
            setName((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
