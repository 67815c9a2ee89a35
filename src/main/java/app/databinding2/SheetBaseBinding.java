/*
 * Abstract data-binding base that holds a nullable PictureSelectorDialog as the view model and
 * leaves setViewModel to subclasses; BottomSheetBinding fills the field.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dialog.PictureSelectorDialog;

public abstract class SheetBaseBinding extends ViewDataBinding {

    @Nullable
    public PictureSelectorDialog viewModel;

    public abstract void setViewModel(PictureSelectorDialog pictureSelectorDialog);

    public SheetBaseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
