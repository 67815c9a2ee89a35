/*
 * A zero-argument Kotlin function that returns a new DeviceFragment on every invoke;
 * SearchDeviceActivity passes the shared instance to LazyKt.lazy, which builds one fragment on
 * first access.
 */
package com.pellavex.dralafen.ui.device;

import app.ui.device.DeviceFragment;

public final class DeviceFragmentFactory extends kotlin.jvm.internal.Lambda<DeviceFragment> implements kotlin.jvm.functions.Function0<DeviceFragment> {
    public static final DeviceFragmentFactory instance = new DeviceFragmentFactory();
    @Override
    public DeviceFragment invoke() {
        return new DeviceFragment();
    }
    public DeviceFragmentFactory() {
        super(0);
    }
}
