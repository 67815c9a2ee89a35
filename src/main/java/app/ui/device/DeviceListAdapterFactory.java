package app.ui.device;

import app.list.DeviceListAdapter;

import j.y.c.j_2;

/**
 * Single shared instance. Every invoke call builds a new DeviceListAdapter.
 */
public final class DeviceListAdapterFactory extends j_2 implements j.y.b.a<DeviceListAdapter> {
    public static final DeviceListAdapterFactory INSTANCE = new DeviceListAdapterFactory();

    public DeviceListAdapterFactory() {
        super(0);
    }

    @Override
    public DeviceListAdapter invoke() {
        return new DeviceListAdapter();
    }
}
