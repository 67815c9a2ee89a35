/*
 * Kotlin lazy initializer that creates a new DateListAdapter on each invoke; ReportFragment's lazy
 * calls it once.
 */
package app.profile;

import app.list.DateListAdapter;

public final class MonthAdapterFactory extends kotlin.jvm.internal.Lambda<DateListAdapter> implements kotlin.jvm.functions.Function0<DateListAdapter> {

    public static final MonthAdapterFactory INSTANCE = new MonthAdapterFactory();

    public MonthAdapterFactory() {
        super(0);
    }

    @Override
    public DateListAdapter invoke() {

        return new DateListAdapter();
    }
}
