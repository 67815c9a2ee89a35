package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

/**
 * Abstract message dialog binding. Setters store values in these fields and mark them dirty.
 * Assigning a field directly does not refresh any view.
 */
public abstract class ProfileInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView titleView;

    public MessageDialog mViewModel;

    public String mMessage;

    public Boolean mSelected;

    public String mTitle;

    public String mPositiveText;

    public String mNegativeText;

    /**
     * lineView is accepted to match the layout, but only messageView and titleView are kept as
     * fields.
     */
    public ProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View lineView, TextView messageView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable MessageDialog viewModel);

    public abstract void setMessage(@Nullable String message);

    public abstract void setTitle(@Nullable String title);

    public abstract void setPositiveText(@Nullable String positiveText);

    public abstract void setNegativeText(@Nullable String negativeText);

    public abstract void setSelected(@Nullable Boolean selected);
}
