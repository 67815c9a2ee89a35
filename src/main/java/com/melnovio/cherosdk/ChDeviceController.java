/*
 * Drives one BLE device's connection lifecycle for the SDK and turns GATT events into callbacks.
 * The constructor starts a worker HandlerThread whose looper backs both mWorkHandler and mHandler.
 * GattListener posts its state and data messages to mHandler, and handleConnectMsg dispatches them
 * to overridable hooks on that thread. Subclasses choose where connect and disconnect work runs
 * through postRunableInThread, and they supply monitoring control. The isWork flag is set by
 * connect and cleared by stopWork; while it is set, a disconnect leads to a reconnect after 10 s
 * and the scanHandler rescan cycle keeps running.
 */
package com.melnovio.cherosdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.bluetooth.scan.ChBgScanTask;
import com.melnovio.cherosdk.tool.CrLog;

import java.io.UnsupportedEncodingException;

/** @noinspection AlibabaAvoidManuallyCreateThread*/
public abstract class ChDeviceController implements ChBgScanTask.CrScannerObserver {

    //连接管理器
    public GattListener listener;
    //扫描结果
    public ChScanResult mScanResult;

    /**
     * Used to reach the ChBgScanTask singleton and the PowerManager.
     */
    public Context mContext;
    //是否连续连接
    public boolean autoConnected;
    /**
     * Codes 0x1001 and 0x1002 are handled by scanHandler; 0x101 goes to mHandler and is dispatched
     * in handleConnectMsg next to the GattListener codes.
     */
    public static final int MSG_RESTART_SCAN = 0x1001;
    public static final int MSG_REALLYSCAN = 0x1002;
    public static final int MSG_READRSSI = 0x101;
    public HandlerThread mWorkerThread;
    /**
     * mWorkHandler and mHandler both run on mWorkerThread's looper, so messages for either are
     * processed one at a time on that thread.
     */
    public Handler mWorkHandler;
    public Handler mHandler;

    public ChDeviceController(Context context, ChScanResult result){
        mContext = context;
        mScanResult = result;
        mWorkerThread = new HandlerThread("cheroSdkThread");
        mWorkerThread.start();
        mWorkHandler = new Handler(mWorkerThread.getLooper());
        // mHandler must exist before it is passed to the listener below; otherwise GattListener
        // would be handed null and its events would have nowhere to go.
        initHandler(mWorkerThread.getLooper());
        listener = new GattListener(context, mScanResult);
        listener.setHandler(mHandler);
    }

    /**
     * connect, disConnect and the delayed reconnect all run their work through this, so the
     * subclass chooses the executing thread.
     */
    public abstract void postRunableInThread(Runnable runnable);

