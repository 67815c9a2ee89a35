/*
 * Abstract data-binding base that holds a nullable ShareDialog as the view model and leaves
 * setViewModel to subclasses; SheetDialogBinding is one of them.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dialog.ShareDialog;

public abstract class DialogBaseBinding extends ViewDataBinding {

    @Nullable
    public ShareDialog viewModel;

    public abstract void setViewModel(@Nullable ShareDialog sharePageDialog);

    public DialogBaseBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
