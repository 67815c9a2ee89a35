package app.ui.home;

import j.y.c.j_2;

/**
 * Single shared instance. Every invoke returns a new HomeConnectFragment.
 */
public final class HomeConnectFragmentFactory extends j_2 implements j.y.b.a<HomeConnectFragment> {
    public static final HomeConnectFragmentFactory INSTANCE = new HomeConnectFragmentFactory();

    public HomeConnectFragmentFactory() {
        super(0);
    }

    @Override
    public HomeConnectFragment invoke() {
        return new HomeConnectFragment();
    }
}
