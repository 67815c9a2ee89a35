package com.melnovio.cherosdk;

import android.content.Context;
import android.os.Handler;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.scan.CrScanManager;
import com.melnovio.cherosdk.ecg.ChEcgConfig;
import com.melnovio.cherosdk.ecg.ChEcgDeviceController;
import com.melnovio.cherosdk.ecg.processor.alg.LibEcgImplManager;
import com.melnovio.cherosdk.tool.ChNoProguard;
import com.melnovio.cherosdk.tool.CrLog;
import com.melnovio.libecg.EcgTemplate;
import com.melnovio.libecg.LibECG;

/**
 * Created once when the class loads. The constructor starts CrLog, so every instance built through
 * the public constructor starts it again.
 */
public class ChSdkManager implements ChNoProguard {
    public static final String VERSION = "V1.0.3";
    public final static ChSdkManager sInstance = new ChSdkManager();

    public ChDeviceController mDeviceController;
    public ChMsgCallback mCallBack;
    public Handler mHandler;
    public Context mContext;

    public ChSdkManager() {
        CrLog.startLog();
    }

    public static ChSdkManager getInstance() {
        return sInstance;
    }

    /**
     * If handler or context is null, this returns false and keeps any earlier state. The version
     * is logged before that check, so it is logged even on failure.
     */
    public boolean init(Handler handler, Context context, String licenseFile, String licenseKey) {
        CrLog.e("init sdk version: " + VERSION);
        if(handler == null || context == null)
            return false;

        mHandler = handler;
        mContext = context;
        mCallBack = new ChMsgCallback(handler);
        return true;
    }

    /**
     * This clears the context and all pending handler messages. The controller, callback and
     * handler stay set, so later scans get a null context until init runs again.
     */
    public void release() {
        mContext = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Get the current device configuration information
     * @return ProductId
     */
    public int getProductId() {
        return CheroSdkConfig.getProductId();
    }

    /**
     * Get the sampling rate of the original ECG wave obtained by the current device
     * @return The sampling rate of the original ECG wave obtained by the current device
     */
    public int getEcgOriginRate() {
        return CheroSdkConfig.getEcgOriginRate();
    }

    /**
     * Gets the sampling rate of the calculated changed ECG wave
     * @return The sampling rate of the calculated changed ECG wave
     */
    public int getEcgSmoothedRate() {
        return CheroSdkConfig.getEcgSmoothedRate();
    }

    /**
     * Get the version of the SDK
     * @return The version of the SDK
     */
    public String getVersion() {
        return VERSION;
    }

    /**
     * Get the scan result of the current device
     * @return ChScanResult, If there is no current device, it returns NULL
     */
    public ChScanResult getCurrentDevice() {
        if (mDeviceController != null) {
            return mDeviceController.getScanResult();
        }
        return null;
    }

    /**
     * Get a list of standard ECG wave information
     * @return EcgTemplate[]
     */
    public static EcgTemplate[] getEcgTemplates() {
        return LibECG.getEcgTemplates(0);
    }

    /**
     * Determine whether the monitoring is started or not
     * @return Determine whether the monitoring has started
     */
    public boolean isMonitoring() {
        if (mDeviceController != null) {
            return mDeviceController.isMonitor();
        }
        return false;
    }

    /**
     * Start scanning device
     * @param scanPeriod Scan timeout time
     */
    public void startScan(long scanPeriod) {
        CrScanManager.getInstance(mContext).start(scanPeriod, mHandler);
    }

    /**
     * Stop scanning device
     */
    public void stopScan() {
        CrScanManager.getInstance(mContext).stop();
    }

    /**
     * Connect device, if a different device was used before, its controller is released first
     * @param scanResult ScanResult object
     */
    public void connect(ChScanResult scanResult) {
        if (mDeviceController == null) {
            mDeviceController = createDeviceController(scanResult);
        } else {
            // This line needs a non-null scanResult whenever a controller already exists. A
            // controller with the same pid is reused, and only a different pid releases and
            // replaces it.
            String oldPid = mDeviceController.getScanResult().pid;
            if (!oldPid.equals(scanResult.pid)) {
                mDeviceController.release();
                mDeviceController = createDeviceController(scanResult);
            }
        }
        // This can be null when scanResult was null or its type is neither 0 nor 2. In that case
        // connect does nothing.
        if (mDeviceController != null) {
            mDeviceController.connect();
        }
    }

    /**
     * Start ECG monitoring
     */
    public boolean startMonitor() {
        // Monitoring starts only on a connected controller. stopMonitor checks only that a
        // controller exists.
        if (mDeviceController != null && mDeviceController.isConnected()) {
            mDeviceController.startMonitor();
            return true;
        }
        return false;
    }

    /**
     * Stop ECG monitoring
     */
    public boolean stopMonitor() {
        if (mDeviceController != null) {
            mDeviceController.stopMonitor();
            return true;
        }
        return false;
    }

    public void changeToLowerHz() {
        if(mDeviceController != null && mDeviceController.isConnected())
            mDeviceController.changeToLowerHz();
    }

    public void changeToNormalHz() {
        if(mDeviceController != null && mDeviceController.isConnected())
            mDeviceController.changeToNormalHz();
    }

    /**
     * Disconnect Device
     */
    public void disConnect() {
        // The controller is kept, so isConnected reports its state and getCurrentDevice still
        // returns its scan result. A later connect with the same pid reuses it.
        if (mDeviceController != null) {
            mDeviceController.disConnect(true);
        }
    }

    /**
     * Determine whether the device is connected
     * @return Check that device is connected
     */
    public boolean isConnected() {
        if (mDeviceController != null) {
            return mDeviceController.isConnected();
        }
        return false;
    }

    /**
     * Get the message callback object where the message is sent through the handler
     * @return ChMsgCallback
     */
    public ChMsgCallback getCallback() {
        return mCallBack;
    }

    public void reStart() {
        if (mDeviceController != null) {
            mDeviceController.reStart();
        }
    }

    /**
     * 设置心率有效范围.
     * @param lowRate 最低的心率
     * @param highRate 最高的心率
     */
    public void setHeartRateRange(int lowRate, int highRate) {
        // The static limits are written before either branch, so the restart and refreshConfig
        // both read the new range.
        ChEcgConfig.heartRateLow = lowRate;
        ChEcgConfig.heartRateHigh = highRate;

        //已有设备控制器时的设置
        if (mDeviceController != null) {
            CrLog.i("[SDK Manager] setHeartRateRange entry..");
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    CrLog.i("[SDK Manager] setHeartRateRange to alg..");
                    mDeviceController.reStart(); //重新开启，当前连接设备的采集状态.
                }
            };
            // With a controller present, the restart runs through the controller's
            // postRunableInThread instead of on the caller's thread.
            mDeviceController.postRunableInThread(runnable);
        } else {
            //在开启采集前，修改配置参数
            LibEcgImplManager.getInstance().refreshConfig();
        }
    }

    private ChDeviceController createDeviceController(ChScanResult scanResult) {
        ChDeviceController deviceController = null;
        if (scanResult == null)
            return null;

        // Types 0 and 2 both get an ECG controller. Any other type gives null.
        if (scanResult.type == 0) {
            deviceController = new ChEcgDeviceController(mContext, scanResult);
        } else if (scanResult.type == 2) {
            deviceController = new ChEcgDeviceController(mContext, scanResult);
        }
        return deviceController;
    }
}
