/*
 * Concrete binding for the scan layout. Each setter stores a variable, sets its dirty bit and
 * requests a rebind, and executeBindings later applies only the views whose masks overlap the
 * pending bits. The bits are 0x1 for the view model, 0x2 for agreed and 0x8 for a full refresh
 * from invalidateAll. Mask 0x9 covers the button's click listener and mask 0xa the four visibility
 * updates.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.pellavex.dralafen.App;

public class LottieActionBindingImpl extends LottieActionBinding {

    @Nullable
    public LottieActionClickListener mViewModelOnStartClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8; every
     * access goes through synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public LottieActionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots from view tags, with no included layouts and no id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private LottieActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 rootLayout, 1 animationView, 2 rightPanel, 3 hintView, 4 leftPanel, 5
        // actionButton, so leftPanel is slot 4 and rightPanel is slot 2.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1]
            , (Button) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.animationView.setTag(null);
        this.actionButton.setTag(null);
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView.setTag(null);
        // Stores this binding on the root under the library's dataBinding id, so it can be
        // recovered from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first pass, which refreshes every view because 0x8 is in both masks.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits under the lock, so a setter that runs during this
        // pass marks fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.ui.device.SearchFragment viewModel = mViewModel;
        java.lang.Boolean agreed = mAgreed;
        LottieActionClickListener viewModelOnStartClickAndroidViewViewOnClickListener = null;
        int rightPanelAndroidVisibilityAgr = 0;
        boolean viewModelAgreed = false;
        int leftPanelAndroidVisibilityAgr = 0;
        int animationViewAndroidVisibilityA = 0;
        int hintViewAndroidVisibilityAgree = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            if (viewModel != null) {
                // One listener is created on first need and then reused. With a null view model
                // the local stays null, and actionButton loses its click handler at the end of the
                // pass.
                viewModelOnStartClickAndroidViewViewOnClickListener = (mViewModelOnStartClickAndroidViewViewOnClickListener == null) ? (mViewModelOnStartClickAndroidViewViewOnClickListener = new LottieActionClickListener()) : mViewModelOnStartClickAndroidViewViewOnClickListener;
                viewModelOnStartClickAndroidViewViewOnClickListener.value = viewModel;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // safeUnbox maps a null agreed to false. For example, agreed true hides the animation
            // and hint (GONE) and shows both panels, while false or null does the reverse.
            viewModelAgreed = safeUnbox(agreed);
            if((dirtyFlags & 0xaL) != 0) {
                if(viewModelAgreed) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            // read safeUnbox(agreed) ? View.GONE : View.VISIBLE
            animationViewAndroidVisibilityA = ((viewModelAgreed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            hintViewAndroidVisibilityAgree = ((viewModelAgreed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read safeUnbox(agreed) ? View.VISIBLE : View.GONE
            leftPanelAndroidVisibilityAgr = ((viewModelAgreed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            rightPanelAndroidVisibilityAgr = ((viewModelAgreed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0xaL) != 0) {
            this.animationView.setVisibility(animationViewAndroidVisibilityA);
            this.leftPanel.setVisibility(leftPanelAndroidVisibilityAgr);
            this.rightPanel.setVisibility(rightPanelAndroidVisibilityAgr);
            this.hintView.setVisibility(hintViewAndroidVisibilityAgree);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.actionButton.setOnClickListener(viewModelOnStartClickAndroidViewViewOnClickListener);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bits with 0x8, which both masks
            // include.
            mDirtyFlags = 0x8L;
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
    public void setViewModel(@Nullable app.ui.device.SearchFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable id 17, the same id setVariable routes to this setter,
        // before scheduling the rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setAgreed(@Nullable java.lang.Boolean Agreed) {
        this.mAgreed = Agreed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Attached to actionButton; a click starts a scan through the App instance.
     */
    public static class LottieActionClickListener implements android.view.View.OnClickListener{
        public app.ui.device.SearchFragment value;

        @Override
        public void onClick(android.view.View arg0) {
            App.getInstance().startScan();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 17 or 28, so the caller can tell the variable is not
        // part of this layout; a value of the wrong type throws ClassCastException.
        if (17 == variableId) {
            setViewModel((app.ui.device.SearchFragment) variable);
        } else if (28 == variableId) {
            setAgreed((java.lang.Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never reports a
        // change.
        return false;
    }
}
