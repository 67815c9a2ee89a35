package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.scan.ChBgScanTask;
import com.melnovio.cherosdk.bluetooth.scan.CrScanManager;
import com.melnovio.cherosdk.tool.CrPatchUtils;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the ECG patch (a BLE device; no hardware here). It plays the patch's side over
 * Robolectric's Bluetooth shadows:
 * - advertising: the first name CrPatchUtils accepts, manufacturer data of company 0x5243 = [type 0x02, protocol
 *   version 7, patch id uint32 little-endian, subtype 0xFE], seen by LE scans;
 * - GATT: Device Information (0x180A: 0x2A28, 0x2A27, 0x2A24) and the ECG service with its notify
 *   characteristic (…5cb8, CCCD 0x2902) and write characteristic (…5cb9); connection, discovery and
 *   the link-loss callbacks come asynchronously, as from the radio;
 * - data: after the start command (first byte 3 or 5) is written and notifications are enabled
 *   it notifies the V3 frame stream in 20-byte notifications: signal (0x31, 1 = electrodes on),
 *   battery (0x71, the level), ECG (0x12, sn + flag + 9 samples, 1-byte deltas where they fit),
 *   paced at 256 samples/s times {@link #speed}. The samples are a synthetic ECG (P, QRS, T
 *   waves) at {@link #heartRate} beats per minute. The stop command (4) ends the stream.
 *
 * Use: {@code EcgPatchStandIn patch = new EcgPatchStandIn(1, 75, 88).install();} before the app
 * scans; {@link #pid()} is the id the app lists. {@link #drop()} loses the link as a patch out of
 * range does.
 */
public class EcgPatchStandIn {
    public static final String NAME = CrPatchUtils.validPatchNames[0];
    public static final int COMPANY_ID = 0x5243;
    public static final int SAMPLE_RATE = 256;
    public static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_REVISION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID HARDWARE_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID ECG_SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public static final UUID ECG_DATA = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public static final UUID ECG_COMMAND = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb9");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final long patchId;
    public final String address;
    public volatile int heartRate;
    public volatile int battery;
    /** Stream pace: 1 = real time. */
    public volatile double speed = 1;
    public volatile boolean inRange = true;
    public volatile boolean leadOn = true;
    /** Every command the app wrote to the command characteristic, in order. */
    public final List<byte[]> commands = new ArrayList<>();

    private BluetoothDevice device;
    private volatile Link link;
    private static volatile EcgPatchStandIn installed;

    public EcgPatchStandIn(long patchId, int heartRate, int battery) {
        this.patchId = patchId;
        this.heartRate = heartRate;
        this.battery = battery;
        this.address = String.format("C0:EC:60:%02X:%02X:%02X",
                (patchId >> 16) & 0xFF, (patchId >> 8) & 0xFF, patchId & 0xFF);
    }

    /** The id the app shows for this patch. */
    public String pid() {
        return String.valueOf(patchId);
    }

    /**
     * Turns the phone's Bluetooth on and puts the patch in range, advertising. The SDK keeps
     * process-wide singletons (scan manager, device controller) that a real process would not
     * carry over from an earlier test; they are cleared here as a fresh process would have them.
     */
    public EcgPatchStandIn install() {
        if (ChSdkManager.getInstance().mDeviceController != null) {
            ChSdkManager.getInstance().mDeviceController.mWorkerThread.quit();
            ChSdkManager.getInstance().mDeviceController = null;
        }
        CrScanManager.sInstance = null;
        ChBgScanTask.sInstance = null;
        if (installed != null && installed.link != null) {
            installed.link.stopStream();
        }
        installed = this;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectGatt);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ScanResult advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()),
                -60, SystemClock.elapsedRealtimeNanos());
        shadowOf(scanner).addScanResult(advertisement);
        for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
        }
        return this;
    }

    /** Advertising data: flags, complete local name, manufacturer data. */
    public byte[] advertisingData() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        byte[] payload = {0x02, 0x07, (byte) patchId, (byte) (patchId >> 8), (byte) (patchId >> 16),
                (byte) (patchId >> 24), (byte) 0xFE};
        out.write(payload.length + 3);
        out.write(0xFF);
        out.write(COMPANY_ID & 0xFF);
        out.write(COMPANY_ID >> 8);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** The link is lost (patch out of range); the app sees a disconnection it did not ask for. */
    public void drop() {
        inRange = false;
        Link current = link;
        if (current != null) {
            current.lose();
        }
    }

    /** Lead contact changes; the patch sends a signal frame (1 on, 0 off). */
    public void setLeadOn(boolean on) {
        leadOn = on;
        Link current = link;
        if (current != null) {
            current.queue(frame(0x31, new byte[]{(byte) (on ? 1 : 0)}));
        }
    }

    /** Battery level changes; the patch sends a battery frame. */
    public void setBattery(int level) {
        battery = level;
        Link current = link;
        if (current != null) {
            current.queue(frame(0x71, new byte[]{(byte) level}));
        }
    }

    public boolean isStreaming() {
        Link current = link;
        return current != null && current.streaming;
    }

    public synchronized List<byte[]> commands() {
        return new ArrayList<>(commands);
    }

    private void onConnectGatt(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link newLink = new Link(gatt, shadow, shadow.getGattCallback());
        shadow.setGattCallback(newLink);
        shadow.addDiscoverableService(newLink.deviceInfo);
        shadow.addDiscoverableService(newLink.ecg);
        shadow.allowCharacteristicNotification(newLink.data);
        link = newLink;
        if (inRange) {
            // The radio answers after connectGatt has returned.
            later(() -> shadow.notifyConnection(address));
        }
    }

    /** Runs the task after the current work of the calling looper, or on a radio thread. */
    private static void later(Runnable task) {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(task);
        } else {
            new Thread(task, "patch-radio").start();
        }
    }

    /** One frame of the V3 stream: key, length, payload, 8-bit sum of the payload. */
    public static byte[] frame(int key, byte[] payload) {
        byte[] frame = new byte[payload.length + 3];
        frame[0] = (byte) key;
        frame[1] = (byte) payload.length;
        byte sum = 0;
        for (int i = 0; i < payload.length; i++) {
            frame[2 + i] = payload[i];
            sum += payload[i];
        }
        frame[frame.length - 1] = sum;
        return frame;
    }

    /** ECG frame: serial, flag (bit i set = sample i+1 as a 1-byte delta), first sample, 8 more. */
    public static byte[] ecgFrame(int sn, int[] samples) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int flag = 0;
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        for (int i = 1; i < 9; i++) {
            int delta = samples[i] - samples[i - 1];
            if (delta >= -128 && delta <= 127) {
                flag |= 1 << (i - 1);
                rest.write(delta);
            } else {
                rest.write(samples[i] >> 8);
                rest.write(samples[i]);
            }
        }
        payload.write(sn);
        payload.write(flag);
        payload.write(samples[0] >> 8);
        payload.write(samples[0]);
        byte[] tail = rest.toByteArray();
        payload.write(tail, 0, tail.length);
        return frame(0x12, payload.toByteArray());
    }

    /** Synthetic ECG in ADC counts (about 500 per mV) at sample n of the stream. */
    public int sample(long n) {
        double period = 60.0 / heartRate;
        double t = (n / (double) SAMPLE_RATE) % period - 0.35 * period;
        double mv = wave(t, -0.20, 0.15, 0.025) + wave(t, -0.035, -0.10, 0.010)
                + wave(t, 0.0, 1.20, 0.012) + wave(t, 0.035, -0.25, 0.010)
                + wave(t, 0.25, 0.30, 0.045);
        return (int) Math.round(mv * 500);
    }

    private static double wave(double t, double center, double amplitude, double width) {
        double x = (t - center) / width;
        return amplitude * Math.exp(-x * x / 2);
    }

    /** Callback sits between the app's callback and the shadow gatt: the patch's side of one link. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final ShadowBluetoothGatt shadow;
        final BluetoothGattCallback app;
        final BluetoothGattService deviceInfo =
                new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattService ecg =
                new BluetoothGattService(ECG_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(ECG_DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        final BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(ECG_COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final List<byte[]> pending = new ArrayList<>();
        volatile boolean connected;
        volatile boolean notifying;
        volatile boolean streaming;
        Thread streamer;

        Link(BluetoothGatt gatt, ShadowBluetoothGatt shadow, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.shadow = shadow;
            this.app = app;
            deviceInfo.addCharacteristic(info(SOFTWARE_REVISION, "V1.7.0"));
            deviceInfo.addCharacteristic(info(HARDWARE_REVISION, "V2.1"));
            deviceInfo.addCharacteristic(info(MODEL_NUMBER, "HE-07"));
            data.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            ecg.addCharacteristic(data);
            ecg.addCharacteristic(command);
        }

        private BluetoothGattCharacteristic info(UUID uuid, String value) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            c.setValue(value);
            return c;
        }

        void queue(byte[] bytes) {
            synchronized (pending) {
                pending.add(bytes);
            }
        }

        void lose() {
            stopStream();
            later(() -> shadow.notifyDisconnection(address));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            if (!connected) {
                stopStream();
                notifying = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // The shadow reports discovery inside discoverServices(); the radio does it later.
            later(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            synchronized (EcgPatchStandIn.this) {
                commands.add(value);
            }
            app.onCharacteristicWrite(g, c, status);
            if (value.length > 0 && (value[0] == 3 || value[0] == 5)) {
                startStream();
            } else if (value.length > 0 && value[0] == 4) {
                stopStream();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (CCCD.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            app.onReliableWriteCompleted(g, status);
        }

        synchronized void startStream() {
            if (streaming) {
                return;
            }
            streaming = true;
            queue(frame(0x31, new byte[]{(byte) (leadOn ? 1 : 0)}));
            queue(frame(0x71, new byte[]{(byte) battery}));
            streamer = new Thread(this::stream, "patch-stream");
            streamer.setDaemon(true);
            streamer.start();
        }

        void stopStream() {
            streaming = false;
        }

        private void stream() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            long n = 0;
            int sn = 0;
            long start = System.nanoTime();
            int[] samples = new int[9];
            while (streaming && connected) {
                if (!notifying) {
                    // nothing can be notified before the app subscribes; the frames wait
                    pause(5_000_000L);
                    start = System.nanoTime() - (long) (n * 1e9 / SAMPLE_RATE / speed);
                    continue;
                }
                synchronized (pending) {
                    for (byte[] b : pending) {
                        out.write(b, 0, b.length);
                    }
                    pending.clear();
                }
                for (int i = 0; i < 9; i++) {
                    samples[i] = leadOn ? sample(n + i) : 0;
                }
                n += 9;
                byte[] f = ecgFrame(sn, samples);
                out.write(f, 0, f.length);
                sn = (sn + 1) & 0xFF;
                if (n % (SAMPLE_RATE * 10) < 9) {
                    byte[] b = frame(0x71, new byte[]{(byte) battery});
                    out.write(b, 0, b.length);
                }
                byte[] bytes = out.toByteArray();
                out.reset();
                for (int pos = 0; pos < bytes.length && streaming && connected; pos += 20) {
                    notifyValue(Arrays.copyOfRange(bytes, pos, Math.min(bytes.length, pos + 20)));
                }
                long due = start + (long) (n * 1e9 / SAMPLE_RATE / speed);
                pause(due - System.nanoTime());
            }
        }

        private void pause(long nanos) {
            if (nanos > 0) {
                try {
                    Thread.sleep(nanos / 1_000_000, (int) (nanos % 1_000_000));
                } catch (InterruptedException e) {
                    streaming = false;
                }
            }
        }

        private void notifyValue(byte[] value) {
            synchronized (data) {
                data.setValue(value);
                onCharacteristicChanged(gatt, data);
            }
        }
    }
}
