package com.pellavex.dralafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralafen.ECGService;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.ui.home.ContainerFragment;
import host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBothTabsWithHomeAndStartsTheService() {
        Backend.get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabHome).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabMy).getVisibility());
        assertEquals(R.id.tabHome, activity.getBinding().radioGroup.getCheckedRadioButtonId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContainerFragment);

        Intent service = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(ECGService.class.getName(), service.getComponent().getClassName());
    }
}
