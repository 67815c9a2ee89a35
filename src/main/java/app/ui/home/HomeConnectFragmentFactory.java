/*
 * A lazy initializer that makes a new HomeConnectFragment on each invoke. ContainerFragment uses
 * it to build its connect tab once.
 */
package app.ui.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeConnectFragmentFactory extends Lambda<HomeConnectFragment> implements Function0<HomeConnectFragment> {
    /**
     * Shared instance handed to LazyKt.lazy.
     */
    public static final HomeConnectFragmentFactory INSTANCE = new HomeConnectFragmentFactory();

    public HomeConnectFragmentFactory() {
        super(0);
    }

    @Override
    public HomeConnectFragment invoke() {
        return new HomeConnectFragment();
    }
}
