/*
 * Binds the device list panel. setHeader, setFooter, setAdapter and setTitle store a value in the
 * inherited ListBinding fields and set one dirty bit each (1, 2, 4, 8), and executeBindings
 * applies only what is dirty. The header becomes the RecyclerView adapter, the item-click callback
 * goes through ItemClickBindingAdapter, the title becomes the button text, and the DeviceFragment
 * footer drives the button's click. A tap reads the adapter's selected device and starts a
 * connection with its pid, or shows a toast when nothing is selected.
 */
package app.databinding2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DeviceEntity;
import app.base.BindingListAdapter;
import app.base.OnItemClickCallback;
import app.ui.device.DeviceFragment;
import com.pellavex.dralafen.App;

public class DevicePanelBinding extends ListBinding {

    public final LinearLayout rootLayout;
    public SelectDeviceClickListener listener;

    /**
     * Starts with all bits set and is replaced by 16 through invalidateAll in the constructor; bit
     * 16 is part of every mask in executeBindings.
     */
    public long dirtyFlags = -1;

    public static class SelectDeviceClickListener implements View.OnClickListener {

        public DeviceFragment device;

        @Override
        public void onClick(View view) {
            DeviceFragment customBluetoothDevice = this.device;
            // The selection is read from the fragment's adapter at tap time, not at bind time, so
            // the latest choice is used.
            DeviceEntity entity = customBluetoothDevice.requireAdapter().getSelectedDevice();
            // With no selected device, a short toast asks the user to pick one first, and no
            // connection is started.
            if (entity == null) {
                Context context = customBluetoothDevice.getActivity();
                Toast.makeText(context, "请先选择一个设备", Toast.LENGTH_SHORT).show();
                return;
            }
            App.getInstance().startConnect(entity.pid);
        }

    }

    public DevicePanelBinding(DataBindingComponent bindingComponent, View root) {
        // No view-id map is passed, so all three slots (root, RecyclerView, button) come from the
        // layout's binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DevicePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[2], (RecyclerView) bindings[1]);
        this.button.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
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
        BindingListAdapter header = this.headerModel;
        DeviceFragment footer = this.footerModel;
        OnItemClickCallback itemClick = this.adapterModel;
        String title = this.title;
        // Each mask pairs one setter bit with the invalidate-all bit 16. For example, after
        // setTitle alone the flags are 8, so only titleDirty (0x18 & 8 = 8) is nonzero, and the
        // adapter, callback and click handler are left untouched.
        long headerDirty = 0x11L&dirtyFlags;
        long footerDirty = 0x12L& dirtyFlags;
        long itemClickDirty = 0x14L & dirtyFlags;
        long titleDirty = 0x18L & dirtyFlags;
        SelectDeviceClickListener selectClick = null;
        // One listener instance is reused and repointed. A null footer leaves selectClick null,
        // which clears the button's click handler.
        if ((footerDirty != 0) && (footer != null)) {
            DevicePanelBinding.SelectDeviceClickListener select = this.listener;
            if (select == null) {
                select = new DevicePanelBinding.SelectDeviceClickListener();
                this.listener = select;
            }
            select.device = footer;
            selectClick = select;
        }
        if ((footerDirty != 0)) {
            this.button.setOnClickListener(selectClick);
        }
        if ((titleDirty != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, title);
        }
        if ((headerDirty != 0)) {
            this.recyclerView.setAdapter(header);
        }
        if ((itemClickDirty != 0)) {
            app.databinding.ItemClickBindingAdapter.setOnItemClick(this.recyclerView, itemClick);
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
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public void setHeader(BindingListAdapter headerModel) {
        // Marks bit 1 under the lock, notifies observers with the id that setVariable routes here,
        // then schedules a rebind; the value itself is read only in executeBindings.
        this.headerModel = headerModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }



    @Override
    public void setFooter(DeviceFragment footerModel) {
        // Bit 2 covers the click handler, so replacing the fragment moves the reused listener to
        // the new fragment on the next pass.
        this.footerModel = footerModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }


    @Override
    public void setAdapter(OnItemClickCallback adapterModel) {
        this.adapterModel = adapterModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps each declared variable id to its setter with a cast; any other id returns false.
        if (1 == variableId) {
            setHeader((BindingListAdapter) variable);
        } else if (4 == variableId) {
            setTitle((String) variable);
        } else if (17 == variableId) {
            setFooter((DeviceFragment) variable);
        } else if (18 == variableId) {
            setAdapter((OnItemClickCallback) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change triggers a rebind.
        return false;
    }
}
