/*
 * Immutable wrapper around one int action code; equals, hashCode and toString use only that code,
 * and hashCode returns it unchanged, so equal codes always land in the same hash bucket.
 */
package app.model;

public final class BleConnectStatus {

    public final int action;

    public BleConnectStatus(int action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BleConnectStatus)) return false;

        BleConnectStatus status = (BleConnectStatus) o;

        if (action != status.action) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return action;
    }

    @Override
    public String toString() {
        return "BleConnectStatus(action=" + action + ")";
    }
}
