/*
 * Exercises ECGService through its start-command actions while EcgPatchStandIn plays the patch.
 * The test object registers with the default EventBus and records every posted event in order.
 * Tests send actions with send, let await advance the main looper, and then look for events by
 * equality with has or by type with last. setUp installs the patch before creating the service.
 * tearDown unregisters, drops the patch and destroys the service, so no state crosses tests.
 */
package com.dralafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.ViewModelKt;

import app.data.ApiRepository;
import app.model.Battery;
import app.model.BleConnectStatus;
import app.model.DeviceEntity;
import app.model.ECGData;
import app.model.HeartRateEvent;
import app.ui.viewmodel.ApiConfigContinuation;
import app.ui.viewmodel.UserViewModel;
import app.util.AppPrefs;
import app.util.SafeLaunch;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.Token;
import host.Backend;
import host.EcgPatchStandIn;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import kotlinx.coroutines.Job;

/** ECGService jobs against the ECG patch stand-in: scan, connect, stream, disconnect. */
@RunWith(RobolectricTestRunner.class)
public class ECGServiceTest {
    /**
     * Holds every event posted while the test is registered, in posting order. has relies on the
     * event classes' equals.
     */
    private final List<Object> events = new ArrayList<>();
    private EcgPatchStandIn patch;
    private ECGService service;

    /**
     * Declaring the parameter as Object makes EventBus deliver every event type here.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // The patch reports heart rate 72 and battery 88, which streamGivesWaveHeartRateAndBattery
        // asserts.
        patch = new EcgPatchStandIn(1, 72, 88).install();
        patch.speed = 8;
        EventBus.getDefault().register(this);
        // The service is built after the patch is installed.
        service = Robolectric.buildService(ECGService.class).create().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        patch.drop();
        service.onDestroy();
    }

    private void send(String action, String pid) {
        // Each action gets the service's action prefix, and every call passes flags 0 and start id
        // 1.
        service.onStartCommand(new Intent("com.xiaobiaotie." + action).putExtra("pid", pid), 0, 1);
    }

    /** Runs the main looper (and the clock) until the condition holds, for up to 60 s. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is 60 s. Unlike the other wait loops, this one stops on timeout and then
        // asserts, so the failure message lists every event seen.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out; events: " + events, condition.getAsBoolean());
    }

    private boolean has(Object event) {
        return events.contains(event);
    }

    private <T> T last(Class<T> type) {
        // Scans from the end, so the newest matching event wins. Returns null when there is none.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) {
                return type.cast(events.get(i));
            }
        }
        return null;
    }

    private void connect() throws InterruptedException {
        send("ACTION_SCAN_START", null);
        // Connecting needs a scanned device, so the scan runs until a DeviceEntity is posted.
        await(() -> last(DeviceEntity.class) != null);
        send("ACTION_CONNECT", patch.pid());
        // connect returns once status 513 has been posted, and every streaming test builds on
        // that.
        await(() -> has(new BleConnectStatus(513)));
    }

    private CharSequence notificationText(int id) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the text of the notification posted under the given id.
        return shadowOf(manager).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void scanListsThePatch() throws InterruptedException {
        send("ACTION_SCAN_START", null);
        // Waits for status 259, then checks the first event and the device that was listed.
        await(() -> has(new BleConnectStatus(259)));
        assertEquals(new BleConnectStatus(258), events.get(0));
        // DeviceEntity equality covers the pid, the name and the patch's address.
        assertEquals(new DeviceEntity(patch.pid(), "dralafen", patch.address), last(DeviceEntity.class));
    }

    @Test
    public void connectStartsMonitoring() throws InterruptedException {
        connect();
        // Status 515 must be posted before status 513.
        assertTrue(events.indexOf(new BleConnectStatus(515)) < events.indexOf(new BleConnectStatus(513)));
        await(() -> !patch.commands().isEmpty());
        // The first command the patch receives after connecting must be these three bytes.
        assertTrue(Arrays.equals(new byte[]{3, 0, 3}, patch.commands().get(0)));
    }

    @Test
    public void streamGivesWaveHeartRateAndBattery() throws InterruptedException {
        connect();
        await(() -> last(HeartRateEvent.class) != null && last(HeartRateEvent.class).heartRate > 0);
        // The heart rate must be within 2 of the patch's 72.
        assertEquals(72, last(HeartRateEvent.class).heartRate, 2);
        assertTrue(has(new Battery(88)));
        assertTrue(last(ECGData.class).values.length > 0);
    }

    @Test
    public void streamWithoutALoginKeepsRunning() throws InterruptedException {
        connect();
        // No token is saved in this test. The wait lasts until getSampleCountdown reaches 0.
        await(() -> service.getSampleCountdown() == 0);
        int seen = events.size();
        // Twenty more events show that the stream went on after the countdown ran out.
        await(() -> events.size() > seen + 20);
        // each flush finds no token and is tried again by the next packet
        assertEquals(0, service.getSampleCountdown());
    }

    @Test
    public void disconnectAction() throws InterruptedException {
        connect();
        send("ACTION_DISCONNECT", null);
        // 514 is the status that both this test and linkLossRaisesAlert wait for.
        await(() -> has(new BleConnectStatus(514)));
    }

    @Test
    public void linkLossRaisesAlert() throws InterruptedException {
        connect();
        patch.drop();
        await(() -> has(new BleConnectStatus(514)));
        // Notification id 2 carries the link-loss text.
        assertEquals("您的设备异常断开，正在尝试重新连接", notificationText(2).toString());
    }

    @Test
    public void monitoredDataIsUploaded() throws Exception {
        Backend backend = Backend.get();
        UserViewModel vm = new UserViewModel(ApiRepository.getInstance());
        // The API config is fetched before any token or upload.
        Job config = SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(vm), new ApiConfigContinuation(vm));
        await(config::isCompleted);
        String uid = backend.addUser("13800000009", "小张", "1", "631152000000", "170", "60000");
        // The token is issued by the Backend for this user, so the service's upload is tied to
        // uid.
        AppPrefs.saveToken(App.getInstance(), new ResultData<>(new Token(backend.issueToken(uid), uid, "app", "2592000"),
                null, "r", "s", String.valueOf(System.currentTimeMillis())));
        connect();
        // Waits until the service has reported an upload to the Backend.
        await(() -> !backend.dataSwitchCalls().isEmpty());

        Backend.DataSwitch call = backend.dataSwitchCalls().get(0);
        assertEquals(uid, call.uniqueId);
        byte[] stored = null;
        // Keeps the last stored object whose key ends with the call's dataKey. stored stays null
        // if none matches.
        for (String key : backend.objects().keySet()) {
            if (key.endsWith(call.dataKey)) stored = backend.objects().get(key);
        }
        String hex = new String(stored, StandardCharsets.UTF_8);
        // The stored bytes are hex text, two characters per byte; for example, "78" becomes 0x78.
        byte[] deflated = new byte[hex.length() / 2];
        for (int i = 0; i < deflated.length; i++) {
            deflated[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // An Inflater built with no arguments expects a zlib header, so the upload must be
        // zlib-deflated.
        Inflater inflater = new Inflater();
        inflater.setInput(deflated);
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Inflates in 4 KB chunks until the stream ends.
        while (!inflater.finished()) {
            text.write(buf, 0, inflater.inflate(buf));
        }
        String[] lines = text.toString("UTF-8").split("\n");
        // The first line must begin with the uid between @@ markers, and the whole text must run
        // to more than a thousand lines.
        assertTrue(lines[0], lines[0].startsWith("@@" + uid + "@@"));
        assertTrue(lines.length > 1000);
    }
}
