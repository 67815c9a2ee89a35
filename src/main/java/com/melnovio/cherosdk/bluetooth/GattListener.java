/*
 * Wraps one Android BLE GATT connection to a scanned device and forwards most of its callbacks as
 * Message objects to an external Handler given through setHandler. connect() opens or reopens the
 * link and arms a 60 s connect watchdog on gattHandler. A connected callback then starts service
 * discovery with a 5 s watchdog and a 1 s retry loop, and successful discovery starts repeated
 * reads of three Device Information characteristics. The state field, mGatt and the read flags are
 * shared between caller threads, the handler's thread and gattHandler's thread. Notification
 * payloads are forwarded and also sampled to log throughput.
 */
package com.melnovio.cherosdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.melnovio.cherosdk.tool.ChSimpleQueue;
import com.melnovio.cherosdk.tool.ChSimpleTypeQueue;
import com.melnovio.cherosdk.tool.CrLog;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements Callable only nominally; call() does no work and returns null.
 */
public class GattListener extends BluetoothGattCallback implements Callable {
    /**
     * Connection owned by this listener; null before the first connect and after the posted
     * disconnection work runs, and reused by connect() while non-null.
     */
    public BluetoothGatt mGatt;
    public Context context;
    public String Tag = "GattListener";
    /**
     * Holds one of the STATE_ values 0 to 3; written by connect, disconnect and the posted
     * connection-state work, and read as the gate for writes, notifications, RSSI reads and
     * device-info reads.
     */
    public int state = STATE_DISCONNECTED;
    public ChScanResult scanResult;
    /**
     * Receives every forwarded event; the what field is one of the constants below, and obj
     * carries a ChBleStatus, a ChBleData or null.
     */
    public Handler handler;

    /**
     * Values 0 to 3 serve both as the state field and as message codes sent to handler;
     * onConnectionStateChange maps BluetoothProfile's connected and disconnected states onto them.
     */
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_DISCONNECTING = 3;

    /**
     * Codes 4 to 12 are used only as the what value of messages for handler.
     */
    public static final int STATE_CHARACTERISTIC_READ = 4;
    public static final int STATE_CHARACTERISTIC_WRITE = 5;
    public static final int STATE_CHARACTERISTIC_CHANGE = 6;
    public static final int STATE_DESCRIPTOR_READ = 7;
    public static final int STATE_DESCRIPTOR_WRITE = 8;
    public static final int STATE_RELIABLE_WRITE_COMPLETED = 9;
    public static final int STATE_READ_REMOTE_RSSI = 10;
    public static final int STATE_MTU_CHANGE = 11;
    public static final int STATE_SERVICES_DISCOVERED = 12;
    /**
     * Codes 13 to 15 are posted on gattHandler as watchdog and retry messages; the two timeouts
     * are also forwarded to handler with a null obj.
     */
    public static final int  DISCOVER_SERVICE_TIMEOUT = 13;
    public static final int DISCOVER_SERVICE_FAILED = 14;
    public static final int DEVICE_CONNECT_TIMEOUT = 15;

    public static final int READ_METHOD = 12;
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it asks the peripheral to start sending notifications.
     */
    public final static UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Standard Device Information service and its characteristics; requestDeviceInfo reads the
     * software, hardware and model ones after discovery.
     */
    public static final UUID SERVICE_DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_MANUFACTURER_NAME = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_HARDWARE_REVISION = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC_SOFTWARE_REVISION  = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");


    @Override
    public Object call() {
        return null;
    }

