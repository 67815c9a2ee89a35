package com.pellavex.dralafen.ui.device;

import app.ui.device.SearchFragment;

/**
 * Builds a new SearchFragment on every call through its single shared instance.
 */
public final class ResultFragmentFactory extends kotlin.jvm.internal.Lambda<SearchFragment> implements kotlin.jvm.functions.Function0<SearchFragment> {
    public static final ResultFragmentFactory instance = new ResultFragmentFactory();
    @Override
    public SearchFragment invoke() {
        return new SearchFragment();
    }
    public ResultFragmentFactory() {
        super(0);
    }
}
