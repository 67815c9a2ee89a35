/*
 * Formats epoch-millisecond timestamps as year-month-day text in the device's default locale and
 * time zone.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static String formatTimestamp(String timestamp) {
        if (timestamp != null) {
            // Parses a decimal millisecond string; non-numeric input throws a
            // NumberFormatException.
            return formatDate(Long.parseLong(timestamp));
        }
        Intrinsics.checkNotNullParameter(null, "timestamp");
        throw null;
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
