package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

/**
 * Abstract profile row binding. Setters store values in these fields and mark them dirty.
 * Assigning a field directly does not refresh any view.
 */
public abstract class ProfileInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView valueView;

    public MessageDialog mViewModel;

    public String mPhone;

    public Boolean mSelected;

    public String mName;

    public String mAddress;

    public String mEmail;

    /**
     * lineView is accepted to match the layout, but only nameView and valueView are kept as
     * fields.
     */
    public ProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View lineView, TextView nameView, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.valueView = valueView;
    }

    public abstract void setViewModel(@Nullable MessageDialog viewModel);

    public abstract void setPhone(@Nullable String phone);

    public abstract void setName(@Nullable String name);

    public abstract void setAddress(@Nullable String address);

    public abstract void setEmail(@Nullable String email);

    public abstract void setSelected(@Nullable Boolean selected);
}
