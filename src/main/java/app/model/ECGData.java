/*
 * Immutable ECG sample block holding a timestamp, a nullable lost flag and the sample values, with
 * value-style equals, hashCode and toString.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ECGData {

    public final long time;
    public final Boolean isLost;
    public final int[] values;

    public ECGData(long time, Boolean isLost, int[] values) {
        this.time = time;
        this.isLost = isLost;
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ECGData)) return false;

        ECGData ecgData = (ECGData) o;

        if (time != ecgData.time) return false;
        if (!Intrinsics.areEqual(isLost, ecgData.isLost)) return false;
        // areEqual falls back to the array's own equals, which is identity, so two objects holding
        // equal sample contents in distinct arrays compare unequal.
        if (!Intrinsics.areEqual(values, ecgData.values)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(time).hashCode();
        result = 31 * result + (isLost != null ? isLost.hashCode() : 0);
        result = 31 * result + (values != null ? Arrays.hashCode(values) : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null array prints as null; otherwise the contents are listed, e.g. [1, 2].
        return "ECGData(time=" + time + ", isLost=" + isLost + ", values=" + (values != null ? Arrays.toString(values) : null) + ')';
    }
}
