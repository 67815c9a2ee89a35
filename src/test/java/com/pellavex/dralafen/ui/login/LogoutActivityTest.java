/*
 * Checks that confirming on LogoutActivity sends ECGService a disconnect, wipes the stored
 * preference file and restarts MainActivity as a fresh task.
 */
package com.pellavex.dralafen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dralafen.ECGService;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void confirmLogsOutThroughApp() {
        App app = App.getInstance();
        app.getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE)
                .edit().putString("KEY_TOKEN", "t1").commit();
        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertEquals("您的账号已在其他设备登录", activity.getBinding().nameView.getText().toString());

        // Started services are queued, so the earlier starts are cleared first and the next one
        // read is the one the button starts.
        shadowOf(app).clearStartedServices();
        ((app.databinding2.LogoutContentBinding) activity.getBinding()).logoutButton.performClick();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ECGService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.xiaobiaotie.ACTION_DISCONNECT", service.getAction());
        // getAll().isEmpty() shows the whole preference file was cleared, not just KEY_TOKEN.
        assertTrue(app.getSharedPreferences("com.dralafen.share.preference", Context.MODE_PRIVATE).getAll().isEmpty());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // assertEquals demands exactly NEW_TASK and CLEAR_TASK, with no other flags, so the old
        // back stack is dropped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }
}
