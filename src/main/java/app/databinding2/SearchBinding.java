/*
 * Binds the device search screen. setActivity stores the SearchDeviceActivity and marks bit 1, and
 * executeBindings points one reused CloseClickListener at it and attaches it to the close button,
 * so a tap calls the activity's close method with the tapped view. Bit 2 is the invalidate-all bit
 * set from the constructor.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

public class SearchBinding extends BaseSearchBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the container (slot 2) is found by id; the root layout and close button come from
        // binding tags.
        viewIdMap.put(R.id.container, 2);
    }

    public final LinearLayout rootLayout;
    public CloseClickListener clickListener;

    public long dirtyFlags = -1;

    /**
     * executeBindings attaches this listener only after giving it a non-null activity.
     */
    public static class CloseClickListener implements View.OnClickListener {

        public SearchDeviceActivity activity;

        @Override
        public void onClick(View v) {
            this.activity.close(v);
        }
    }

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (ImageButton) bindings[1]);
        this.closeButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setActivity call during this pass is picked up
        // by the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SearchDeviceActivity activityEntity = this.activity;
        // Mask 3 is bit 1 (activity) plus bit 2 (invalidate-all). For example, after
        // setActivity(null) the flags are 1, the listener stays null, and the close button's
        // handler is cleared.
        long dirtyFlagsOrNotZero = 3&dirtyFlags;
        SearchBinding.CloseClickListener listener = null;
        if ((dirtyFlagsOrNotZero != 0) && (activityEntity != null)) {
            CloseClickListener listener1 = this.clickListener;
            if (listener1 == null) {
                listener1 = new CloseClickListener();
                this.clickListener = listener1;
            }

            listener1.activity = activityEntity;
            listener = listener1;
        }

        if ((dirtyFlagsOrNotZero != 0)) {
            this.closeButton.setOnClickListener(listener);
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
    public void setActivity(SearchDeviceActivity activity) {
        this.activity = activity;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        // Observers are notified with the same id that setVariable maps here, then a rebind is
        // scheduled.
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false.
        if (17 == variableId) {
            setActivity((SearchDeviceActivity) variable);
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
