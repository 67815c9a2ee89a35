/*
 * Fills the angel screen's title, welcome text and button label from an Angel, and gives the
 * button a click listener that points at the AngelFragment. The two setters mark their bits.
 * executeBindings takes and clears the bits, recomputes only the affected views, and ends by
 * flushing the toolbar include. invalidateAll and setLifecycleOwner are also passed on to that
 * include.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.profile.AngelFragment;
import app.ui.viewmodel.MessageViewModel;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.Angel;

/**
 * Binding of fragment_angel: the toolbar include (slot 4), the welcome title (1), the welcome text
 * (2), the WeChat button (3), the angel picture (5) and the loading spinner (6). Dirty bit 0x2 is
 * the angel, 0x4 the fragment and 0x8 a full invalidation; 0x1 belongs to the include.
 */
public class WelcomeBinding extends DetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots, 0 to 6, match the count passed to mapBindings. The action_bar include sits
        // under the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"action_bar"}, new int[] {4}, new int[] {R.layout.action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
    /**
     * Every bit stays set until the constructor's invalidateAll narrows the flags to 0x8.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;
    public WechatClickListener wechatListener;

    public WelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ToolbarBinding) bindings[4], (Button) bindings[3], (TextView) bindings[1],
                (ImageView) bindings[5], (ProgressBar) bindings[6], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.button.setTag(null);
        this.titleView.setTag(null);
        this.welcomeView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment drops any pending bits, since 0x8 alone passes both the 0xa and 0xc
            // masks in executeBindings.
            mDirtyFlags = 0x8L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending when its own flags are set, or otherwise whenever the toolbar include reports
        // pending work.
        return actionBar.hasPendingBindings();
    }

    @Override
    public void setAngel(@Nullable Angel angel) {
        this.angel = angel;
        synchronized (this) {
            // ORing keeps a pending fragment bit (0x4) set, so both changes are applied in one
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable AngelFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 2 selects the angel and id 17 the fragment, the same ids the setters notify. Any
        // other id returns false.
        if (2 == variableId) {
            setAngel((Angel) variable);
        } else if (17 == variableId) {
            setViewModel((AngelFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Angel angel = this.angel;
        AngelFragment viewModel = this.viewModel;
        WechatClickListener wechatClickListener = null;
        // Mask 0xa is 0x2 | 0x8, so the texts are recomputed on an angel change or a full rebind.
        // A null angel sets all three texts to null.
        if ((dirtyFlags & 0xaL) != 0) {
            String welcomeTitle = angel != null ? angel.getWelcomeTitle() : null;
            String welcome = angel != null ? angel.getWelcome() : null;
            String wechatAccount = angel != null ? angel.getWechatAccount() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, welcomeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.welcomeView, welcome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, wechatAccount);
        }
        // Mask 0xc is 0x4 | 0x8. With a null viewModel the listener stays null, and the button
        // loses its click handler. Otherwise one listener object is reused and pointed at the
        // current fragment.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                wechatClickListener = this.wechatListener == null ? (this.wechatListener = new WechatClickListener()) : this.wechatListener;
                wechatClickListener.fragment = viewModel;
            }
            this.button.setOnClickListener(wechatClickListener);
        }
        // The toolbar include is flushed only after this binding's own views.
        executeBindingsOn(actionBar);
    }

    /** The WeChat button posts code 4, on which AngelFragment's observer opens WeChat. */
    public static class WechatClickListener implements View.OnClickListener {
        /**
         * Set in executeBindings before the listener is attached to the button.
         */
        public AngelFragment fragment;

        @Override
        public void onClick(View v) {
            ((MessageViewModel) fragment.tabViewModel.getValue()).codes.setValue(4);
        }
    }
}
