/*
 * Binds a title/value row. setTitle and setSubtitle store strings and mark bits 1 and 2, and
 * executeBindings writes each string into its text view only when its bit or the invalidate-all
 * bit 4 is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;

public class InfoBinding extends BaseInfoBinding {
    /**
     * Only the divider and arrow are found by id (slots 3 and 4); slots 0 to 2 come from the
     * layout's binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.line, 3);
        viewIdMap.put(R.id.arrow_forward, 4);
    }

    public long dirtyFlags = -1;

    public InfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private InfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes titleView and slot 2 becomes valueView through the base constructor's
        // title and subtitleView parameters.
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (RelativeLayout) bindings[0],
                (View) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter racing with this pass
        // sets its bit for the following pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 6 is subtitle bit 2 plus bit 4, and mask 5 is title bit 1 plus bit 4. For example,
        // after only setSubtitle the flags are 2, so 6 & 2 = 2 updates valueView while 5 & 2 = 0
        // leaves titleView alone.
        long dirtyFlagsOrNotZero = 6L&dirtyFlags;
        long dirtyFlagsOrNotZero1 = 5L&dirtyFlags;
        String event1 = this.title;

        String event2 = this.subtitle;
        if ((dirtyFlagsOrNotZero1 != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, event1);
        }

        if ((dirtyFlagsOrNotZero != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, event2);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also sees the new string.
        this.title = title;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than the two declared variables return false.
        if (19 == variableId) {
            setTitle((String) variable);
        } else if (34 == variableId) {
            setSubtitle((String) variable);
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
