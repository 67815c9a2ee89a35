/*
 * Kotlin lazy initializer that creates a new ReportListAdapter on each invoke; ReportFragment
 * wraps INSTANCE in its own lazy.
 */
package app.profile;

import app.list.ReportListAdapter;

public final class ReportAdapterFactory extends kotlin.jvm.internal.Lambda<ReportListAdapter> implements kotlin.jvm.functions.Function0<ReportListAdapter> {

    public static final ReportAdapterFactory INSTANCE = new ReportAdapterFactory();

    public ReportAdapterFactory() {
        super(0);
    }

    @Override
    public ReportListAdapter invoke() {

        return new ReportListAdapter();
    }
}
