package app.model;

/**
 * Value type keyed on heartRate alone. toString prints the name HeartRate, not HeartRate2.
 */
public final class HeartRate2 {

    public final int heartRate;

    public HeartRate2(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeartRate2)) return false;

        HeartRate2 that = (HeartRate2) o;

        if (heartRate != that.heartRate) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return heartRate;
    }

    @Override
    public String toString() {
        return "HeartRate(heartRate=" + heartRate + ")";
    }
}
