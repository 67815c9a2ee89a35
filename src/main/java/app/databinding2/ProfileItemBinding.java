/*
 * Concrete binding for a message dialog. Each setter stores a variable, sets its dirty bit and
 * requests a rebind, and executeBindings applies only the views whose masks meet the pending bits.
 * It sets the title, message and button texts, shows or hides the message from the selected flag,
 * and attaches listeners that carry the dialog. The positive button reports the dialog's request
 * code before dismissing, while the negative one only dismisses.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.viewmodel.MessageViewModel;

import com.dralafen.x1.R;

/**
 * Message dialog binding. Dirty bits: 0x1 viewModel, 0x2 message, 0x4 selected, 0x8 title, 0x10
 * positiveText, 0x20 negativeText. 0x80 comes from invalidateAll and is part of every mask, so a
 * full rebind refreshes every view.
 */
public class ProfileItemBinding extends ProfileInfoBinding {

    /**
     * Maps the line id to slot 5, so that view is found by id and its tag is left alone.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 5);
    }
    @Nullable
    public ConfirmClickListener mConfirmListener;
    @Nullable
    public CancelClickListener mCancelListener;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x80.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;

    public ProfileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    /**
     * Slot order: 0 root, 1 titleView, 2 messageView, 3 negativeButton, 4 positiveButton, 5 line.
     * Every view except line comes from a tag, so each of those tags is cleared here.
     */
    private ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.negativeButton = (TextView) bindings[3];
        this.negativeButton.setTag(null);
        this.positiveButton = (TextView) bindings[4];
        this.positiveButton.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root under the dataBinding id, so it can be recovered from
        // the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a setter that runs during the pass
        // marks bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.dialog.MessageDialog viewModel = mViewModel;
        java.lang.String message = mMessage;
        java.lang.Boolean selected = mSelected;
        java.lang.String title = mTitle;
        java.lang.String positiveText = mPositiveText;
        java.lang.String negativeText = mNegativeText;
        ConfirmClickListener confirmListener = null;
        // Defaults to 0 (View.VISIBLE) but is only applied under mask 0x84, where it is always
        // recomputed first.
        int messageVisibility = 0;
        boolean hasMessage = false;
        CancelClickListener cancelListener = null;

        if ((dirtyFlags & 0x81L) != 0) {
            if (viewModel != null) {
                // Each listener is built on first need and reused. value is set only for a
                // non-null dialog, and with a null view model both locals stay null, so the
                // buttons lose their handlers.
                cancelListener = (mCancelListener == null) ? (mCancelListener = new CancelClickListener()) : mCancelListener;
                cancelListener.value = viewModel;
                confirmListener = (mConfirmListener == null) ? (mConfirmListener = new ConfirmClickListener()) : mConfirmListener;
                confirmListener.value = viewModel;
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // safeUnbox turns a null Boolean into false. An unset selected therefore makes
            // messageView GONE.
            hasMessage = safeUnbox(selected);
            // For example, setSelected(true) sets 0x4. That bit meets 0x84 but not 0x82, so the
            // pass makes messageView VISIBLE without re-setting its text.
            if((dirtyFlags & 0x84L) != 0) {
                if(hasMessage) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                    // read safeUnbox(selected) ? View.VISIBLE : View.GONE
                    messageVisibility = ((hasMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // negativeButton gets the cancel listener and positiveButton the confirm listener.
            this.negativeButton.setOnClickListener(cancelListener);
            this.positiveButton.setOnClickListener(confirmListener);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // For example, setNegativeText sets 0x20, which meets only 0xa0, so the pass after it
            // updates negativeButton's text alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButton, negativeText);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveButton, positiveText);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // message goes to messageView, while selected controls the visibility of the same view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.messageView.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; because 0x80 is in every mask, the next pass reapplies
            // every view.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.dialog.MessageDialog viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable id 17, the id setVariable routes here, then schedules the
        // rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setMessage(@Nullable java.lang.String message) {
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setPositiveText(@Nullable java.lang.String positiveText) {
        this.mPositiveText = positiveText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setNegativeText(@Nullable java.lang.String negativeText) {
        this.mNegativeText = negativeText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        public app.dialog.MessageDialog value;

        @Override
        public void onClick(android.view.View arg0) {
            app.dialog.MessageDialog dialog = value;
            // Hands the dialog's request code to its view model, then closes the dialog
            MessageViewModel viewModel = (MessageViewModel) dialog.viewModelDelegate.getValue();
            int requestCode = dialog.index;
            viewModel.codes.setValue(requestCode);
            dialog.dismiss();
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        public app.dialog.MessageDialog value;

        @Override
        public void onClick(android.view.View arg0) {
            // Closes the dialog without touching its view model.
            value.dismiss();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than 17, 21, 14, 32, 24 and 22; a value of the wrong type
        // throws ClassCastException.
        if (17 == variableId) {
            setViewModel((app.dialog.MessageDialog) variable);
        } else if (21 == variableId) {
            setMessage((java.lang.String) variable);
        } else if (14 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (32 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (24 == variableId) {
            setPositiveText((java.lang.String) variable);
        } else if (22 == variableId) {
            setNegativeText((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so field changes are never
        // handled.
        return false;
    }
}
