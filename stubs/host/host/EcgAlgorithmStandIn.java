package host;

/**
 * Stand-in for the native ECG algorithm of liblib-ecg.so (not served), one instance per channel;
 * ShadowLibECG routes LibECG's native methods here. It works on the samples it is fed:
 * - smoothed output: baseline removal (first-order high-pass, about 0.5 Hz) and a 5-tap moving
 *   average, resampled by linear interpolation from hdSampleRate (512) to algSampleRate (400);
 * - beats: derivative, squared, 150 ms moving-window integration, threshold at 30 % of the
 *   decaying recent maximum, refractory minRrInterval; the R peak is the largest smoothed sample
 *   while above the threshold. Positions and RR intervals are counted in smoothed samples, as
 *   LibEcgImplManager reads them;
 * - heart rate: 60 * algSampleRate / mean of the last heartRateCycle RR intervals; -1 ("no
 *   reading", as LibECG reports while not worn) before two beats or after `arrest` seconds
 *   without one.
 * Results it has no model for return the library's "nothing yet" codes.
 */
public class EcgAlgorithmStandIn {
    public static final int NO_BEAT = -106;
    public static final int NO_SAMPLE = -1;

    // configuration (ConfigParam order, see setGlobalParam)
    int heartRateLow = 50;
    int heartRateHigh = 120;
    int arrest = 5;
    int hdSampleRate = 512;
    int algSampleRate = 400;
    int minPeakAmp = 8;
    int heartRateCycle = 12;
    int productId = 4;
    int minRrInterval = 200;
    int resampleTarget = 400;

    // filter and resampler of the worn path
    double hpIn;
    double hpOut;
    final double[] avg = new double[5];
    int avgPos;
    double prevFiltered;
    boolean hasPrev;
    double inPos;      // input samples fed so far
    double nextOut;    // input position of the next output sample
    int pendingValue;
    int pendingFlag;
    boolean pending;
    boolean lastWasFiller;

    // resampler of the not-worn path (reSample)
    float rsPrev;
    boolean rsHasPrev;
    double rsPos;
    double rsNext;

    // smoothed samples handed out so far (both paths): the 0-based position of the next one
    long outCount;

    // detector
    int d1;
    int d2;
    final double[] window = new double[64];
    int windowLen;
    int windowPos;
    double windowSum;
    double recentMax;
    boolean inQrs;
    int qrsPeak;
    long qrsPeakIndex;
    long lastPeakIndex;
    long lastBeatIndex = -1;
    final long[] rr = new long[64];
    int rrCount;
    int rrPos;
    int[] beat;        // result of the last completed beat, handed out by analysis()

    public EcgAlgorithmStandIn(int hdSampleRate) {
        this.hdSampleRate = hdSampleRate;
        reset();
    }

    public void reset() {
        hpIn = hpOut = 0;
        java.util.Arrays.fill(avg, 0);
        avgPos = 0;
        hasPrev = false;
        inPos = 0;
        nextOut = 0;
        pending = false;
        rsHasPrev = false;
        rsPos = 0;
        rsNext = 0;
        outCount = 0;
        d1 = d2 = 0;
        windowLen = Math.max(1, Math.min(window.length, algSampleRate * 150 / 1000));
        java.util.Arrays.fill(window, 0);
        windowPos = 0;
        windowSum = 0;
        recentMax = 0;
        inQrs = false;
        lastPeakIndex = 0;
        lastBeatIndex = -1;
        rrCount = 0;
        rrPos = 0;
        beat = null;
    }

    public void setParams(int[] p) {
        heartRateLow = p[0];
        heartRateHigh = p[1];
        arrest = p[2];
        hdSampleRate = p[3];
        algSampleRate = p[4];
        resampleTarget = p[4];
        minPeakAmp = p[5];
        heartRateCycle = Math.max(1, Math.min(rr.length, p[9]));
        productId = p[10];
        minRrInterval = p[13];
        reset();
    }

