/*
 * Binds the report screen's title and its two lists, the pinned list and the sample list, from
 * five variables. Each setter stores its value, ORs in one dirty bit under the lock, notifies the
 * property id and requests a rebind. executeBindings takes and clears the bits in one step, writes
 * only the views whose masks match, and then flushes the two includes. invalidateAll sets the
 * full-rebind bit and also invalidates both includes.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.x1.R;
import com.pellavex.dralafen.view.PinnedRecyclerView;

import app.base.BindingListAdapter;
import app.base.OnItemClickCallback;

/**
 * Binds the report screen. Its two included bindings, actionBar and reportSample, are flushed,
 * invalidated and given the lifecycle owner together with this binding.
 */
public class ReportBindingImpl extends ReportBindingBase  {

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout sampleContainer;
    /**
     * Dirty bits are 0x4 sampleAdapterRef, 0x8 title, 0x10 headerAdapter, 0x20 listAdapter, 0x40
     * sampleAdapter and 0x80 full rebind. Every mask includes 0x80.
     */
    public long mDirtyFlags = -1L;

    public ReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, 0 to 8: slots 5 and 6 hold the included bindings, and slots 7 and 8 hold the
        // id-only tips and progress views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes localFieldCount 2 and the mapped objects by slot: the toolbar binding (5), the
        // title text (1), the progress bar (8), the pinned list (2), the sample list (4), the
        // sample include (6) and the tips text (7).
        super(bindingComponent, root, 2
                , (ToolbarBinding) bindings[5]
                , (TextView) bindings[1]
                , (ProgressBar) bindings[8]
                , (PinnedRecyclerView) bindings[2]
                , (RecyclerView) bindings[4]
                , (BaseLayoutBinding) bindings[6]
                , (TextView) bindings[7]
        );
        // Each view that carries an expression, and the root, has its tag set to null once it is
        // mapped.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sampleContainer = (FrameLayout) bindings[3];
        this.sampleContainer.setTag(null);
        this.titleView.setTag(null);
        this.pinnedList.setTag(null);
        this.sampleList.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the initial -1 with 0x80 and queues the first pass, so the first
        // executeBindings writes every view.
        invalidateAll();
    }
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size 9 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // action_bar sits under the root (slot 0), and layout_sample_report sits under
        // sampleContainer (slot 3).
        sIncludes.setIncludes(0, new String[]{"action_bar"}, new int[]{5}, new int[]{R.layout.action_bar});
        sIncludes.setIncludes(3, new String[]{"layout_sample_report"}, new int[]{6}, new int[]{R.layout.layout_sample_report});
        sViewsWithIds = new SparseIntArray();
        // tips and progress carry no expressions, so they are found by id and given only to the
        // base constructor.
        sViewsWithIds.put(R.id.tips, 7);
        sViewsWithIds.put(R.id.progress, 8);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BindingListAdapter sampleAdapterRef = this.sampleAdapterRef;
        String title = this.title;
        PinnedRecyclerView.PinnedHeaderAdapter headerAdapter = this.headerAdapter;
        OnItemClickCallback listAdapter = this.listAdapter;
        OnItemClickCallback sampleAdapter = this.sampleAdapter;
        // Each mask is one variable's bit ORed with 0x80. For example, 0x84 is 0x4 | 0x80, so
        // after invalidateAll (0x80) every test is non-zero, while setTitle alone (0x8) passes
        // only the 0x88 test.
        long sampleAdapterRefDirty = 0x84L & dirtyFlags;
        long headerAdapterDirty = 0x90L & dirtyFlags;
        long listAdapterDirty = 0xa0L & dirtyFlags;
        long sampleAdapterDirty = dirtyFlags & 0xc0L;
        // The title is written even when it is null, which clears the text.
        if ((0x88L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Each list gets its adapter before its callback is passed to ItemClickBindingAdapter.setOnItemClick when both are
        // dirty in the same pass.
        if (headerAdapterDirty != 0L) {
            this.pinnedList.setAdapter(headerAdapter);
        }
        if (listAdapterDirty != 0L) {
            app.databinding.ItemClickBindingAdapter.setOnItemClick(this.pinnedList, listAdapter);
        }
        if (sampleAdapterRefDirty != 0L) {
            this.sampleList.setAdapter(sampleAdapterRef);
        }
        if (sampleAdapterDirty != 0L) {
            app.databinding.ItemClickBindingAdapter.setOnItemClick(this.sampleList, sampleAdapter);
        }
        // The included bindings are flushed after this binding's own views.
        actionBar.executePendingBindings();
        reportSample.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending when its own flags are set or when either include has pending
        // work. The checks stop at the first true.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        if (reportSample.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces pending bits, and 0x80 alone rewrites every field.
            mDirtyFlags = 0x80L;
        }
        // Both includes are invalidated before requestRebind, so they are also pending when this
        // binding's pass flushes them.
        actionBar.invalidateAll();
        reportSample.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
        reportSample.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setHeaderAdapter(@Nullable PinnedRecyclerView.PinnedHeaderAdapter HeaderAdapter) {
        this.headerAdapter = HeaderAdapter;
        synchronized(this) {
            // The bit is ORed in rather than assigned, so bits from earlier setters still wait for
            // the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListAdapter(@Nullable OnItemClickCallback ListAdapter) {
        this.listAdapter = ListAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSampleAdapter(@Nullable BindingListAdapter SamplePinnedAdapter) {
        // Stored in sampleAdapterRef and shown by sampleList. setBottomAdapter fills
        // sampleAdapter, which is a different field.
        this.sampleAdapterRef = SamplePinnedAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setBottomAdapter(@Nullable OnItemClickCallback SampleAdapter) {
        // This callback goes to the sample list through ItemClickBindingAdapter under bit 0x40,
        // apart from the adapter that setSampleAdapter stores.
        this.sampleAdapter = SampleAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps ids 10, 11, 26, 27 and 38 to their setters, and returns false for any other id. A
        // value of the wrong type fails at the cast with a ClassCastException.
        if (10 == variableId) {
            setHeaderAdapter((PinnedRecyclerView.PinnedHeaderAdapter) variable);
        } else if (11 == variableId) {
            setListAdapter((OnItemClickCallback) variable);
        } else if (26 == variableId) {
            setSampleAdapter((BindingListAdapter) variable);
        } else if (27 == variableId) {
            setBottomAdapter((OnItemClickCallback) variable);
        } else if (38 == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }
}
