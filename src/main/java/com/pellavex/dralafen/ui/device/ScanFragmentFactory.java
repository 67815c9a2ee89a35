package com.pellavex.dralafen.ui.device;

import app.ui.device.DeviceFragment;

/**
 * Builds a new DeviceFragment on every call through its single shared instance.
 */
public final class ScanFragmentFactory extends kotlin.jvm.internal.Lambda<DeviceFragment> implements kotlin.jvm.functions.Function0<DeviceFragment> {
    public static final ScanFragmentFactory instance = new ScanFragmentFactory();
    @Override
    public DeviceFragment invoke() {
        return new DeviceFragment();
    }
    public ScanFragmentFactory() {
        super(0);
    }
}
