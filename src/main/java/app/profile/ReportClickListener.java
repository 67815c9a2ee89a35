/*
 * Click callback serving two lists of a ReportFragment, chosen by kind: 0 opens the clicked report
 * in PdfActivity as the "data" extra, 1 selects a month row, hides the sample container, empties
 * the report list and loads that month.
 */
package app.profile;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.base.OnItemClickCallback;
import app.list.DateListAdapter;
import app.list.ReportListAdapter;

import com.pellavex.dralafen.network.Report;
import com.pellavex.dralafen.ui.base.PdfActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReportClickListener implements OnItemClickCallback {

    /**
     * Only 0 and 1 are handled; any other value makes every click throw a NullPointerException.
     */
    public final int kind;

    /**
     * Cast to ReportFragment on each click, so another type fails with ClassCastException then,
     * not at construction.
     */
    public final Object owner;

    public ReportClickListener(int i, Object lifecycle) {
        this.kind = i;
        this.owner = lifecycle;
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch (kind) {
            case 0 : {
                // position indexes the adapter's items; a null list ends in throwNpe below.
                List<Report> reports = ReportFragment.reportAdapterOf((ReportFragment) owner).items;
                Report item =
                        (reports != null) ? reports.get(position) : null;
                if (item != null) {
                    ((ReportFragment) owner).startActivity(
                            new Intent(((ReportFragment) owner).requireActivity(),
                                    PdfActivity.class).putExtra("data", item));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }

            case 1 : {
                DateListAdapter monthAdapter = ((ReportFragment) owner).getMonthAdapter();
                // Year headers are not months: a click on one selects nothing.
                if (monthAdapter.items.get(position).isYear) {
                    return;
                }
                // Redraws the old selected row before the new one, so only one row shows as
                // selected.
                monthAdapter.notifyItemChanged(monthAdapter.selectedPosition);
                monthAdapter.selectedPosition = position;
                monthAdapter.notifyItemChanged(position);

                RelativeLayout rlReport = ReportFragment.bindingOf((ReportFragment) owner).reportSample.container;
                Intrinsics.checkNotNullExpressionValue(rlReport, "mBinding.sample.rlReport");
                rlReport.setVisibility(View.GONE);

                ReportListAdapter reportAdapter = ReportFragment.reportAdapterOf((ReportFragment) owner);
                if (reportAdapter.items == null) {
                    reportAdapter.items = new ArrayList<>();
                }

                List<Report> reports = reportAdapter.items;

                if (reports != null) {
                    // Old reports go at once so an earlier month's list is not shown while the new
                    // one loads.
                    reports.clear();
                }
                // Next, monthToTimestamp turns the row position into the month's start in
                // milliseconds; header rows never get here because of the check above.
                reportAdapter.notifyDataSetChanged();

                ((ReportFragment) owner).loadReports(
                        ((ReportFragment) owner).monthToTimestamp(position)
                );
                return;
            }

            default:
                throw null;

        }
    }

}