    private void initHandler(Looper looper) {
        mHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                handleConnectMsg(msg);
            }
        };
    }

    /**
     * True from connect until stopWork; while true, a disconnect schedules a reconnect and the
     * rescan loop may continue.
     */
    public boolean isWork;
    private void startWork() {
        CrLog.i("[SDK Manager] startWork");
        isWork = true;
    }

    private void stopWork() {
        CrLog.i("[SDK Manager] stopWork");
        // Monitoring is stopped before the session flag is cleared.
        if (isMonitor()) {
            stopMonitor();
        }
        isWork = false;
    }

    public abstract boolean isMonitor();
    public abstract void stopMonitor();
    public abstract void startMonitor();
    public abstract void changeToLowerHz();
    public abstract void changeToNormalHz();
    public abstract void resetAccCalibration(int accx, int accy, int accz);
    public abstract void clearAccCalibration();
    public abstract void reStart();

    public void setAutoConnected(boolean autoConnected) {
        this.autoConnected = autoConnected;
    }

    /**
     * Marks the session active before asking the listener to connect, so a disconnect reported
     * during the attempt is treated as one to recover from.
     */
    public void connect() {
        CrLog.i("[SDK Manager] connect device delay 500..");
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                    CrLog.i("[SDK Manager] start connect device..");
                    startWork();
                    listener.connect();
            }
        });
    }



    /**
     * With stopWork true the session ends and no reconnect follows. With false, as used for the
     * connect and service-discovery timeouts, isWork stays set, so a later STATE_DISCONNECTED from
     * the listener schedules a new attempt.
     */
    public void disConnect(final boolean stopWork) {
        CrLog.i("[SDK Manager] disconnect device entry...");
        postRunableInThread(new Runnable() {
            @Override
            public void run() {
                    CrLog.i("[SDK Manager] start disconnect device");
                    if (stopWork) {
                        stopWork();
                    }
                    listener.disconnect();
                }
        });
    }



    /**
     * Pending worker tasks are dropped first, then the worker looper is quit, which also stops
     * mHandler because it shares that looper. Only after that are scanning and the session
     * stopped.
     */
    public void release() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }

        if (mWorkerThread != null) {
            mWorkerThread.quit();
        }

        stopScan();
        stopWork();
    }

    /**
     * Reports the disconnect, then, if the session is active, waits 10 s on mHandler and hands the
     * reconnect to postRunableInThread. isWork is checked again when the task runs, so a
     * disConnect(true) within those 10 s cancels it. For example, a drop at t=0 is retried near
     * t=10 s only if isWork is still true.
     */
    public void onDisConnected(){
        CrLog.i("[SDK Manager] onDisConnected.. work state:" + (isWork));
        ChSdkManager.getInstance().getCallback().onDisConneted();
        if(isWork){
            // 收到系统的断开连接事件后，延时重新进行连接
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postRunableInThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isWork) {
                                CrLog.i("[SDK Manager] onDisConnected.. try autoConnect device");
                                listener.connect();
                            }
                        }
                    });
                }
            }, 10000);
        }
    }

    public void onConnecting(){
        ChSdkManager.getInstance().getCallback().onConnecting();
    }

    /**
     * Stops any scan first, then starts the RSSI polling chain.
     */
    public void onConnected(){
        stopScan();
        ChSdkManager.getInstance().getCallback().onConnected();
        requestReadRssi();
    }

    /**
     * The hooks below are called on the worker thread from handleConnectMsg with the GattListener
     * message; the base versions do nothing beyond this log line.
     */
    public void onServiceDiscovered(Message msg){
        CrLog.i("[SDK Manager] on Service Discovered..");
    }

    public void onRssi(Message msg){
    }

    public void onDataCome(Message msg){
    }

    public void onWriteCompleted(Message msg){
    }



    /**
     * Handles reads of the three device-information characteristics, matched by UUID. The bytes
     * are decoded as UTF-8 and trimmed, so "1.2.0 " becomes "1.2.0". A null byte array still
     * produces a callback, with null. Reads of any other characteristic are ignored.
     */
    public void onRead(Message msg) {
        ChBleData data = (ChBleData) msg.obj;
        String value;
        if(data != null && data.characteristic != null){
            if(GattListener.CHARACTERISTIC_SOFTWARE_REVISION.equals(data.characteristic.getUuid())){
                value = null;
                try {
                    if(data.values != null) {
                        value = new String(data.values, "utf-8");
                    }

                    if(value != null){
                        value = value.trim();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ChSdkManager.getInstance().getCallback().onSoftwareVersion(value);
            }else if(GattListener.CHARACTERISTIC_HARDWARE_REVISION.equals(data.characteristic.getUuid())){
                value = null;
                try {
                    if(data.values != null) {
                        value = new String(data.values, "utf-8");
                    }

                    if(value != null){
                        value = value.trim();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ChSdkManager.getInstance().getCallback().onFirmwareVersion(value);
            }else if(GattListener.CHARACTERISTIC_MODEL_NUMBER.equals(data.characteristic.getUuid())){
                value = null;
                try {
                    if(data.values != null) {
                        value = new String(data.values, "utf-8");
                    }

                    if(value != null){
                        value = value.trim();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ChSdkManager.getInstance().getCallback().onModelNum(value);
            }
        }
    }


    public boolean isConnected() {
        return listener.isConnected();
    }

    /**
     * Removing MSG_READRSSI first keeps a single polling chain even if this is called again. While
     * connected, it reads RSSI and reschedules itself 5000 ms later through handleConnectMsg,
     * giving reads at 0, 5 and 10 s. The first call after a disconnect schedules nothing, which
     * ends the chain.
     */
    public void requestReadRssi(){
        mHandler.removeMessages(MSG_READRSSI);
        if(isConnected()) {
            listener.readRssi();
            mHandler.sendEmptyMessageDelayed(MSG_READRSSI, 5 * 1000);
        }
    }

    public ChScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * isScan is true between startScan and stopScan; startScanTime holds the wall-clock
     * milliseconds at startScan.
     */
    public boolean isScan = false;
    public long startScanTime;

    /**
     * Scan results from ChBgScanTask arrive here; the base class ignores them.
     */
    @Override
    public void onResult(ChScanResult result) {

    }

    private void parseScan(){
        log2File("parse scan!");
        if(isScan){
            ChBgScanTask.getInstance(mContext).stop();
        }
    }


    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * controller, so scan timing runs there rather than on the worker thread.
     */
    public Handler scanHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESTART_SCAN:
                    reScan();
                    break;

                case MSG_REALLYSCAN:
                    reallyRescan();
                    break;
            }
        }
    };

    /**
     * Stops the current scan and queues a restart 60 s later; it does nothing once scanning or the
     * session has ended.
     */
    private void reScan(){
        if(isScan && isWork) {
            ChBgScanTask.getInstance(mContext).stop();
            scanHandler.removeMessages(MSG_REALLYSCAN);
            scanHandler.sendEmptyMessageDelayed(MSG_REALLYSCAN, 60 * 1000);
        }
    }

    /**
     * Restarts in balanced mode and schedules the next pause in 30 min, which gives a loop of
     * about 30 min scanning followed by 60 s off. Wake failures are ignored, so the restart still
     * happens.
     */
    private void reallyRescan(){
        if(isScan && isWork) {
            ChBgScanTask.getInstance(mContext).change2BlanceScanMode();
            log2File("restart scan highpower!");
            try {
                wakeUpAndUnlock();
            }catch (Exception ex){

            }
            ChBgScanTask.getInstance(mContext).start();
            scanHandler.removeMessages(MSG_RESTART_SCAN);
            scanHandler.sendEmptyMessageDelayed(MSG_RESTART_SCAN, 30 * 60 * 1000);
        }
    }

    private void resumeScan(){
        if(isScan) {
            ChBgScanTask.getInstance(mContext).start();
        }
    }

    /**
     * Acts only when the screen is off. It takes a dim wake lock with ACQUIRE_CAUSES_WAKEUP, which
     * turns the screen on at acquire, and releases it right away. Because the lock is not
     * reference-counted, the single release fully frees it, and the 10 s timeout bounds it if
     * release is not reached.
     */
    public void wakeUpAndUnlock() {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = pm.isScreenOn();
        if (screenOn == false) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");  //点亮屏幕
            wl.setReferenceCounted(false);
            wl.acquire(10000);
            wl.release(); //任务结束后释放
        }
    }

    /**
     * The isScan guard prevents registering the observer twice. Wake failures, including Error,
     * are swallowed so scanning still starts. The scan begins in high-power mode, and the first
     * pause comes after 60 s through MSG_RESTART_SCAN.
     */
    private void startScan(){
        if(!isScan) {

            try{
                wakeUpAndUnlock();
            }catch (Exception ex){
                CrLog.e(ex);
            }catch (Error ex1){

            }

            startScanTime = System.currentTimeMillis();
            ChBgScanTask.getInstance(mContext).registerObserver(mScanResult.pid, this);
            ChBgScanTask.getInstance(mContext).change2HighPowerScanMode();
            ChBgScanTask.getInstance(mContext).start();
            scanHandler.removeMessages(MSG_RESTART_SCAN);
            scanHandler.sendEmptyMessageDelayed(MSG_RESTART_SCAN, 60 * 1000);
            isScan = true;
        }
    }

    /**
     * Clearing isScan and both pending codes stops the rescan loop, and reScan and reallyRescan
     * also check isScan before acting.
     */
    public void stopScan(){
        isScan = false;
        scanHandler.removeMessages(MSG_RESTART_SCAN);
        scanHandler.removeMessages(MSG_REALLYSCAN);
        ChBgScanTask.getInstance(mContext).stop();
        ChBgScanTask.getInstance(mContext).unRegisterObserver(mScanResult.pid, this);
        log2File("stop scan!");
    }

    private void log2File(String log){
        CrLog.e(log);
    }

    // 连接状态消息由 GattListener 发出
    private void handleConnectMsg(final Message msg){
        // Codes not listed here are ignored.
        switch (msg.what){
            case GattListener.STATE_DISCONNECTED:
                onDisConnected();
                break;

            case GattListener.STATE_CONNECTING:
                onConnecting();
                break;

            case GattListener.STATE_CONNECTED:
                onConnected();
                break;

            // Either timeout disconnects without ending the session, so the resulting disconnect
            // can lead to an automatic retry.
            case GattListener.DISCOVER_SERVICE_TIMEOUT:
            case GattListener.DEVICE_CONNECT_TIMEOUT:
                disConnect(false);
                break;

            case GattListener.STATE_SERVICES_DISCOVERED:
                onServiceDiscovered(msg);
                break;

            case GattListener.STATE_CHARACTERISTIC_CHANGE:
                onDataCome(msg);
                break;

            case GattListener.STATE_CHARACTERISTIC_READ:
                onRead(msg);
                break;

            case GattListener.STATE_CHARACTERISTIC_WRITE:
                onWriteCompleted(msg);
                break;

            case GattListener.STATE_READ_REMOTE_RSSI:
                onRssi(msg);
                break;

            case MSG_READRSSI:
                requestReadRssi();
                break;
        }
    }
}