    /**
     * One input sample; filler marks a zero put in for a lost one; wornOn 0 = electrodes off,
     * lastWornOn the state at the previous sample (beats start over when the electrodes are put
     * back on).
     */
    public int analysis(int sample, int filler, int lastWornOn, int wornOn, int[] res) {
        if (wornOn == 0) {
            return NO_BEAT;
        }
        if (lastWornOn == 0) {
            inQrs = false;
            lastBeatIndex = -1;
            rrCount = 0;
            recentMax = 0;
        }
        // high-pass then moving average
        double alpha = 1.0 - 2 * Math.PI * 0.5 / hdSampleRate;
        hpOut = alpha * (hpOut + sample - hpIn);
        hpIn = sample;
        avg[avgPos] = hpOut;
        avgPos = (avgPos + 1) % avg.length;
        double filtered = 0;
        for (double v : avg) {
            filtered += v;
        }
        filtered /= avg.length;
        // linear resampling to algSampleRate
        double step = (double) hdSampleRate / algSampleRate;
        if (!hasPrev) {
            prevFiltered = filtered;
            hasPrev = true;
        }
        lastWasFiller = filler != 0;
        int ret = NO_BEAT;
        if (nextOut <= inPos) {
            double frac = 1.0 - (inPos - nextOut);
            double value = prevFiltered + (filtered - prevFiltered) * frac;
            nextOut += step;
            pendingValue = (int) Math.round(value);
            pendingFlag = lastWasFiller ? 1 : 0;
            pending = true;
            if (detect(pendingValue, outCount)) {
                System.arraycopy(beat, 0, res, 0, Math.min(beat.length, res.length));
                ret = 0;
            }
        }
        prevFiltered = filtered;
        inPos += 1;
        return ret;
    }

    /** The smoothed sample made by the last analysis call, if any. */
    public int smoothed(int[] out) {
        if (!pending) {
            return NO_SAMPLE;
        }
        pending = false;
        out[0] = pendingValue;
        out[1] = pendingFlag;
        outCount++;
        return 0;
    }

    /** Resampling of the not-worn square wave to the target rate. */
    public int reSample(float in, float[] out) {
        double step = (double) hdSampleRate / resampleTarget;
        if (!rsHasPrev) {
            rsPrev = in;
            rsHasPrev = true;
        }
        int ret = NO_SAMPLE;
        if (rsNext <= rsPos) {
            double frac = 1.0 - (rsPos - rsNext);
            out[0] = (float) (rsPrev + (in - rsPrev) * frac);
            rsNext += step;
            outCount++;
            ret = 0;
        }
        rsPrev = in;
        rsPos += 1;
        return ret;
    }

    private boolean detect(int y, long index) {
        int d = y - d2;
        d2 = d1;
        d1 = y;
        double energy = (double) d * d;
        windowSum += energy - window[windowPos];
        window[windowPos] = energy;
        windowPos = (windowPos + 1) % windowLen;
        double m = windowSum / windowLen;
        recentMax = Math.max(m, recentMax * Math.pow(0.5, 1.0 / (2.0 * algSampleRate)));
        double threshold = 0.3 * recentMax;
        long refractory = (long) minRrInterval * algSampleRate / 1000;
        if (!inQrs) {
            if (m > threshold && m > minPeakAmp && (lastBeatIndex < 0 || index - lastBeatIndex > refractory)) {
                inQrs = true;
                qrsPeak = y;
                qrsPeakIndex = index;
            }
            return false;
        }
        if (y > qrsPeak) {
            qrsPeak = y;
            qrsPeakIndex = index;
        }
        if (m > threshold) {
            return false;
        }
        inQrs = false;
        if (qrsPeak < minPeakAmp) {
            return false;
        }
        long interval = qrsPeakIndex - lastPeakIndex;
        if (lastBeatIndex >= 0) {
            rr[rrPos] = interval;
            rrPos = (rrPos + 1) % rr.length;
            rrCount++;
        }
        lastBeatIndex = qrsPeakIndex;
        lastPeakIndex = qrsPeakIndex;
        int rate = heartRate();
        beat = new int[8];
        beat[0] = (int) Math.max(1, index - qrsPeakIndex); // qrsDelay
        beat[1] = (int) qrsPeakIndex;                      // qrsIndex
        beat[2] = (int) interval;                           // rrInterval
        beat[3] = rate;                                     // heartRate
        beat[4] = 1;                                        // beatType: normal
        beat[5] = 0;                                        // morphType
        beat[6] = 0;                                        // abnormal codes: none
        return true;
    }

    /** Mean rate over the last heartRateCycle RR intervals, or -1 when there is no reading. */
    public int heartRate() {
        int n = Math.min(rrCount, Math.min(heartRateCycle, rr.length));
        if (n == 0 || outCount - lastBeatIndex > (long) arrest * algSampleRate) {
            return -1;
        }
        long sum = 0;
        for (int i = 1; i <= n; i++) {
            sum += rr[(rrPos - i + rr.length) % rr.length];
        }
        return (int) Math.round(60.0 * algSampleRate * n / sum);
    }

    public int heartRate(int[] result) {
        result[0] = (int) lastBeatIndex;
        result[1] = heartRate();
        return 0;
    }

    /** Movement intensity in mg: how far the acceleration is from 1 g. */
    public short acc(int x, int y, int z) {
        double magnitude = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        return (short) Math.min(Short.MAX_VALUE, Math.round(Math.abs(magnitude - 1000)));
    }
}
