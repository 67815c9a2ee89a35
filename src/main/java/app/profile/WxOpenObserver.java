package app.profile;

import com.pellavex.dralafen.App;

import n.m.q_2;

/**
 * Only code 4 opens the WeChat app; null and every other code do nothing.
 */
public final class WxOpenObserver<T> implements q_2 {

    public static final WxOpenObserver INSTANCE = new WxOpenObserver<Object>();

    @Override
    public void a(Object obj) {
        Integer valueOf = (Integer) obj;
        if (valueOf != null) {
            if (valueOf == 4) {
                App.getWxApi().openWXApp();
            }
        }
    }
}
