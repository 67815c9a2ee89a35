/*
 * A zero-argument Kotlin function that returns a new SearchFragment on every invoke;
 * SearchDeviceActivity passes the shared instance to LazyKt.lazy, which builds one fragment on
 * first access.
 */
package com.pellavex.dralafen.ui.device;

import app.ui.device.SearchFragment;

public final class SearchFragmentFactory extends kotlin.jvm.internal.Lambda<SearchFragment> implements kotlin.jvm.functions.Function0<SearchFragment> {
    public static final SearchFragmentFactory instance = new SearchFragmentFactory();
    @Override
    public SearchFragment invoke() {
        return new SearchFragment();
    }
    public SearchFragmentFactory() {
        super(0);
    }
}
