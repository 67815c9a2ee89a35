/*
 * Drives one ECG patch connection on top of ChDeviceController. It builds a ChEcgProcessor for the
 * advertised version, turns on notifications once services are found, and writes start or stop
 * commands to the data-switcher characteristic. Notification messages go straight to the
 * processor. Write confirmations on the switcher are matched by their first byte (3 or 5 for
 * start, 4 for stop) to report through the SDK callback. isMonitor records that monitoring is
 * wanted, and isStartMonitor blocks a second start write. Start and stop work is run on
 * mWorkHandler.
 */
package com.melnovio.cherosdk.ecg;

import android.content.Context;
import android.os.Message;

import com.melnovio.cherosdk.ChDeviceController;
import com.melnovio.cherosdk.ChSdkManager;
import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChBleStatus;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.ecg.processor.ChEcgProcessor;
import com.melnovio.cherosdk.tool.CrLog;

import java.util.UUID;

public class ChEcgDeviceController extends ChDeviceController {

    public final static UUID UUID_ECG_SERVICE = UUID
            .fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public final static UUID UUID_ECG_CHARACTERISTIC = UUID
            .fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    public final static UUID UUID_ECG_DATA_SWITCHER = UUID
            .fromString("0783b03e-8535-b5a0-7140-a304d2495cb9");

    public ChEcgProcessor processor;
    /**
     * Set on a start attempt made while connected and cleared only by stopMonitor. A disconnect
     * leaves it set, so the next service discovery starts monitoring again on its own.
     */
    public boolean isMonitor = false;
    /**
     * Cleared on connect, disconnect, onConnected, onDisConnected and stopMonitor, so the first
     * start after any of these writes the command again.
     */
    public boolean isStartMonitor = false;

    public ChEcgDeviceController(Context context, ChScanResult result) {
        super(context, result);

        initProcessor();
    }

    private void initProcessor() {

        // Uses mWorkHandler from the superclass, which is ready because super(context, result) has
        // already run.
        processor = new ChEcgProcessor(mWorkHandler);
        processor.buildProcessor(mScanResult.version);
    }

    /**
     * Used when the version is below 3: a single byte, 3 when halving is on and 5 otherwise.
     */
    private byte[] makeStartCmd_Version2() {
        byte[] bytes = new byte[1];
        if (ChEcgConfig.shouldHalf()) {
            bytes[0] = 3;
        } else {
            bytes[0] = 5;
        }

        return bytes;
    }

    /**
     * Example: with shouldHalf true and REQUEST_SMOOTHING 0 the command is {3, 0, 3}; with halving
     * off it is {5, 0, 3}.
     */
    private byte[] makeStartCmd_Version3() {
        byte[] bytes = new byte[3];
        if (ChEcgConfig.shouldHalf() && mScanResult.version >= 2) {
            bytes[0] = 3;
        } else {
            bytes[0] = 5;
        }
        bytes[1] = (byte) ChEcgConfig.REQUEST_SMOOTHING;
        bytes[2] = 3;
        return bytes;
    }

    private void onStartCmdWritten() {
        ChSdkManager.getInstance().getCallback().onStartCmdResult(true);
        // Resets the processor once the start write is confirmed, so decoding of the new stream
        // begins from clean state.
        processor.reset();
    }

    private void onStopCmdWritten() {
        ChSdkManager.getInstance().getCallback().onStopCmdResult(true);
    }

    /**
     * Returns false when there is no listener or the write reports failure; startMonitor then
     * retries after 1000 ms.
     */
    private boolean writeStartCmd() {

        if (listener != null) {

            byte[] bytes = null;
            if (mScanResult.version >= 3) {
                bytes = makeStartCmd_Version3();
            } else {
                bytes = makeStartCmd_Version2();
            }

            boolean result = listener.writeCmd(UUID_ECG_SERVICE, UUID_ECG_DATA_SWITCHER, bytes);
            CrLog.i("[SDK Manager] write cmd result:" + result);

            return result;
        }
        return false;
    }

    /**
     * The write result is ignored, and confirmation comes only through onWriteCompleted.
     */
    private void writeStopCmd() {

        if (listener != null) {
            byte[] bytes = new byte[1];
            bytes[0] = 4;
            listener.writeCmd(UUID_ECG_SERVICE, UUID_ECG_DATA_SWITCHER, bytes);
        }
    }

    @Override
    public ChScanResult getScanResult() {

        return mScanResult;
    }

    @Override
    public boolean isConnected() {
        // Dereferences listener without a null check, unlike writeStartCmd.
        return listener.isConnected();
    }

    @Override
    public void connect() {
        isStartMonitor = false;
        super.connect();
    }

