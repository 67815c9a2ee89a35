package app.profile;

import app.list.ReportListAdapter;

/**
 * Each invoke() returns a new ReportListAdapter; ReportFragment creates its reports list if null.
 */
public final class ReportAdapterFactory extends j.y.c.j_2 implements j.y.b.a<ReportListAdapter> {

    public static final ReportAdapterFactory INSTANCE = new ReportAdapterFactory();

    public ReportAdapterFactory() {
        super(0);
    }

    @Override
    public ReportListAdapter invoke() {

        return new ReportListAdapter();
    }
}
