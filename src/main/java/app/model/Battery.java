/*
 * Immutable holder for one int reading whose equality, hash and printed form all come from that
 * single value, so instances carrying the same number are interchangeable as set or map keys.
 */
package app.model;

public final class Battery {

    public final int value;

    public Battery(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Battery)) return false;

        Battery battery = (Battery) o;

        if (value != battery.value) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "Battery(value=" + value + ")";
    }
}
