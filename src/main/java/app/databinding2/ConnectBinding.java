/*
 * Binds the connect layout to a HomeConnectFragment. setItem stores the fragment and marks bit 1,
 * and the executeBindings pass that requestRebind schedules points one reused click listener at
 * the fragment and attaches it to logoView. A tap asks the fragment for storage permission. Bit 2
 * is the invalidate-all bit that the constructor sets.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.PermissionsKt;
import app.ui.home.HomeConnectFragment;
import com.dralafen.x1.R;

public class ConnectBinding extends BaseConnectBinding {
    /**
     * Slots 2 to 4 of the mapBindings array are matched by view id; slots 0 and 1 come from the
     * layout's binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.ivLogo, 2);
        viewIdMap.put(R.id.tag, 3);
        viewIdMap.put(R.id.btnConnect, 4);
    }

    public final LinearLayout rootLayout;
    public ConnectBinding.ConnectClickListener clickListener;

    public long dirtyFlags = -1;

    /**
     * Created once; later passes only repoint item, so the listener already on the view follows
     * the current fragment.
     */
    public static class ConnectClickListener implements View.OnClickListener {

        public HomeConnectFragment item;

        @Override
        public void onClick(View view) {
            HomeConnectFragment fragment = this.item;
            PermissionsKt.requestStoragePermission(fragment);
        }
    }

    public ConnectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ConnectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[4], (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[3]);
        this.logoView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets the data binding library look the binding up
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called during this pass marks its bit for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HomeConnectFragment itemEntity = this.item;
        // Mask 3 is bit 1 plus bit 2. For example, after setItem the flags are 1, and 3 & 1 = 1,
        // so the listener is repointed and reattached.
        long dirtyFlagsOrNotZero = 3L & dirtyFlags;
        ConnectBinding.ConnectClickListener listener = null;
        // A null item leaves listener null, which clears the logo view's click handler.
        if ((dirtyFlagsOrNotZero != 0) && (itemEntity != null)) {
            ConnectClickListener listener1 = this.clickListener;
            if (listener1 == null) {
                listener1 = new ConnectClickListener();
                this.clickListener = listener1;
            }
            listener1.item = itemEntity;
            listener = listener1;
        }

        if ((dirtyFlagsOrNotZero != 0)) {
            this.logoView.setOnClickListener(listener);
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
    public void setItem(HomeConnectFragment item) {
        this.item = item;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false.
        if (17 == variableId) {
            setItem((HomeConnectFragment) variable);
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
