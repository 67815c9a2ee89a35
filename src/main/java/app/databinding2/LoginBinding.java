/*
 * Binds a login layout that includes an action bar layout as a nested ToolbarBinding in host.
 * setItem stores a LoginFragment, marks bit 2 and schedules a rebind. executeBindings then gives
 * the connect button a listener that sends an OpenSDK SendAuth request, and gives the icon view
 * one that sends message 9 to the fragment's login view model. Invalidation, pending checks,
 * pending bindings and the lifecycle owner are passed on to host so the nested binding keeps pace
 * with this one.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.ui.account.LoginFragment;
import app.ui.viewmodel.MessageViewModel;

public class LoginBinding extends HeaderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;
    public LoginClickListener loginListener;
    public PolicyClickListener policyListener;
    public final RelativeLayout rootLayout;

    public long dirtyFlag;

    static {
        // The array has five slots. The action_bar include inside slot 0 is placed at slot 3 and
        // becomes host.
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"action_bar"}, new int[]{3}, new int[]{R.layout.action_bar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.text, 4);
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    // The views are mapped once and handed out by their binding index.
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // host comes from slot 3, connectButton from slot 2, iconView from slot 1, and the text
        // view found by id from slot 4.
        super(bindingComponent, root, 1, (ToolbarBinding) bindings[3], (Button) bindings[2], (ImageView) bindings[1], (TextView) bindings[4]);
        this.dirtyFlag = -1;
        this.connectButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        View.OnClickListener onClickListener;
        View.OnClickListener onClickListener2;
        long flags;
        synchronized (this) {
            flags = this.dirtyFlag;
            this.dirtyFlag = 0;
        }
        LoginFragment item = this.item;
        // Mask 6 is item (2) plus full rebind (4). Example: after setItem alone, flags is 2 and 2
        // & 6 = 2, so the listeners are rebuilt for a non-null item and set to null for a null
        // one.
        if (((flags & 6) == 0 || item == null) ? false : true) {
            PolicyClickListener policyClickListener = this.policyListener;
            if (policyClickListener == null) {
                policyClickListener = new PolicyClickListener();
                this.policyListener = policyClickListener;
            }
            policyClickListener.fragment = item;
            onClickListener = policyClickListener;
            LoginClickListener loginClickListener = this.loginListener;
            if (loginClickListener == null) {
                loginClickListener = new LoginClickListener();
                this.loginListener = loginClickListener;
            }
            loginClickListener.fragment = item;
            onClickListener2 = loginClickListener;
        } else {
            onClickListener2 = null;
            onClickListener = null;
        }
        if ((flags & 6) != 0) {
            this.connectButton.setOnClickListener(onClickListener2);
            this.iconView.setOnClickListener(onClickListener);
        }
        // Runs the included toolbar binding's pending work in the same pass, after this layout's
        // own views.
        executeBindingsOn(this.host);
    }

    /**
     * Also reports pending work in host, because executeBindings runs that work too.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlag != 0) {
                return true;
            }
        }
        if (this.host.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates host as well, so a full rebind of this layout also refreshes the toolbar.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlag = 4;
        }
        this.host.invalidateAll();
        requestRebind();
    }

    /**
     * Forwarded so the included binding uses the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.host.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports id 17, which setVariable maps back to this setter.
     */
    @Override
    public void setItem(LoginFragment loginFragment) {
        this.item = loginFragment;
        synchronized (this) {
            this.dirtyFlag |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Throws a NullPointerException when the fragment is null. Otherwise it sends a SendAuth
     * request with scope snsapi_userinfo and state none through App.getWxApi(), and does not use
     * the fragment further.
     */
    public static class LoginClickListener implements View.OnClickListener {

        public LoginFragment fragment;

        public void onClick(View view) {
            LoginFragment loginFragment = this.fragment;
            if (loginFragment == null) {
                throw null;
            } else if (view != null) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                App.getWxApi().sendReq(req);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
        }
    }

    /**
     * Sends message 9 with the object false through the fragment's loginViewModel. The fragment is
     * not checked, so a null one throws NullPointerException on the field read.
     */
    public static class PolicyClickListener implements View.OnClickListener {

        public LoginFragment fragment;

        public void onClick(View view) {
            LoginFragment loginFragment = this.fragment;
            if (view != null) {
                ((MessageViewModel) loginFragment.loginViewModel.getValue()).sendMessageWithObject(9, false);
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
        }
    }

    /**
     * Only id 17 is accepted. Any other id returns false, and a non-LoginFragment value throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (17 == variableId) {
            setItem((LoginFragment) variable);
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
