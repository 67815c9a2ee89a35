/*
 * Runs pieces of the SDK's data path on hand-made input, with no device attached. It covers the
 * GATT listener under link loss, the ECG processor across a serial-number wrap, the V2 raw parser
 * with no listener set, and LibEcgImplManager's result timestamps. One test replaces
 * ChSdkManager's callback, which each test instance reads at construction and tearDown restores.
 * The singleton therefore leaves every test as it entered.
 */
package com.melnovio.cherosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import com.melnovio.cherosdk.bluetooth.ChBleData;
import com.melnovio.cherosdk.bluetooth.ChScanResult;
import com.melnovio.cherosdk.bluetooth.GattListener;
import com.melnovio.cherosdk.ecg.model.ChEcgOriginData;
import com.melnovio.cherosdk.ecg.processor.ChEcgProcessor;
import com.melnovio.cherosdk.ecg.processor.CrRawParserV2;
import com.melnovio.cherosdk.ecg.processor.alg.CrCheroEcgAlg;
import com.melnovio.cherosdk.ecg.processor.alg.LibEcgImplManager;
import com.melnovio.libecg.AnalysisECGResult;
import com.melnovio.libecg.HeartRate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SDK data path on plain input: GATT link loss, frame gaps, the V2 parser and result timestamps. */
@RunWith(RobolectricTestRunner.class)
public class SdkDataPathTest {
    /**
     * JUnit creates a fresh instance for each test, so this value is read before that test swaps
     * the callback.
     */
    private final ChMsgCallback savedCallback = ChSdkManager.getInstance().mCallBack;

    @After
    public void tearDown() {
        ChSdkManager.getInstance().mCallBack = savedCallback;
    }

    @Test
    public void linkLostWhileDiscoveryRetryIsPending() {
        String address = "C0:EC:60:00:00:99";
        ChScanResult result = new ChScanResult();
        result.pid = "99";
        result.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The listener gets a main-looper handler, so its queued retries run only when the test
        // advances that looper.
        GattListener listener = new GattListener(RuntimeEnvironment.getApplication(), result);
        listener.setHandler(new Handler(Looper.getMainLooper()));
        listener.connect();
        // No services to discover, so discoverServices is refused and a retry is queued.
        shadowOf(listener.mGatt).notifyConnection(address);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(listener.mGatt).notifyDisconnection(address);
        // Three seconds of looper time fire any queued retry after the link is gone. That retry
        // must not bring the GATT back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(listener.mGatt);
        assertEquals(GattListener.STATE_DISCONNECTED, listener.state);
    }

    @Test
    public void framesLostAcrossTheSerialWrapAreFilled() {
        final List<ChEcgOriginData> frames = new ArrayList<>();
        // Replaces the singleton callback so that every frame the processor hands on is captured.
        ChSdkManager.getInstance().mCallBack = new ChMsgCallback(null) {
            @Override
            public void onOriginRawData(ChEcgOriginData data) {
                frames.add(data);
            }
        };
        ChEcgProcessor processor = new ChEcgProcessor(null);
        // Serial 250 arrives with nine samples, then serial 2 with nine more.
        processor.onOriginRawV3(250, new int[9]);
        processor.onOriginRawV3(2, new int[9]);
        // 251..255, 0 and 1 are lost: seven frames of nine samples.
        assertEquals(3, frames.size());
        // Index 1 is the filler between the two real frames: seven frames of nine samples make 63.
        assertEquals(63, frames.get(1).values.length);
    }

    @Test
    public void v2ParserWithoutListenerKeepsParsing() {
        // No listener is set on this parser, yet addData must still run through all thirty bytes.
        CrRawParserV2 parser = new CrRawParserV2();
        ChBleData data = new ChBleData();
        data.values = new byte[30];
        for (int i = 0; i < 30; i += 3) {
            data.values[i] = 0x12; // ECG sample, two bytes
        }
        parser.addData(data);
        // The parse must leave rawPos at 1.
        assertEquals(1, parser.rawPos);
    }

    @Test
    public void resultsAreStampedWithTheirSample() {
        final List<Long> stamps = new ArrayList<>();
        // The instance is not stored. stamps fill only because the manager's callback reaches it,
        // as the size checks below show.
        new CrCheroEcgAlg() {
            @Override
            public void heartRateReceived(int serialNumber, HeartRate heartRate, long timestamp) {
                stamps.add(timestamp);
            }

            @Override
            public void ecgResultsReceived(int serialNumber, int counter, AnalysisECGResult result, long timestamp) {
                stamps.add(timestamp);
            }
        };
        LibEcgImplManager manager = LibEcgImplManager.getInstance();
        // a fresh cache, whatever ran before in this process
        manager.mSmoothDataTime.get(0).clear();
        // The channel-0 index arrays are zeroed along with the time cache.
        manager.mSmoothTimeIndex[0] = 0;
        manager.mDetectRWaveIndex[0] = 0;
        AnalysisECGResult result = new AnalysisECGResult();
        // Before any smoothed sample: stamped, not thrown.
        manager.getCallback().heartRateReceived(0, new HeartRate());
        manager.getCallback().ecgResultsReceived(0, 108, result);
        // Both early results are stamped.
        assertEquals(2, stamps.size());

        for (int i = 0; i < 3; i++) {
            // Three smoothed samples fill the time cache at indices 0 to 2.
            manager.getCallback().smoothedDataReceived(0, 0, 0);
        }
        List<Double> times = manager.mSmoothDataTime.get(0);
        // R wave at sample 0, then at sample 2.
        manager.getCallback().ecgResultsReceived(0, 108, result);
        // An RR interval of 2 moves the R wave from sample 0 to sample 0 + 2 = 2.
        result.rrInterval = 2;
        manager.getCallback().ecgResultsReceived(0, 108, result);
        assertEquals(4, stamps.size());
        // Each stamp must equal the time cached for its R-wave sample.
        assertEquals(times.get(0).longValue(), (long) stamps.get(2));
        assertEquals(times.get(2).longValue(), (long) stamps.get(3));
    }
}
