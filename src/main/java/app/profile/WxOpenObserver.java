/*
 * Observes Integer codes and calls App.getWxApi().openWXApp() when one equals 4; null and other
 * values do nothing, and INSTANCE holds no state.
 */
package app.profile;

import com.pellavex.dralafen.App;

import androidx.lifecycle.Observer;

public final class WxOpenObserver<T> implements Observer {

    public static final WxOpenObserver INSTANCE = new WxOpenObserver<Object>();

    @Override
    public void onChanged(Object obj) {
        Integer valueOf = (Integer) obj;
        if (valueOf != null) {
            if (valueOf == 4) {
                App.getWxApi().openWXApp();
            }
        }
    }
}
