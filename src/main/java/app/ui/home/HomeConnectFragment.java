/*
 * The home screen shown while no device is saved. Tapping the connect button asks a user view
 * model to check the token. When the view model's loginRequired value turns false, location
 * permission is requested, and once it is granted the device search activity opens. A granted
 * storage permission opens the player activity instead. The connect button is looked up through a
 * small id-keyed view cache that is cleared when resources are released. The view model is scoped
 * to this fragment and created lazily on first use.
 */
package app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.bumptech.glide.Glide;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.base.PlayerActivity;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

import app.base.PermissionFragment;
import app.base.PermissionsKt;
import app.data.ApiRepository;
import app.databinding2.BaseConnectBinding;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.UserViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeConnectFragment extends PermissionFragment<BaseConnectBinding> {
    /**
     * Maps view ids to views found under the current root. It stays null until the first lookup.
     */
    public HashMap viewCache;

    /**
     * Nothing is resolved until getViewModel is first called, which here happens in initViews.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInitializer());

    private final UserViewModel getViewModel() {
        return (UserViewModel) viewModel.getValue();
    }

    // Looks the view model up in the fragment's store, creating it through the factory when absent.
    private final class ViewModelInitializer extends Lambda<UserViewModel> implements Function0<UserViewModel> {

        ViewModelInitializer() {
            super(0);
        }

        @Override
        public UserViewModel invoke() {
            // The fragment's own store is used, so the model lives as long as this fragment rather
            // than the activity.
            Fragment fragment = HomeConnectFragment.this;
            ApiRepository repository = ApiRepository.getInstance();
            UserViewModelFactory factory = new UserViewModelFactory(repository);
            ViewModelStore store = fragment.getViewModelStore();
            String canonicalName = UserViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<UserViewModel> modelClass = UserViewModel.class;
            // Same key format that ViewModelProvider.get(Class) builds, so lookups by class alone
            // find this instance.
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            // A stored instance of the right class is reused. Anything else under the key is
            // replaced by a factory-made model, and onCleared() is called on the replaced value.
            return new ViewModelProvider(store, factory).get(key, modelClass);
        }
    }

    /**
     * Runs after requestLocationPermission succeeds and opens device search.
     */
    @Override
    public void onLocationPermissionGranted() {
        startActivity(new Intent(requireActivity(), SearchDeviceActivity.class));
    }

    /**
     * Nothing in this screen requests storage permission, so this runs only if the base class or a
     * caller triggers it.
     */
    @Override
    public void onStoragePermissionGranted() {
        startActivity(new Intent(requireActivity(), PlayerActivity.class));
    }

    @Override
    public void releaseResources() {
        // Clearing keeps views from an old root from being reused after the view is recreated.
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
        getViewModel().getLoginRequired().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                // Only false triggers the permission request. A true value is ignored here.
                Boolean bool = (Boolean) obj;
                if (!bool.booleanValue()) {
                    PermissionsKt.requestLocationPermission(HomeConnectFragment.this);
                }
            }
        });
        // The button is fetched by id rather than from the binding.
        int viewId = R.id.btnConnect;
        // Each id is looked up on the root once and then served from viewCache. With no root nothing
        // is cached and the lookup yields null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (cached == null) {
            View root = getView();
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
                // Each tap passes the host activity and true to checkToken. The loginRequired
                // observer above is the only response shown.
                homeConnectFragment.getViewModel().checkToken(homeConnectFragment.requireActivity(), true);
            }
        });
        // Load the preview drawable into the status view.
        Glide.with(this).asGif().load(R.drawable.preview).into(getBinding().statusView);
    }
}
