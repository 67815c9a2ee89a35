/*
 * Runs the home tab, the device search and the monitor page against EcgPatchStandIn and the
 * Backend singleton, with ECGService built by hand. Robolectric only records started services.
 * until therefore forwards each recorded intent to the service's onStartCommand while it advances
 * the main looper, so activities, service and patch exchange data as they do on a device. setUp
 * installs the patch and resets the Backend, each test calls startService before building any
 * screen, and tearDown drops the patch and destroys the service. Tests click views and wait on
 * visible state rather than calling app methods directly.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.ECGService;
import com.dralafen.widget.ECGView;
import com.dralafen.x1.R;
import com.melnovio.cherosdk.bluetooth.scan.CrScanManager;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.Token;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.base.PlayerActivity;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;
import com.pellavex.dralafen.ui.login.LoginActivity;
import com.pellavex.dralafen.view.MyDashboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.databinding2.LottieActionBinding;
import app.util.AppPrefs;
import host.Backend;
import host.EcgPatchStandIn;
import monitor.MonitorModel;

/** The home tab, the device search and the monitor page, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceTest {
    Application app;
    /**
     * The patch is installed in setUp, and its pid is what the search list and the saved
     * preferences must show.
     */
    EcgPatchStandIn patch;
    /**
     * Only startService sets this field. tearDown calls onDestroy on it, so every test must call
     * startService.
     */
    ECGService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Backend.get().reset();
        // The dashboard check later expects a reading of 75, within 3, which is the second
        // argument here.
        patch = new EcgPatchStandIn(7, 75, 88).install();
        patch.speed = 8;
    }

    void startService() {
        // create runs only onCreate. Intents reach the service solely through until.
        service = Robolectric.buildService(ECGService.class).create().get();
    }

    @After
    public void tearDown() {
        patch.drop();
        service.onDestroy();
    }

    void logIn() {
        // Saves a token stamped with the current time. Without one, the connect button opens login
        // instead of the search, as connectPageSendsLoggedOutUsersToLoginAndOpensTheVideo shows.
        AppPrefs.saveToken(app, new ResultData<>(new Token("token", "u1", "app", "2592000"), null, "r", "s",
                String.valueOf(System.currentTimeMillis())));
    }

    /** Runs the main looper, handing what the app sends to ECGService to the service, until cond. */
    void until(BooleanSupplier condition) throws InterruptedException {
        // The limit is twenty seconds of wall time. The check before each pass fails the test with
        // "timed out" once that time has passed.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent intent;
            // Drains every recorded service start in order, so an action queued by the app is
            // handed to the service exactly once.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(intent, 0, 1);
            }
            // Advancing the looper clock by 100 ms fires delayed posts, and the short sleep gives
            // background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    static RecyclerView list(SearchDeviceActivity search) {
        return search.getDeviceFragment().getBinding().recyclerView;
    }

    /**
     * Searches depth first for the first TextView whose text equals text. contentEquals compares a
     * styled CharSequence by its characters. Returns null when nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void newUserConnectsThePatchAndSeesTheTrace() throws Exception {
        startService();
        logIn();
        // Granting permissions up front keeps runtime permission requests out of the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ContainerFragment home = main.get().getHomeFragment();
        // With no saved device, the home tab shows the connect page.
        until(() -> home.getConnectFragment().isVisible());

        home.getConnectFragment().getView().findViewById(R.id.btnConnect).performClick();
        // The search activity is started asynchronously, so the test polls for it instead of
        // checking at once.
        until(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent searchIntent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), searchIntent.getComponent().getClassName());
        // Pausing main mirrors it going behind the search activity. It is resumed once the search
        // finishes.
        main.pause();

        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class, searchIntent).setup().get();
        // Exactly one row is expected: the patch found by the scan.
        until(() -> search.getDeviceFragment().isVisible() && list(search).getChildCount() == 1);
        CheckBox row = (CheckBox) list(search).getChildAt(0);
        assertTrue(row.getText().toString().contains(patch.pid()));
        // The checked state changes only after the click is processed, so the next line polls for
        // it.
        row.performClick();
        until(() -> ((CheckBox) list(search).getChildAt(0)).isChecked());
        search.getDeviceFragment().getBinding().button.performClick();
        // Confirming finishes the search and saves the pid, which the next line checks.
        until(search::isFinishing);
        assertEquals(patch.pid(), AppPrefs.getDevicePid(app));

        main.resume();
        // Resuming main lets the home tab read the saved pid and swap in the monitor page.
        until(() -> home.getMonitorFragment().isVisible());
        MonitorModel monitor = home.getMonitorFragment();
        ECGView ecgView = monitor.getBinding().ecgView;
        MyDashboardView dashboard = monitor.getView().findViewById(R.id.dashboardView);
        // A battery level of 80 shows up on the dashboard as a rate of 0.8.
        patch.setBattery(80);
        // Waits for a trace sample, a heart-rate reading and the new battery rate together.
        until(() -> ecgView.sampleCount > 0 && dashboard.mValue > 0 && dashboard.mBatteryRate == 0.8f);
        assertEquals(75, dashboard.mValue, 3);
        List<Float> turns = new ArrayList<>();
        // This canvas records every rotate call, so the dial's drawing angles can be checked
        // without reading pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float degrees) {
                turns.add(degrees);
                super.rotate(degrees);
            }
        };
        dashboard.draw(canvas);
        // the last turn takes the end marker from the top (270°) to the end of the progress arc
        float end = dashboard.mStartAngle + dashboard.mSweepAngle * dashboard.mValue / dashboard.mMax;
        // For example, a start of 135, a sweep of 270, a value of 75 and a max of 150 give an end
        // of 135 + 135 = 270, so the last turn is 0.
        assertEquals(end - 270, turns.get(turns.size() - 1), 0.01f);
        // The trace is drawn on the same canvas only to exercise its drawing code; nothing about
        // it is asserted.
        ecgView.draw(canvas);
        monitor.getView().findViewById(R.id.zoomIn).performClick();
        // One zoom-in step must leave zoom at exactly 0.48.
        assertEquals(0.48f, ecgView.zoom, 0);
        assertEquals("设备已连接", monitor.getBinding().hintView.getText().toString());
        // Dropping the link must change the hint text, which the next line polls.
        patch.drop();
        until(() -> "设备已断开".contentEquals(monitor.getBinding().hintView.getText()));

        // The action button opens a confirmation dialog in the home fragment's child manager under
        // the tag DIALOG.
        monitor.getBinding().actionButton.performClick();
        until(() -> home.getChildFragmentManager().findFragmentByTag("DIALOG") != null);
        View dialog = home.getChildFragmentManager().findFragmentByTag("DIALOG").getView();
        // withText must find the confirm label; it returns null when the label is absent.
        withText(dialog, "确定").performClick();
        // A two-second advance runs delayed work queued by the confirmation before the waits
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> home.getConnectFragment().isVisible() && !home.getMonitorFragment().isVisible());
        // Unbinding must also stop the patch's stream and clear the saved pid.
        until(() -> !patch.isStreaming());
        assertEquals("", AppPrefs.getDevicePid(app));
        // Unbinding starts no other activity.
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void savedDeviceOpensTheMonitorPage() throws Exception {
        startService();
        // A pid is saved before the activity starts, and no login is made.
        AppPrefs.saveDevice(app, patch.pid(), "dralafen");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> main.getHomeFragment().getMonitorFragment().isVisible());
        // The connect page is never added, not merely hidden.
        assertTrue(!main.getHomeFragment().getConnectFragment().isAdded());
    }

    @Test
    public void connectPageSendsLoggedOutUsersToLoginAndOpensTheVideo() throws Exception {
        startService();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeConnectFragment connect = main.getHomeFragment().getConnectFragment();
        until(connect::isVisible);
        // No token is saved in this test, so connect opens the login activity.
        connect.getView().findViewById(R.id.btnConnect).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The login intent was consumed above, so the next recorded start is the player opened by
        // the logo.
        connect.getBinding().logoView.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchAsksToTurnBluetoothOn() throws Exception {
        startService();
        // Bluetooth is off when the search activity starts.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // Refusing the enable request must finish the search.
        shadowOf(search).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchRetriesAndCloseStopsTheScan() throws Exception {
        // no patch in range: a fresh adapter and scanner with Bluetooth on
        ShadowBluetoothAdapter.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Clearing the scanner singleton drops any instance, and its state, left by an earlier
        // test.
        CrScanManager.sInstance = null;
        startService();
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        LottieActionBinding page = search.getSearchFragment().getBinding();
        // Waits for the idle state, with the panel shown and the animation hidden.
        until(() -> page.rightPanel.isShown() && !page.animationView.isShown());
        page.actionButton.performClick();
        // peek leaves the start intent queued, so until delivers it to the service during the next
        // wait.
        assertEquals("com.xiaobiaotie.ACTION_SCAN_START", shadowOf(app).peekNextStartedService().getAction());
        // The retry brings the animation back.
        until(() -> page.animationView.isShown() && !page.rightPanel.isShown());

        search.onBackPressed();
        // until already drained the start intent, so the stop action queued by closing the page is
        // the next one.
        assertEquals("com.xiaobiaotie.ACTION_SCAN_STOP", shadowOf(app).getNextStartedService().getAction());
        assertTrue(search.isFinishing());
    }
}
