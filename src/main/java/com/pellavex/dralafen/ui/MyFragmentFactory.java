package com.pellavex.dralafen.ui;

import app.profile.TabsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns a new TabsFragment on every invoke. MainActivity's Lazy calls it once.
 */
public final class MyFragmentFactory extends Lambda<TabsFragment> implements Function0<TabsFragment> {
    public static final MyFragmentFactory INSTANCE = new MyFragmentFactory();

    public MyFragmentFactory() {
        super(0);
    }

    @Override
    public TabsFragment invoke() {
        return new TabsFragment();
    }
}
