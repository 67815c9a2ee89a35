package app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.base.PlayerActivity;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

import app.ViewIds;
import app.base.PermissionFragment;
import app.base.PermissionsKt;
import app.data.ApiRepository;
import app.databinding2.BaseConnectBinding;
import app.ui.viewmodel.CoreViewModelFactory;
import app.ui.viewmodel.UserViewModel;

import d.e.a.h;
import d.e.a.m.f;

import j.e;
import j.y.c.j_2;

import java.util.HashMap;

import n.m.a0;
import n.m.b0;
import n.m.q_2;
import n.m.w;
import n.m.y;

/**
 * Home screen for tab 2. The connect button calls checkToken, and a false loginRequired value
 * leads to the location permission request and then to device search.
 */
public final class HomeConnectFragment extends PermissionFragment<BaseConnectBinding> {
    public HashMap viewCache;

    public final e viewModel = d.h.a.a.j1.e.P2(new ViewModelInitializer());

    private final UserViewModel getViewModel() {
        return (UserViewModel) viewModel.getValue();
    }

    // Looks the view model up in the fragment's store, creating it through the factory when absent.
    private final class ViewModelInitializer extends j_2 implements j.y.b.a<UserViewModel> {

        ViewModelInitializer() {
            super(0);
        }

        @Override
        public UserViewModel invoke() {
            Fragment fragment = HomeConnectFragment.this;
            ApiRepository companion = ApiRepository.Companion;
            ApiRepository repository = ApiRepository.getInstance();
            CoreViewModelFactory factory = new CoreViewModelFactory(repository);
            b0 store = fragment.j();
            String canonicalName = UserViewModel.class.getCanonicalName();
            // A class without a canonical name cannot form a store key, so it is refused.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<UserViewModel> modelClass = UserViewModel.class;
            // The key is the fixed prefix followed by UserViewModel's canonical name, so the store
            // keeps one instance per class.
            String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            w model = store.a.get(key);
            // A stored instance of the right class is reused. Anything else under the key is
            // replaced by a factory-made model, and b() is called on the replaced value.
            if (modelClass.isInstance(model)) {
                if ((Object) factory instanceof a0) {
                    a0 requeryFactory = (a0) (Object) factory;
                }
            } else {
                model = (Object) factory instanceof y ? ((y) (Object) factory).a(key, UserViewModel.class) : factory.a(UserViewModel.class);
                w previous = store.a.put(key, model);
                if (previous != null) {
                    previous.b();
                }
            }
            return (UserViewModel) model;
        }
    }

    @Override
    public void onLocationPermissionGranted() {
        // Location permission opens device search. Storage permission, below, opens the player.
        s0(new Intent(i0(), SearchDeviceActivity.class));
    }

    @Override
    public void onStoragePermissionGranted() {
        s0(new Intent(i0(), PlayerActivity.class));
    }

    @Override
    public void N() {
        super.N();
        // Clearing the cache makes later lookups call findViewById on the current root instead of
        // returning views from an earlier one.
        releaseResources();
    }

    @Override
    public void releaseResources() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_connect;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        getBinding().setItem(this);
        // Only a false value requests location permission; true does nothing here.
        getViewModel().loginRequired.d(this, new q_2() {
            @Override
            public void a(Object obj) {
                Boolean bool = (Boolean) obj;
                if (!bool.booleanValue()) {
                    PermissionsKt.requestLocationPermission(HomeConnectFragment.this);
                }
            }
        });
        int viewId = ViewIds.btnConnect;
        // Each id is looked up on root K once and then served from viewCache. With no root nothing
        // is cached and the lookup yields null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (cached == null) {
            View root = this.K;
            if (root == null) {
                cached = null;
            } else {
                cached = root.findViewById(viewId);
                this.viewCache.put(Integer.valueOf(viewId), cached);
            }
        }
        ((Button) cached).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                HomeConnectFragment homeConnectFragment = HomeConnectFragment.this;
                // The true argument is passed on every click.
                homeConnectFragment.getViewModel().checkToken(homeConnectFragment.i0(), true);
            }
        });
        // Load the preview drawable into the status view.
        d.e.a.i requestManager = d.e.a.b.e(this);
        h builder = requestManager.l(d.e.a.m.p.g.c.class).c(d.e.a.i.r);
        builder.K = R.drawable.preview;
        builder.N = true;
        f signature = d.e.a.r.a.c(builder.F);
        builder.c((d.e.a.q.e) new d.e.a.q.e().p(signature)).y(getBinding().statusView);
    }
}
