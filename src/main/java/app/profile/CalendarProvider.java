/*
 * Kotlin lazy initializer that builds a Calendar for the current time in the default locale; the
 * stateless INSTANCE is shared.
 */
package app.profile;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarProvider extends kotlin.jvm.internal.Lambda<Calendar> implements kotlin.jvm.functions.Function0<Calendar> {

    public static final CalendarProvider INSTANCE = new CalendarProvider();

    public CalendarProvider() {
        super(0);
    }

    @Override
    public Calendar invoke() {

        return Calendar.getInstance(Locale.getDefault());
    }
}
