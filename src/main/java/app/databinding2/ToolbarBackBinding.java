/*
 * Concrete toolbar binding whose only variable is the title. setTitle stores it, marks bit 0x1 and
 * requests a rebind, and executeBindings writes it into titleView when bit 0x1 or the full-refresh
 * bit 0x2 is pending. The back button comes through ToolbarBinding's constructor and gets no
 * binding logic here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dralafen.x1.R;

public class ToolbarBackBinding extends ToolbarBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The back button is found by its id into slot 2, so its tag is not cleared.
        sViewsWithIds.put(R.id.back, 2);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView titleView;

    public ToolbarBackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 titleView, 2 back button; no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ToolbarBackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a setTitle during the pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x2 is in the only mask, 0x3, so the next pass re-sets the
            // title.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 32 is handled; any other id returns false.
        if (32 == variableId) {
            setTitle((java.lang.String) variable);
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
