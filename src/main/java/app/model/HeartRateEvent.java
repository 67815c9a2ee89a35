package app.model;

/**
 * A changed heart rate that ECGService posts on the event bus for the dashboard. Value type keyed
 * on heartRate alone. toString prints the name HeartRate, not HeartRateEvent.
 */
public final class HeartRateEvent {

    public final int heartRate;

    public HeartRateEvent(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeartRateEvent)) return false;

        HeartRateEvent that = (HeartRateEvent) o;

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
