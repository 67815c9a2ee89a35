/*
 * Wraps each SDK event as an android Message with a ChMsg code in what and posts it to the handler
 * given at construction, so the receiver handles events on that handler's thread. Payloads go in
 * obj, and ints and booleans are boxed, so receivers cast to Integer or Boolean. Connect and scan
 * state events carry no payload. Every method first checks for a null handler and drops the event
 * silently if there is none.
 */
package com.melnovio.cherosdk;

import android.os.Handler;
import android.os.Message;

import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.ecg.model.ChAccCalibrationData;
import com.melnovio.cherosdk.ecg.model.ChDetectionResult;
import com.melnovio.cherosdk.ecg.model.ChEcgAccData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccIntensityData;
import com.melnovio.cherosdk.ecg.model.ChEcgAccResultData;
import com.melnovio.cherosdk.ecg.model.ChEcgOriginData;
import com.melnovio.cherosdk.ecg.model.ChEcgRespData;
import com.melnovio.cherosdk.ecg.model.ChEcgSleepState;
import com.melnovio.cherosdk.ecg.model.ChEcgSmoothedData;
import com.melnovio.cherosdk.ecg.model.ChFatigueStateData;
import com.melnovio.cherosdk.ecg.model.ChHeartRate;
import com.melnovio.libecg.ACCStatusInfo;

public class ChMsgCallback {
    /**
     * Public and read on every call, so replacing or nulling it takes effect for the next event.
     */
    public Handler mHandler;

    public ChMsgCallback(Handler handler) {
        mHandler = handler;
    }

    /**
     * sendEmptyMessage leaves obj null.
     */
    public void onConnected() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_CONNECTED);
        }
    }


    public void onDisConneted() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_DISCONNECTED);
        }
    }

    public void onConnecting() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_CONNECTING);
        }
    }

    /**
     * The error code goes in arg1, so receivers read msg.arg1 rather than obj.
     */
    public void onScanFail(int error_code) {
        if (mHandler != null) {
            // Message.obtain takes a pooled instance, which belongs to the queue once sent.
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SCAN_FAIL;
            msg.arg1 = error_code;
            mHandler.sendMessage(msg);
        }
    }

    public void onScanResult(ChScanResult result) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SCAN_RESULT;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    public void onScanStart() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_SCAN_START);
        }
    }

    public void onScanStop() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ChMsg.MSG_SCAN_STOP);
        }
    }

    /**
     * rssi is autoboxed to Integer in obj.
     */
    public void onRssiData(int rssi) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_RSSI;
            msg.obj = rssi;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * battery is autoboxed to Integer in obj.
     */
    public void onBatteryData(int battery) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_BATTERY;
            msg.obj = battery;
            mHandler.sendMessage(msg);
        }
    }

    public void onRawData(ChEcgSmoothedData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_RAW;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onHeartRate(ChHeartRate data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_HR;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onAccData(ChEcgAccData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACC;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onAccStatus(ACCStatusInfo data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCINFO;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * signal is autoboxed to Integer in obj.
     */
    public void onEcgSignal(int signal) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_SIGNAL;
            msg.obj = signal;
            mHandler.sendMessage(msg);
        }
    }

    public void onDetectionResult(ChDetectionResult result) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_RESULT;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    public void onOriginRawData(ChEcgOriginData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ORIGIN_RAW;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * version can be null, as onRead in ChDeviceController passes null when the characteristic had
     * no bytes.
     */
    public void onSoftwareVersion(String version) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_SOFTWARE_VERSION;
            msg.obj = version;
            mHandler.sendMessage(msg);
        }
    }

    public void onFirmwareVersion(String version) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_FIRMWARE_VERSION;
            msg.obj = version;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Carries the model number string despite the parameter name.
     */
    public void onModelNum(String version) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_MODEL_NUM;
            msg.obj = version;
            mHandler.sendMessage(msg);
        }
    }


    public void onAccIntensityResult(ChEcgAccIntensityData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCINTENSITY;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onAccReportResult(ChEcgAccResultData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCREPORT;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onSleepResult(ChEcgSleepState data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_SLEEP;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onRespResult(ChEcgRespData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_RESP;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    public void onFatigueStateResult(ChFatigueStateData data) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_FATIGUE;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The only method that builds its own payload: the three axis values are packed into a fresh
     * ChAccCalibrationData, and only when a handler is set.
     */
    public void onAccCalibration(int x, int y, int z) {
        if (mHandler != null) {
            ChAccCalibrationData data = new ChAccCalibrationData();
            data.accX = x;
            data.accY = y;
            data.accZ = z;
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_ECG_ACCCALIBRATION;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * result is boxed to Boolean in obj.
     */
    public void onStartCmdResult(boolean result) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_START_CMD_RESULT;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * result is boxed to Boolean in obj, under the stop code.
     */
    public void onStopCmdResult(boolean result) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = ChMsg.MSG_STOP_CMD_RESULT;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

}
