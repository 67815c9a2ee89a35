/*
 * Supplies a new ContainerFragment each time it is invoked. MainActivity passes the shared
 * INSTANCE to LazyKt.lazy, so the home tab fragment is built only once.
 */
package com.pellavex.dralafen.ui;

import app.ui.home.ContainerFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeFragmentFactory extends Lambda<ContainerFragment> implements Function0<ContainerFragment> {
    public static final HomeFragmentFactory INSTANCE = new HomeFragmentFactory();

    public HomeFragmentFactory() {
        super(0);
    }

    @Override
    public ContainerFragment invoke() {
        return new ContainerFragment();
    }
}