    @Override
    public void disConnect(boolean force) {
        isStartMonitor = false;
        super.disConnect(force);
    }

    @Override
    public void onConnected() {
        isStartMonitor = false;
        super.onConnected();
    }

    @Override
    public void onDisConnected() {
        isStartMonitor = false;
        super.onDisConnected();

        CrLog.i("[SDK Manager] onDisConnected.. BatteryData:" + processor.getBatteryData() + "%");
    }

    @Override
    public void onDataCome(Message msg) {

        // msg.obj must be a ChBleData, or the cast throws a ClassCastException.
        ChBleData result = (ChBleData) msg.obj;
        if(processor != null) {
            processor.onDataCome(result);
        }
    }

    @Override
    public void onServiceDiscovered(Message msg) {
        super.onServiceDiscovered(msg);

        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.notifyCharacteristic(UUID_ECG_SERVICE, UUID_ECG_CHARACTERISTIC, true);

                    // isMonitor is read only when the 5000 ms delay ends, so a stopMonitor call in
                    // between stops the auto-start.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isMonitor) {
                                CrLog.i("[SDK Manager] Auto Monitor...");
                                startMonitor();
                            }
                        }
                    }, 5000);
                }
            }
        });
    }

    @Override
    public void onWriteCompleted(Message msg) {
        ChBleStatus bleStatus = (ChBleStatus) msg.obj;
        if (bleStatus.characteristic != null) {

            if (bleStatus.characteristic.getUuid().equals(UUID_ECG_DATA_SWITCHER)) {

                // The first byte of the written value shows which command was confirmed; any other
                // value, or an empty one, is ignored.
                byte[] bytes = bleStatus.characteristic.getValue();
                if (bytes != null && bytes.length > 0) {

                    if (bytes[0] == 3 || bytes[0] == 5) {

                        onStartCmdWritten();
                    } else if (bytes[0] == 4) {

                        onStopCmdWritten();
                    }
                }
            }
        }
    }

    @Override
    public void onRssi(Message msg) {
        ChBleStatus bleStatus = (ChBleStatus) msg.obj;
        ChSdkManager.getInstance().getCallback().onRssiData(bleStatus.rssi);
    }

    @Override
    public void postRunableInThread(Runnable run) {
        CrLog.i("[SDK Manager] postRunableInThread..");
        // Every start and stop task goes through this handler, so they run one at a time on its
        // thread.
        mWorkHandler.post(run);
    }

    @Override
    public void reStart() {
        // Only clears processor state and sends no command to the patch.
        processor.reset();
    }

    @Override
    public void release() {
        super.release();

        // Called without a null check, after the superclass release and before the processor is
        // released.
        listener.release();
        if (processor != null) {
            processor.release();
        }
    }

    @Override
    public void resetAccCalibration(int accX, int accY, int accZ) {
        processor.resetAccCalibration(accX, accY, accZ);
    }

    @Override
    public void clearAccCalibration() {
        processor.clearAccCalibration();
    }

    @Override
    public void startMonitor() {
        CrLog.i("[SDK Manager] start monitor entry..");
        postRunableInThread(new Runnable() {
            @Override
            public void run() {

                // When not connected, nothing happens and no retry is scheduled.
                if (listener.isConnected()) {

                    if(isStartMonitor) {
                        CrLog.i("[SDK Manager] has already start monitor..");
                        return;
                    }

                    // Set before the write, so a failed start is still retried on the next service
                    // discovery.
                    isMonitor = true;
                    CrLog.i("[SDK Manager] run start monitor listenr state:" + listener.isConnected());
                    if (!writeStartCmd()) {
                        CrLog.e("[SDK Manager] write start cmd failed, retry..");
                        // Retries every 1000 ms while connected and the write keeps failing. The
                        // retries stop once the link drops, because the connection check above
                        // fails.
                        mWorkHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startMonitor();
                            }
                        }, 1000);
                    } else {

                        // Set as soon as the write call succeeds, before onWriteCompleted confirms
                        // it.
                        isStartMonitor = true;
                    }
                }
            }
        });
    }

    @Override
    public void stopMonitor() {
        postRunableInThread(new Runnable() {
            @Override
            public void run() {

                // The stop byte 4 is sent only when connected, but both flags are cleared either
                // way.
                if (listener.isConnected()) {
                    writeStopCmd();
                }

                isMonitor = false;
                isStartMonitor = false;
            }
        });
    }

    @Override
    public boolean isMonitor() {
        return isMonitor;
    }

    @Override
    public void changeToLowerHz() {

    }

    @Override
    public void changeToNormalHz() {

    }
}
