/*
 * Launches MainActivity under Robolectric against the local Backend server and checks the start-up
 * screen, the service start, the config fetch and a round trip between tabs. Backend.get() runs
 * before the activity is built, so the app's config and API addresses already point at the local
 * server. The main looper is idled after each step so that work the activity posts has run before
 * anything is checked.
 */
package com.pellavex.dralafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralafen.ECGService;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.ui.home.ContainerFragment;
import app.util.AppPrefs;
import host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBothTabsWithHomeAndStartsTheService() throws Exception {
        Backend.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabHome).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabMy).getVisibility());
        assertEquals(R.id.tabHome, activity.getBinding().radioGroup.getCheckedRadioButtonId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContainerFragment);

        // getNextStartedService hands back the recorded starts in order, so ECGService has to be
        // the first service the launch starts.
        Intent service = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(ECGService.class.getName(), service.getComponent().getClassName());

        // On resume the config is fetched from the server and stored; the quiet token check opens
        // no login screen.
        for (int i = 0; i < 50 && AppPrefs.getPreference(activity, "KEY_API_CONFIG").isEmpty(); i++) {
            // Waits at most 50 rounds of 100 ms, about 5 s. Idling after each sleep lets any work
            // the fetch posts to the main looper run, so the config can get stored.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String config = AppPrefs.getPreference(activity, "KEY_API_CONFIG");
        // Backend's config puts its own url() in every endpoint and link, so the stored JSON must
        // contain it. The config text doubles as the failure message.
        assertTrue(config, config.contains(Backend.get().url()));
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        // Back from the "my" tab, the home tab shows again.
        activity.switchTab(12);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after each switch lets the fragment change settle before the next switch and
        // before isVisible is read.
        activity.switchTab(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getHomeFragment().isVisible());
    }
}
