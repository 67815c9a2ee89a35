/*
 * A lazy initializer that takes no arguments and makes a new DeviceListAdapter each time it is
 * invoked. DeviceFragment uses it to build its adapter once.
 */
package app.ui.device;

import app.list.DeviceListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceListAdapterFactory extends Lambda<DeviceListAdapter> implements Function0<DeviceListAdapter> {
    /**
     * Shared instance passed to LazyKt.lazy.
     */
    public static final DeviceListAdapterFactory INSTANCE = new DeviceListAdapterFactory();

    public DeviceListAdapterFactory() {
        super(0);
    }

    @Override
    public DeviceListAdapter invoke() {
        return new DeviceListAdapter();
    }
}
