/*
 * Binds a layout with one clickable report row to a ReportFragment. setModel stores the fragment,
 * marks bit 1 and schedules a rebind. executeBindings then gives reportLayout a cached listener
 * holding that fragment, or a null listener when the fragment is null. A click builds a Report
 * from the current time and fixed strings and opens PdfActivity with it under the data extra.
 */
package app.databinding2;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.Report;
import com.pellavex.dralafen.ui.base.PdfActivity;

import app.profile.ReportFragment;

public class ReportBinding extends BaseLayoutBinding {

    /**
     * The view with id llReport is found by id into slot 2 of the 3-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout reportLayout;
    public ReportClickListener reportListener;

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 2; bit 1 marks a model change.
     */
    public long dirtyFlag = -1;

    static {
        sViewsWithIds.put(R.id.llReport, 2);
    }

    /**
     * A null fragment reaches throw null and raises NullPointerException. A null view throws from
     * checkNotNullParameter.
     */
    public static class ReportClickListener implements View.OnClickListener {

        public ReportFragment fragment;

        public void onClick(View view) {
            ReportFragment reportFragment = this.fragment;
            if (reportFragment != null) {
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                    throw null;
                }
                // The first Report argument is the click time in milliseconds as decimal text, so
                // separate clicks usually produce different values.
                String value = String.valueOf(System.currentTimeMillis());
                Report report = new Report(value, "version", "sample.pdf", "样本", "reportNo");
                Intent intent = new Intent(reportFragment.requireActivity(), PdfActivity.class);
                intent.putExtra("data", report);
                reportFragment.startActivity(intent);
                return;
            }
            throw null;
        }
    }

    public ReportBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and handed out by their binding index.
    private ReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 0 go to the base class, and reportLayout is taken from slot 1 below.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (RelativeLayout) bindings[0]);
        this.reportLayout = (LinearLayout) bindings[1];
        this.reportLayout.setTag(null);
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        ReportClickListener reportClickListener;
        synchronized (this) {
            flags = this.dirtyFlag;
            this.dirtyFlag = 0;
        }
        ReportFragment reportFragment = this.model;
        boolean hasModel = false;
        // Mask 3 is model (1) plus full rebind (2). Example: setModel(null) gives flags 1 and 1 &
        // 3 = 1, hasModel stays false, and the row's listener is set to null.
        if ((flags & 3) != 0 && reportFragment != null) {
            hasModel = true;
        }
        if (hasModel) {
            reportClickListener = this.reportListener;
            if (reportClickListener == null) {
                reportClickListener = new ReportClickListener();
                this.reportListener = reportClickListener;
            }
            reportClickListener.fragment = reportFragment;
        } else {
            reportClickListener = null;
        }
        if ((flags & 3) != 0) {
            this.reportLayout.setOnClickListener(reportClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlag != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 2, which is inside mask 3, so the next pass rebinds the row's listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlag = 2;
        }
        requestRebind();
    }

    /**
     * Marks bit 1 and reports id 17, the id setVariable maps back to this setter.
     */
    @Override
    public void setModel(ReportFragment reportFragment) {
        this.model = reportFragment;
        synchronized (this) {
            this.dirtyFlag |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Only id 17 is accepted. Any other id returns false, and a non-ReportFragment value throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (17 == variableId) {
            setModel((ReportFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
