package app.profile;

import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar in the default locale; it holds the time at which invoke() ran.
 */
public final class CalendarProvider extends j.y.c.j_2 implements j.y.b.a<Calendar> {

    public static final CalendarProvider INSTANCE = new CalendarProvider();

    public CalendarProvider() {
        super(0);
    }

    @Override
    public Calendar invoke() {

        return Calendar.getInstance(Locale.getDefault());
    }
}
