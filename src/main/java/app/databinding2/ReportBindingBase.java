/*
 * Abstract base for a report screen binding. It keeps the toolbar binding, title, progress bar,
 * pinned list, sample list and an included sample layout binding. It exposes five bound variables
 * as public fields, each with an abstract setter for a subclass to implement.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pellavex.dralafen.view.PinnedRecyclerView;

import app.base.BindingListAdapter;
import app.base.OnItemClickCallback;

public abstract class ReportBindingBase extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding actionBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final PinnedRecyclerView pinnedList;
    @NonNull
    public final RecyclerView sampleList;
    @NonNull
    public final BaseLayoutBinding reportSample;
    public BindingListAdapter sampleAdapterRef;
    public abstract void setSampleAdapter(@Nullable BindingListAdapter samplePinnedAdapter);
    public String title;
    public abstract void setTitle(@Nullable String title);
    public PinnedRecyclerView.PinnedHeaderAdapter headerAdapter;
    public abstract void setHeaderAdapter(@Nullable PinnedRecyclerView.PinnedHeaderAdapter headerAdapter);
    /**
     * sampleAdapter, an OnItemClickCallback, is a different field from sampleAdapterRef, the
     * BindingListAdapter field; the parameter of setBottomAdapter carries the sampleAdapter name.
     */
    public OnItemClickCallback listAdapter;
    public abstract void setListAdapter(@Nullable OnItemClickCallback listAdapter);
    public OnItemClickCallback sampleAdapter;
    public abstract void setBottomAdapter(@Nullable OnItemClickCallback sampleAdapter);
    public ReportBindingBase(Object bindingComponent, @NonNull View root
        , int localFieldCount
        , ToolbarBinding actionBar
        , TextView titleView
        , ProgressBar progressBar
        , PinnedRecyclerView pinnedList
        , RecyclerView sampleList
        , BaseLayoutBinding reportSample
        , TextView tips
    ) {
        // localFieldCount is handed to the parent unchanged.
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        // Included bindings may be absent, and only non-null ones are kept as contained bindings.
        if (this.actionBar != null) {
            setContainedBinding(this.actionBar);
        }
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.pinnedList = pinnedList;
        this.sampleList = sampleList;
        this.reportSample = reportSample;
        if (this.reportSample != null) {
            setContainedBinding(this.reportSample);
        }
    }
}
