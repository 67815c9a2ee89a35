package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BaseBindingFragment;
import app.databinding2.ContainerBinding;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.util.AppPrefs;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.jaeger.library.StatusBarUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import monitor.MonitorModel;

/**
 * Hosts the connect and monitor children in R.id.container and switches between them with the four
 * slide animations.
 */
public final class ContainerFragment extends BaseBindingFragment<ContainerBinding> {
    public int currentTab;
    public final Lazy monitorFragment;
    public final Lazy connectFragment;
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInitializer());

    // Looks the view model up in the activity's store, creating it through the factory when absent.
    private final class ViewModelInitializer extends Lambda<MessageViewModel> implements Function0<MessageViewModel> {

        ViewModelInitializer() {
            super(0);
        }

        @Override
        public MessageViewModel invoke() {
            ViewModelStoreOwner owner = ContainerFragment.this.requireActivity();
            MessageViewModelFactory factory = new MessageViewModelFactory();
            ViewModelStore store = owner.getViewModelStore();
            String canonicalName = MessageViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<MessageViewModel> modelClass = MessageViewModel.class;
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
            return new ViewModelProvider(store, factory).get(key, modelClass);
        }
    }

    /**
     * Tab 2 shows the connect fragment and tab 3 the monitor fragment. Asking for the current tab
     * does nothing. Any other value still hides the children and is recorded as currentTab.
     */
    public final void switchTab(int currentTab) {
        if (currentTab != this.currentTab) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
            // Every added child is hidden first, so only the chosen child is shown afterwards.
            if (getConnectFragment().isAdded()) {
                transaction.hide(getConnectFragment());
            }
            if (getMonitorFragment().isAdded()) {
                transaction.hide(getMonitorFragment());
            }
            if (currentTab == 2) {
                StatusBarUtil.setDarkMode(requireActivity());
                // A child is added to the container only while isAdded() is false. Otherwise it
                // is shown, so it is not added twice.
                if (!getConnectFragment().isAdded()) {
                    transaction.add(R.id.container, getConnectFragment());
                } else {
                    transaction.show(getConnectFragment());
                }
            } else if (currentTab == 3) {
                StatusBarUtil.setLightMode(requireActivity());
                if (!getMonitorFragment().isAdded()) {
                    transaction.add(R.id.container, getMonitorFragment());
                } else {
                    transaction.show(getMonitorFragment());
                }
            }
            transaction.commit();
            this.currentTab = currentTab;
        }
    }

    public ContainerFragment() {
        // -1 matches no tab, so the first switchTab call always builds a transaction.
        this.currentTab = -1;
        this.monitorFragment = LazyKt.lazy(MonitorModelFactory.INSTANCE);
        this.connectFragment = LazyKt.lazy(HomeConnectFragmentFactory.INSTANCE);
    }

    public final HomeConnectFragment getConnectFragment() {
        return (HomeConnectFragment) connectFragment.getValue();
    }

    public final MonitorModel getMonitorFragment() {
        return (MonitorModel) monitorFragment.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty saved pid picks tab 2 and any other pid picks tab 3. This runs on every resume
        // and does nothing when the tab is unchanged.
        switchTab("".equals(AppPrefs.getDevicePid(App.getInstance())) ? 2 : 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        getViewModel().codes.observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Integer num = (Integer) obj;
                // Code 3 returns to the connect tab. Null and other codes are ignored.
                if (num != null && num.intValue() == 3) {
                    ContainerFragment.this.switchTab(2);
                }
            }
        });
    }

    private final MessageViewModel getViewModel() {
        return (MessageViewModel) this.viewModel.getValue();
    }

    @Override
    public void releaseResources() {
    }
}
