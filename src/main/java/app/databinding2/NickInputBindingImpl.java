/*
 * Concrete binding for the nickname dialog. Each setter stores one variable, sets its dirty bit
 * and requests a rebind, and executeBindings applies only the views whose mask overlaps the
 * pending bits. It fills the texts, the hint and the subtext visibility, and attaches two
 * listeners that carry the dialog. On click, one submits the entered text and the other just
 * dismisses.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;

import com.dralafen.x1.R;

/**
 * Dirty bits: 0x1 mNickText, 0x2 viewModel, 0x4 mSubText, 0x8 mConfirmText, 0x10 mCancelText, 0x40
 * mNickHint. 0x80 comes from invalidateAll and is in every mask.
 */
public class NickInputBindingImpl extends NickInputBinding {

    /**
     * Maps the input and line resource ids to slots 5 and 6, so mapBindings finds those two views
     * by id instead of by binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input, 5);
        sViewsWithIds.put(R.id.line, 6);
    }
    @Nullable
    public NickCancelClickListener mCancelListener;
    @Nullable
    public NickSubmitClickListener mSubmitListener;
    /**
     * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x80.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView subTextView;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;

    public NickInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots and no included layouts; slots 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Slot order: 0 root, 1 nickInput, 2 subTextView, 3 cancelButton, 4 confirmButton, 5 input, 6
     * line.
     * Only the views found by tag have their tags cleared.
     */
    private NickInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (View) bindings[6]
            , (AppCompatEditText) bindings[1]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.subTextView = (TextView) bindings[2];
        this.subTextView.setTag(null);
        this.cancelButton = (TextView) bindings[3];
        this.cancelButton.setTag(null);
        this.confirmButton = (TextView) bindings[4];
        this.confirmButton.setTag(null);
        this.nickInput.setTag(null);
        // Stores this binding on the root under the library's dataBinding id, so it can be looked
        // up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a setter that runs during the pass
        // marks bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nickText = mNickText;
        app.dialog.EditTextDialog viewModel = mViewModel;
        java.lang.String subText = mSubText;
        java.lang.String confirmText = mConfirmText;
        java.lang.String cancelText = mCancelText;
        java.lang.String nickHint = mNickHint;
        NickSubmitClickListener submitListener = null;
        boolean subTextNull = false;
        NickCancelClickListener cancelListener = null;
        // Defaults to 0, which is View.VISIBLE, but it is only applied under mask 0x84, where it
        // is always recomputed first.
        int subTextVisibility = 0;

        // The listeners are built once and reused. With a null viewModel both stay null, and
        // cancelButton and confirmButton lose their click handlers.
        if ((dirtyFlags & 0x82L) != 0) {
            if (viewModel != null) {
                cancelListener = (mCancelListener == null) ? (mCancelListener = new NickCancelClickListener()) : mCancelListener;
                // value is assigned only inside this non-null check, and the listeners are
                // attached in the same pass, so a listener on a button holds a non-null dialog.
                cancelListener.value = viewModel;
                submitListener = (mSubmitListener == null) ? (mSubmitListener = new NickSubmitClickListener()) : mSubmitListener;
                submitListener.value = viewModel;
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // Only null hides the subtext. Null gives INVISIBLE, which keeps its space in the
            // layout, while any non-null string, including an empty one, gives VISIBLE.
            subTextNull = (subText) == null;
            if((dirtyFlags & 0x84L) != 0) {
                if(subTextNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                    // read subText == null ? View.INVISIBLE : View.VISIBLE
                    subTextVisibility = ((subTextNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // cancelButton closes the dialog and confirmButton submits. Both follow the viewModel bit,
            // not the text bits.
            this.cancelButton.setOnClickListener(cancelListener);
            this.confirmButton.setOnClickListener(submitListener);
        }
        // Each guard pairs one variable bit with 0x80. For example, setConfirmText sets 0x8, which
        // meets only the 0x88 mask, so the pass after it touches confirmButton alone.
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelButton, cancelText);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTextView, subText);
            this.subTextView.setVisibility(subTextVisibility);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, confirmText);
        }
        // mNickHint goes to the edit text's hint. mCancelText goes to cancelButton's text.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.nickInput.setHint(nickHint);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickInput, nickText);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; because 0x80 is in every mask, the next pass reapplies all
            // views.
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
    public void setHint(@Nullable java.lang.String nickHint) {
        this.mNickHint = nickHint;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of variable id 16, the id setVariable routes to this setter, then
        // schedules the rebind.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setCancelText(@Nullable java.lang.String cancelText) {
        this.mCancelText = cancelText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setSubText(@Nullable java.lang.String subText) {
        this.mSubText = subText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable app.dialog.EditTextDialog viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setConfirmText(@Nullable java.lang.String confirmText) {
        this.mConfirmText = confirmText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setNickText(@Nullable java.lang.String nickText) {
        this.mNickText = nickText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public static class NickSubmitClickListener implements android.view.View.OnClickListener{
        public app.dialog.EditTextDialog value;

        @Override
        public void onClick(android.view.View arg0) {
            app.dialog.EditTextDialog dialog = value;
            // Passes the entered nickname to the dialog's callback, if any, then closes the dialog
            kotlin.jvm.functions.Function1<? super String, ?> onSubmit = dialog.onResult;
            if (onSubmit != null) {
                // Reads the current text back from the dialog's own binding, which must therefore
                // be a NickInputBinding; String.valueOf turns a null text into "null".
                AppCompatEditText nick = ((NickInputBinding) dialog.getBinding()).nickInput;
                onSubmit.invoke(String.valueOf(nick.getText()));
            }
            // Dismisses whether or not a callback was set.
            dialog.dismiss();
        }
    }
    public static class NickCancelClickListener implements android.view.View.OnClickListener{
        public app.dialog.EditTextDialog value;

        @Override
        public void onClick(android.view.View arg0) {
            // Cancel only dismisses and invokes no callback.
            value.dismiss();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than 16, 22, 19, 17, 24 and 34; a value of the wrong type
        // throws ClassCastException.
        if (16 == variableId) {
            setHint((java.lang.String) variable);
        } else if (22 == variableId) {
            setCancelText((java.lang.String) variable);
        } else if (19 == variableId) {
            setSubText((java.lang.String) variable);
        } else if (17 == variableId) {
            setViewModel((app.dialog.EditTextDialog) variable);
        } else if (24 == variableId) {
            setConfirmText((java.lang.String) variable);
        } else if (34 == variableId) {
            setNickText((java.lang.String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no field change to handle.
        return false;
    }
}
