package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding2.DialogBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Share sheet: the first two rows hand option 0 (chat) or 1 (moments) to callback and close the
 * sheet; the third row hides it through behavior.
 */
public final class ShareDialog extends BindingSheetFragment<DialogBaseBinding> {

    public Function1<? super Integer, Unit> callback;

    public BottomSheetBehavior<View> behavior;

    public ShareDialog(DefaultConstructorMarker marker) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_share;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        this.getBinding().setViewModel(this);
        this.behavior = (BottomSheetBehavior) ((BottomSheetDialog) this.getDialog()).getBehavior();
    }

    @Override
    public void onStart() {
        super.onStart();
        // setCancelable(false) also makes the sheet unhideable; the cancel row hides it through
        // behavior, which needs it hideable.
        this.behavior.setHideable(true);
    }

    @Override
    public void releaseResources() {
    }
}
