/*
 * Shows Bluetooth devices in a list and connects to the one the user picks. Device and
 * connection-status events come in on the main thread through EventBus. Device events add new
 * devices to the adapter, and a row tap moves the adapter's single selected position. Status
 * events switch the connect button and title between idle and connecting. On a successful connect,
 * the selected device is saved and the host activity is closed, so a device must be selected
 * before that event arrives.
 */
package app.ui.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dralafen.x1.R;
import com.melnovio.cherosdk.ChMsg;
import com.pellavex.dralafen.App;

import app.base.BaseBindingFragment;
import app.base.OnItemClickCallback;
import app.databinding2.ListBinding;
import app.list.DeviceListAdapter;
import app.model.BleConnectStatus;
import app.model.DeviceEntity;
import app.util.AppPrefs;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DeviceFragment extends BaseBindingFragment<ListBinding> {

    /**
     * The adapter is built by the factory on the first requireAdapter call, and the same instance
     * is returned after that.
     */
    public final Lazy adapter = LazyKt.lazy(DeviceListAdapterFactory.INSTANCE);

    public final DeviceListAdapter requireAdapter() {
        return (DeviceListAdapter) adapter.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(BleConnectStatus status) {
        // A null event makes the parameter check throw a NullPointerException, so the throw after
        // it is never reached.
        if (status == null) {
            Intrinsics.checkNotNullParameter(status, "status");
            throw null;
        }
        final int action = status.action;
        // MSG_CONNECTED falls through to the save-and-finish path below. MSG_DISCONNECTED shows a
        // failure toast and restores the idle title and enabled button. MSG_CONNECTING disables
        // the button and shows the connecting title. Every other action is ignored.
        if (action != ChMsg.MSG_CONNECTED) {
            if (action == ChMsg.MSG_DISCONNECTED) {
                Toast.makeText(getActivity(), "连接失败，请重试", Toast.LENGTH_SHORT).show();
                getBinding().setTitle("连接");
                Button button = getBinding().button;
                Intrinsics.checkNotNullExpressionValue(button, "mBinding.btnConnect");
                button.setEnabled(true);
                return;
            }
            if (action != ChMsg.MSG_CONNECTING) {
                return;
            }
            Button button = getBinding().button;
            Intrinsics.checkNotNullExpressionValue(button, "mBinding.btnConnect");
            button.setEnabled(false);
            getBinding().setTitle("正在连接中...");
            return;
        }
        App app = App.getInstance();
        // A connected event with no selected device throws here. The selection is read twice, once
        // for the pid and once for the name.
        DeviceEntity selectedDevice = requireAdapter().getSelectedDevice();
        if (selectedDevice == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        String pid = selectedDevice.pid;
        DeviceEntity selectedDevice2 = requireAdapter().getSelectedDevice();
        if (selectedDevice2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // ContainerFragment reads this saved pid on resume to choose between its connect and
        // monitor tabs.
        AppPrefs.saveDevice(app, pid, selectedDevice2.name);
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, and then finishing is skipped.
        if (activity != null) {
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DeviceEntity device) {
        if (device == null) {
            Intrinsics.checkNotNullParameter(device, "device");
            throw null;
        }
        // Devices are matched by mac. areEqual treats two null macs as equal, so a second device
        // without a mac is dropped.
        Iterable iterable = requireAdapter().items;
        boolean exists = false;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (Intrinsics.areEqual(((DeviceEntity) it.next()).mac, device.mac)) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            return;
        }
        DeviceListAdapter deviceListAdapter = requireAdapter();
        // The list is created on the first device, so the adapter's items may be null until then.
        if (deviceListAdapter.items == null) {
            deviceListAdapter.items = new ArrayList<>();
        }
        List<DeviceEntity> list = deviceListAdapter.items;
        if (list != null) {
            list.add(device);
        }
        // Refreshes the whole list, not just the new row.
        deviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true turns on the subscriptions above through the base class.
        return true;
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // The footer gets the fragment, the header gets the adapter, and setAdapter gets the row
        // click callback, using the binding's names as they stand.
        getBinding().setFooter(this);
        getBinding().setHeader(requireAdapter());
        getBinding().setAdapter(new OnItemClickCallback() {

            @Override
            public final void onItemClick(int position, View view) {
                DeviceListAdapter deviceListAdapter = DeviceFragment.this.requireAdapter();
                // Both the old and the new row are redrawn so only one row looks selected. For
                // example, if row 1 is selected and the user taps row 4, both row 1 and row 4 are
                // refreshed, and selectedPosition becomes 4.
                int previous = deviceListAdapter.selectedPosition;
                deviceListAdapter.notifyItemChanged(previous);
                deviceListAdapter.selectedPosition = position;
                deviceListAdapter.notifyItemChanged(position);
            }
        });
        // Starts with the idle title, the same one a disconnect restores.
        getBinding().setTitle("连接");
    }
}