    /**
     * handler is not set here. setHandler must be called before connect, because the connection
     * and discovery callbacks post to handler without a null check.
     */
    public GattListener(Context context, ChScanResult scanResult) {
        CrLog.i("[SDK Manager] GattListener init");
        this.context = context;
        this.scanResult = scanResult;
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        CrLog.i(Tag,"[SDK Manager] pid: " + scanResult.pid + " connect status : " + status + " onConnectionStateChange " + newState);

        // The same ChBleStatus, holding the raw BluetoothProfile state and the GATT status, goes
        // to handler for both connected and disconnected events.
        final ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.state = newState;
        bleStatus.gatt = gatt;
        bleStatus.status = status;
        // Work is posted to handler so the state change, the message and the discovery start run
        // on handler's thread in that order; other stack states, such as connecting, cause nothing
        // here.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setState(STATE_CONNECTED);
                    sendMsg(STATE_CONNECTED, bleStatus);
                    discoverServices();
                }
            });
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Cancel the discovery watchdog so it cannot report a timeout for a link that is
            // already down, and the discovery retry so it does not run without a BluetoothGatt.
            gattHandler.removeMessages(DISCOVER_SERVICE_TIMEOUT);
            gattHandler.removeMessages(DISCOVER_SERVICE_FAILED);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Closing and clearing mGatt makes the next connect() build a fresh
                    // BluetoothGatt through connectGatt instead of reusing this one.
                    mGatt.close();
                    mGatt = null;
                    setState(STATE_DISCONNECTED);
                    sendMsg(STATE_DISCONNECTED, bleStatus);
                }
            });
        }
        // Every connection-state callback, whatever the new state, cancels the 60 s connect
        // watchdog armed by connect().
        gattHandler.removeMessages(DEVICE_CONNECT_TIMEOUT);
    }

    /**
     * Requires a non-null mGatt; it is called from the posted connected work and from
     * gattHandler's retry.
     */
    private void discoverServices() {
        // discoverServices() returning false means the request was not started. The retry then
        // loops every 1 s through DISCOVER_SERVICE_FAILED until a request is accepted. Only
        // disconnect() or a disconnection removes a pending retry.
        if (!mGatt.discoverServices()) {
            CrLog.e(Tag, " [SDK Manager]  discover service failed.. retry after 1s");
            gattHandler.sendEmptyMessageDelayed(DISCOVER_SERVICE_FAILED, 1000);
        } else {
            // The watchdog is cancelled in onServicesDiscovered; if 5 s pass first, gattHandler
            // handles DISCOVER_SERVICE_TIMEOUT.
            gattHandler.sendEmptyMessageDelayed(DISCOVER_SERVICE_TIMEOUT, 5000);
            CrLog.i("[SDK Manager] discover service doing..");
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the Looper of the thread that constructs
     * the listener; it handles only the three timer codes and reports through sendMsg.
     */
    public Handler gattHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISCOVER_SERVICE_TIMEOUT:
                    CrLog.e("[SDK Manager] Discover service timeout, current state : " + state);
                    // Reported only while still connected, so a disconnect that races the timer
                    // produces no timeout message.
                    if (state == STATE_CONNECTED) {
                        sendMsg(DISCOVER_SERVICE_TIMEOUT, null);
                    }
                    break;
                case DEVICE_CONNECT_TIMEOUT:
                    CrLog.e("[SDK Manager] connect device timeout.");
                    sendMsg(DEVICE_CONNECT_TIMEOUT, null);
                    break;
                case DISCOVER_SERVICE_FAILED:
                    discoverServices();
                    break;
            }
        }
    };

    /**
     * Messages are dropped when handler is null, as after release() clears it; Message.obtain
     * takes a pooled Message instead of allocating.
     */
    private void sendMsg(int msgType, Object value) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = msgType;
            message.obj = value;
            handler.sendMessage(message);
        }
    }

    private void setState(int state) {
        this.state = state;
    }

    private int getState() {
        return state;
    }

    /**
     * Returns false only when scanResult is null or the GATT request fails. In any state other
     * than STATE_DISCONNECTED it returns true and does nothing, so repeated calls while connecting
     * or connected change nothing.
     */
    public boolean connect() {
        if (scanResult != null) {
            CrLog.i("[SDK Manager] connect current state:" + state);
            if (state == STATE_DISCONNECTED) {
                setState(STATE_CONNECTING);
                if (handler != null) {
                    handler.sendEmptyMessage(STATE_CONNECTING);
                }
                boolean gattResult = false;
                // An existing mGatt is reused through BluetoothGatt.connect(), whose boolean says
                // whether the request was started.
                if (mGatt != null) {
                    gattResult =  mGatt.connect();
                } else {
                    // From API 23 (M) the LE transport is requested explicitly; autoConnect is
                    // false in both branches, so the stack makes a direct connection attempt.
                    mGatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                            scanResult.device.connectGatt(context, false,
                                    this, BluetoothDevice.TRANSPORT_LE) :
                            scanResult.device.connectGatt(context, false,
                                    this);
                    gattResult = mGatt != null;
                }

                if (gattResult) {
                    CrLog.i("[SDK Manager] connectGatt success..");
                    // Armed only on success and removed by the next connection-state callback or
                    // by disconnect(); otherwise DEVICE_CONNECT_TIMEOUT reaches handler after 60 s
                    // without changing state or closing mGatt.
                    gattHandler.sendEmptyMessageDelayed(DEVICE_CONNECT_TIMEOUT, 60000);
                    return true;
                } else {
                    CrLog.e("[SDK Manager] connectGatt failed..");
                    // Rolling state back to STATE_DISCONNECTED lets a later connect() call try
                    // again.
                    setState(STATE_DISCONNECTED);
                    if (handler != null) {
                        handler.sendEmptyMessage(STATE_DISCONNECTED);
                    }
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    /**
     * All three gattHandler timers are cancelled first so none fires after the request. State
     * moves to STATE_DISCONNECTING, and mGatt is closed later, when the posted disconnection work
     * runs.
     */
    public void disconnect() {
        CrLog.i("[SDK Manager] gattlistener disconnect.. state:" + state);
        gattHandler.removeMessages(DISCOVER_SERVICE_FAILED);
        gattHandler.removeMessages(DISCOVER_SERVICE_TIMEOUT);
        gattHandler.removeMessages(DEVICE_CONNECT_TIMEOUT);

        if (mGatt != null) {
            // The guard makes repeated calls do nothing while a disconnect is pending or done.
            if (state != STATE_DISCONNECTING && state != STATE_DISCONNECTED) {
                setState(STATE_DISCONNECTING);
                mGatt.disconnect();
            }
        }
    }

    /**
     * Clears handler before disconnecting so sendMsg drops later messages; mGatt is closed here,
     * but the field keeps its reference.
     */
    public void release() {
        if (mGatt != null) {
            handler = null;
            if (isConnected()) {
                mGatt.disconnect();
            }
            mGatt.close();
        }
    }

    /**
     * Returns the result of writeCharacteristic, which only says whether the write was started;
     * the outcome arrives in onCharacteristicWrite as STATE_CHARACTERISTIC_WRITE. When not
     * connected it returns false without logging.
     */
    public boolean writeCmd(UUID serviceUUID, UUID characteristicUUID, byte[] values) {
        if (mGatt != null && isConnected()) {
            BluetoothGattService gattService = mGatt.getService(serviceUUID);
            String err = null;
            if (gattService != null) {
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
                if (characteristic != null) {
                    // writeCharacteristic sends the value stored on the characteristic, so
                    // setValue has to come first.
                    characteristic.setValue(values);
                    return mGatt.writeCharacteristic(characteristic);
                } else {
                    err = "write cmd failed, characteristic can not found";
                }
            } else {
                err = "write cmd failed, service can not found";
            }
            CrLog.e(err);
        }
        return false;
    }

    /****
     * enable Notification
     */
    public boolean notifyCharacteristic(UUID serviceUUID, UUID characteristicUUID, boolean enable) {
        // Two steps are needed. setCharacteristicNotification enables local delivery to this
        // callback, and the descriptor write tells the peripheral to send. True means the
        // descriptor write was started; its completion is only logged in onDescriptorWrite.
        if (mGatt != null && isConnected()) {
            BluetoothGattService gattService =  mGatt.getService(serviceUUID);
            if (gattService != null) {
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
                if (characteristic == null) return false;

                if (mGatt.setCharacteristicNotification(characteristic, true)) {
                    final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
                    // When enable is false or the descriptor is missing, nothing is written and
                    // false is returned.
                    if (descriptor != null && enable) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        return mGatt.writeDescriptor(descriptor);
                    } else {
                        CrLog.e("[SDK Manager] get descriptor failed.");
                    }
                } else {
                    CrLog.e("[SDK Manager] set setCharacteristicNotification failed, uuid:" + characteristicUUID.toString());
                }
            }
        }
        return false;
    }

    /**
     * Turns off local delivery only; unlike notifyCharacteristic it writes no descriptor. Returns
     * false when not connected or when the service or characteristic is missing.
     */
    public boolean stopNotifyCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        if (mGatt != null && isConnected()) {
            BluetoothGattService gattService =  mGatt.getService(serviceUUID);
            if (gattService != null) {
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUUID);
                if (characteristic == null) return false;
                return mGatt.setCharacteristicNotification(characteristic, false);
            }
        }
        return false;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Exceptions are caught and printed so a failure while forwarding or measuring does not
        // escape the Bluetooth callback.
        try {
            ChBleData bleData = new ChBleData();
            bleData.characteristic = characteristic;
            bleData.values = characteristic.getValue();
            sendMsg(STATE_CHARACTERISTIC_CHANGE, bleData);
            // Only non-null payloads are counted toward throughput.
            if (characteristic.getValue() != null) {
                checkSpeed(characteristic.getValue().length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both queues are sized by this value, and the rates are logged only once each queue reports
     * at least this many entries.
     */
    public static final int SPEED_SIZE = 200;
    public ChSimpleTypeQueue<Long> timeQueue = new ChSimpleTypeQueue<Long>(SPEED_SIZE, Long.class);
    public ChSimpleQueue lenQueueNum = new ChSimpleQueue(SPEED_SIZE);
    public long lastSpeedCheckTime = 0;
    /**
     * Every packet is recorded, but rates are logged at most once per 5000 ms of wall-clock time.
     * Example: if the timestamps at index 199 and 0 differ by 4000 ms, useTime is 4000 and the
     * packet rate is 200 / 4.0 = 50 per second; a getTotal of 4000 bytes gives 1000 bytes per
     * second.
     */
    private void checkSpeed(int len) {
        long currTime = System.currentTimeMillis();
        timeQueue.addValue(currTime);
        lenQueueNum.addValue(len);
        if (currTime - lastSpeedCheckTime > 5000) {
            lastSpeedCheckTime = currTime;
            // Stays 1.0f when fewer than SPEED_SIZE timestamps are queued.
            float useTime = 1.0f;
            if (timeQueue.getCount() >= SPEED_SIZE) {
                long lastTime = timeQueue.getValue(SPEED_SIZE - 1);
                long startTime = timeQueue.getValue(0);
                useTime = lastTime - startTime;
                CrLog.d("r [SDK Manager] ecevice data 每秒 : " + (SPEED_SIZE / (useTime / 1000f)) + " 个包");
            }
            if(lenQueueNum.getCount() >= SPEED_SIZE){
                float totalLen = lenQueueNum.getTotal();
                CrLog.d("[SDK Manager] recevice data =====> 平均每秒 收到: " + (totalLen / (useTime / 1000f)) + "个byte");
                CrLog.d("[SDK Manager] recevice data 每包数据: " + lenQueueNum.getAvg() + " 个byte");
            }
        }
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);

        // status is only logged, and ChBleData carries just the characteristic and its value, so
        // receivers get STATE_CHARACTERISTIC_READ even for a failed read; device-info reads arrive
        // here too.
        CrLog.i(Tag, " [SDK Manager] "+status + " onCharacteristicRead  getUuid=" + characteristic.getUuid().toString() + " " + characteristic.getDescriptors());
        ChBleData bleData = new ChBleData();
        bleData.characteristic = characteristic;
        bleData.values = characteristic.getValue();
        sendMsg(STATE_CHARACTERISTIC_READ, bleData);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        // The GATT status travels in ChBleStatus so receivers can tell a failed write from a
        // successful one.
        ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.status = status;
        bleStatus.gatt = gatt;
        bleStatus.characteristic = characteristic;
        sendMsg(STATE_CHARACTERISTIC_WRITE, bleStatus);
        CrLog.i(Tag, " [SDK Manager] " + status + " onCharacteristicWrite  getUuid=" + characteristic.getUuid().toString() + " " + characteristic.getDescriptors());
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor, reliable-write and MTU results are only logged and never reach handler.
        super.onDescriptorRead(gatt, descriptor, status);
        CrLog.i(Tag, " [SDK Manager] " + status+ " onDescriptorRead ");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        CrLog.i(Tag, " [SDK Manager] " + status + " onDescriptorWrite ");
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
        CrLog.i(Tag, " [SDK Manager] " + status+ " onReliableWriteCompleted ");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);

        // Carries the answer to the request made by readRssi, with its GATT status.
        ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.gatt = gatt;
        bleStatus.rssi = rssi;
        bleStatus.status = status;
        sendMsg(STATE_READ_REMOTE_RSSI, bleStatus);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        CrLog.i(Tag, " [SDK Manager] " + status+ " onMtuChanged ");
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Cancelled before the status check, so a late timer cannot report a timeout once
        // discovery has finished, whether it succeeded or failed.
        gattHandler.removeMessages(DISCOVER_SERVICE_TIMEOUT);

        // On success the three read flags are reset on handler's thread before the device-info
        // reads start, so each new discovery reads the characteristics again.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    readSoftResult = false;
                    readHardResult = false;
                    readModelResult = false;
                    requestDeviceInfo();
                }
            });
        }
        // Sent for failed discovery too; receivers must check bleStatus.status.
        ChBleStatus bleStatus = new ChBleStatus();
        bleStatus.gatt = gatt;
        bleStatus.status = status;
        sendMsg(STATE_SERVICES_DISCOVERED, bleStatus);

        CrLog.i(Tag, " [SDK Manager] " + status+ " onServicesDiscovered " + gatt.getServices().size());
        for (BluetoothGattService service : gatt.getServices()) {
            CrLog.i(Tag, " [SDK Manager] onServicesDiscovered " + service.getUuid().toString() + " getType= " + service.getType());
        }
    }

    /**
     * The check and the request run later on handler's thread; nothing is returned, and the value
     * comes back through onReadRemoteRssi.
     */
    public void readRssi() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mGatt != null && isConnected()) {
                    mGatt.readRemoteRssi();
                }
            }
        });
    }

    /**
     * Each flag records whether readCharacteristic accepted that read; it stays true until the
     * next successful discovery resets it.
     */
    public boolean readSoftResult = false;
    public boolean readHardResult = false;
    public boolean readModelResult = false;

    /**
     * Does nothing unless connected and the device exposes the Device Information service. Each
     * pass waits 1 s, issues only the reads whose flag is still false, then calls itself again
     * while any flag is false. Example: the first pass accepts the software read and the other two
     * return false, so the next pass, 1 s later, retries only hardware and model.
     */
    private void requestDeviceInfo() {
        if (mGatt == null) return;

        BluetoothGattService service = mGatt.getService(SERVICE_DEVICE_INFO);
        if (state == STATE_CONNECTED && service != null) {
            // Characteristics are looked up once per call; one the device lacks stays null, and
            // its read is skipped.
            final BluetoothGattCharacteristic characteristicSoftWare = service.getCharacteristic(CHARACTERISTIC_SOFTWARE_REVISION);
            final BluetoothGattCharacteristic characteristicHardWare = service.getCharacteristic(CHARACTERISTIC_HARDWARE_REVISION);
            final BluetoothGattCharacteristic characteristicModelNumber = service.getCharacteristic(CHARACTERISTIC_MODEL_NUMBER);

            // Read the device info characteristics after 1s, retrying until all reads are started
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop stops without rescheduling once the disconnection work has cleared
                    // mGatt.
                    if (mGatt == null) return;
                    if (characteristicSoftWare != null && !readSoftResult) {
                        readSoftResult = mGatt.readCharacteristic(characteristicSoftWare);
                        CrLog.d(" [SDK Manager] read software:" + readSoftResult);
                    }
                    if (characteristicHardWare != null && !readHardResult) {
                        readHardResult = mGatt.readCharacteristic(characteristicHardWare);
                        CrLog.d(" [SDK Manager] read hardware:" + readHardResult);
                    }
                    if (characteristicModelNumber != null && !readModelResult) {
                        readModelResult = mGatt.readCharacteristic(characteristicModelNumber);
                        CrLog.d(" [SDK Manager] read model:" + readModelResult);
                    }
                    if (!readHardResult || !readSoftResult || !readModelResult) {
                        requestDeviceInfo();
                    }
                }
            }, 1000);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Must be set before connect, since callbacks and readRssi post to this handler directly.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
