/*
 * Robolectric tests of how LogoutActivity reacts to connectivity changes. The tests drive every
 * network callback the activity registered on the shadowed ConnectivityManager, then idle the main
 * looper before asserting. A lost network must show the warning popup with the cannot-connect
 * text, and a regained one must hide it. Destroying the activity must unregister its single
 * callback.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.login.LogoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkPopupTest {

    @Test
    public void lostNetworkShowsThePopupAndRegainedHidesIt() {
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Each registered callback is invoked directly, so the test does not depend on how or how
        // many times the activity registered; ShadowNetwork.newInstance only supplies a Network
        // object to pass in.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        // Runs whatever the callbacks posted to the main looper, so the popup state is read only
        // after that work has been applied.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = activity.warnPopup;
        assertTrue(popup.isShowing());
        TextView info = popup.getContentView().findViewById(R.id.warn_info);
        assertEquals(activity.getString(R.string.alert_cannot_connect_to_internet), info.getText().toString());

        // The same callbacks now report a network as available; the popup object from the first
        // half is kept so the assertion checks that very window.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void destroyedActivityLeavesNoNetworkCallback() {
        ActivityController<LogoutActivity> controller = Robolectric.buildActivity(LogoutActivity.class).setup();
        ConnectivityManager manager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one callback after setup, and none after destroy, shows that the activity
        // unregisters what it registered rather than leaving it behind.
        assertEquals(1, shadowOf(manager).getNetworkCallbacks().size());
        controller.destroy();
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
    }
}
