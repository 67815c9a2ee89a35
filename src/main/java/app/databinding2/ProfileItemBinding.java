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
 * Profile row binding. Dirty bits: 0x1 viewModel, 0x2 phone, 0x4 selected, 0x8 name, 0x10 address,
 * 0x20 email. 0x80 comes from invalidateAll and is part of every mask, so a full rebind refreshes
 * every view.
 */
public class ProfileItemBinding extends ProfileInfoBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The line view carries no expression, so it is located by id at slot 5.
        sViewsWithIds.put(R.id.line, 5);
    }
    @Nullable
    public ProfileEditClickListener mProfileViewModelProfileEditAndroidViewViewOnClickListener;
    @Nullable
    public ProfileCancelClickListener mProfileViewModelProfileCancelAndroidViewViewOnClickListener;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x80.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView emailView;
    @NonNull
    public final TextView addressView;

    public ProfileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    /**
     * Slot order: 0 root, 1 valueView, 2 nameView, 3 emailView, 4 addressView, 5 line. Every view
     * except line comes from a tag, so each of those tags is cleared here.
     */
    private ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.emailView = (TextView) bindings[3];
        this.emailView.setTag(null);
        this.addressView = (TextView) bindings[4];
        this.addressView.setTag(null);
        this.nameView.setTag(null);
        this.valueView.setTag(null);
        // Tags the root with this binding, so the root view can be mapped back to its binding
        // later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Queues the first full bind. Until it runs, the views show only what the layout itself
        // sets.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.dialog.MessageDialog viewModel = mViewModel;
        java.lang.String phone = mPhone;
        java.lang.Boolean selected = mSelected;
        java.lang.String name = mName;
        java.lang.String address = mAddress;
        java.lang.String email = mEmail;
        ProfileEditClickListener profileViewModelProfileEditAndroidViewViewOnClickListener = null;
        int sNameViewAndroidVisibleInvisib = 0;
        boolean sNameViewAndroidVisibleSelec = false;
        ProfileCancelClickListener profileViewModelProfileCancelAndroidViewViewOnClickListener = null;

        // The two listeners are created once and reused, and only their target dialog changes.
        // With a null viewModel the locals stay null, so both views lose their click handlers.
        if ((dirtyFlags & 0x81L) != 0) {
            if (viewModel != null) {
                profileViewModelProfileCancelAndroidViewViewOnClickListener = (mProfileViewModelProfileCancelAndroidViewViewOnClickListener == null) ? (mProfileViewModelProfileCancelAndroidViewViewOnClickListener = new ProfileCancelClickListener()) : mProfileViewModelProfileCancelAndroidViewViewOnClickListener;
                profileViewModelProfileCancelAndroidViewViewOnClickListener.value = viewModel;
                profileViewModelProfileEditAndroidViewViewOnClickListener = (mProfileViewModelProfileEditAndroidViewViewOnClickListener == null) ? (mProfileViewModelProfileEditAndroidViewViewOnClickListener = new ProfileEditClickListener()) : mProfileViewModelProfileEditAndroidViewViewOnClickListener;
                profileViewModelProfileEditAndroidViewViewOnClickListener.value = viewModel;
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // safeUnbox turns a null Boolean into false. An unset selected therefore makes
            // nameView GONE.
            sNameViewAndroidVisibleSelec = safeUnbox(selected);
            if((dirtyFlags & 0x84L) != 0) {
                if(sNameViewAndroidVisibleSelec) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                    // read safeUnbox(selected) ? View.VISIBLE : View.GONE
                    sNameViewAndroidVisibleInvisib = ((sNameViewAndroidVisibleSelec) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.emailView.setOnClickListener(profileViewModelProfileCancelAndroidViewViewOnClickListener);
            this.addressView.setOnClickListener(profileViewModelProfileEditAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailView, email);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, address);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // phone goes to nameView, while selected controls the visibility of the same view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, phone);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.nameView.setVisibility(sNameViewAndroidVisibleInvisib);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, name);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll replaces the flags instead of OR-ing them in. 0x80 alone is enough
            // because every mask contains it.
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
    public void setViewModel(@Nullable app.dialog.MessageDialog ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Sets the dirty bit, notifies property listeners and schedules a rebind. The views change
        // in executeBindings, not here.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setPhone(@Nullable java.lang.String Phone) {
        this.mPhone = Phone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setAddress(@Nullable java.lang.String Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setEmail(@Nullable java.lang.String Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Listeners only get attached after value has been set to a non-null dialog. So value is
     * always set by the time a click arrives.
     */
    public static class ProfileEditClickListener implements android.view.View.OnClickListener{
        public app.dialog.MessageDialog value;

        @Override
        public void onClick(android.view.View arg0) {
            app.dialog.MessageDialog dialog = value;
            // Hands the dialog's request code to its view model, then closes the dialog
            MessageViewModel viewModel = (MessageViewModel) dialog.viewModelDelegate.getValue();
            int requestCode = dialog.index;
            // The request code is emitted before dismiss, so collectors can still see which dialog
            // confirmed.
            viewModel.codes.setValue(requestCode);
            dialog.dismiss();
        }
    }
    /**
     * Closes the dialog without emitting any event.
     */
    public static class ProfileCancelClickListener implements android.view.View.OnClickListener{
        public app.dialog.MessageDialog value;

        @Override
        public void onClick(android.view.View arg0) {
            value.dismiss();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (17 == variableId) {
            setViewModel((app.dialog.MessageDialog) variable);
        } else if (21 == variableId) {
            setPhone((java.lang.String) variable);
        } else if (14 == variableId) {
            setSelected((java.lang.Boolean) variable);
        } else if (32 == variableId) {
            setName((java.lang.String) variable);
        } else if (24 == variableId) {
            setAddress((java.lang.String) variable);
        } else if (22 == variableId) {
            setEmail((java.lang.String) variable);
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
