/*
 * Immutable pair of a text value and a flag marking whether that value is a year; equality and
 * hash combine both fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class DateField {

    public final boolean isYear;
    public final String value;

    public DateField(boolean isYear, String value) {
        // A null value is rejected through Kotlin's parameter check, which throws before any field
        // is set, so equals and hashCode can call value methods with no null guard.
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }
        this.isYear = isYear;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateField)) return false;

        DateField dateField = (DateField) o;

        if (isYear != dateField.isYear) return false;
        if (!value.equals(dateField.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = isYear ? 1 : 0;
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints under the name Date, not DateField.
        return "Date(isYear=" + isYear + ", value=" + value + ")";
    }
}
