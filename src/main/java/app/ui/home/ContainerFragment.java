package app.ui.home;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BaseBindingFragment;
import app.databinding2.FrameBinding2;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.util.AppPrefs;

import j.e;
import j.y.c.i;
import j.y.c.j_2;

import n.k.d.r_2;
import n.k.d.z;
import n.m.a0;
import n.m.b0;
import n.m.c0;
import n.m.q_2;
import n.m.w;
import n.m.y;

/**
 * Hosts the connect and player children in R.id.container and switches between them with the four
 * slide animations.
 */
public final class ContainerFragment extends BaseBindingFragment<FrameBinding2> {
    public int currentTab;
    public final e playerFragment;
    public final e connectFragment;
    public final e viewModel = d.h.a.a.j1.e.P2(new ViewModelInitializer());

    // Looks the view model up in the activity's store, creating it through the factory when absent.
    private final class ViewModelInitializer extends j_2 implements j.y.b.a<MessageViewModel> {

        ViewModelInitializer() {
            super(0);
        }

        @Override
        public MessageViewModel invoke() {
            c0 owner = ContainerFragment.this.i0();
            MessageViewModelFactory factory = new MessageViewModelFactory();
            b0 store = owner.j();
            String canonicalName = MessageViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<MessageViewModel> modelClass = MessageViewModel.class;
            String key = d.c.a.a.a.c("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            w model = store.a.get(key);
            if (modelClass.isInstance(model)) {
                if ((Object) factory instanceof a0) {
                    a0 requeryFactory = (a0) (Object) factory;
                }
            } else {
                model = (Object) factory instanceof y ? ((y) (Object) factory).a(key, MessageViewModel.class) : factory.a(MessageViewModel.class);
                w previous = store.a.put(key, model);
                if (previous != null) {
                    previous.b();
                }
            }
            return (MessageViewModel) model;
        }
    }

    /**
     * Tab 2 shows the connect fragment and tab 3 the player fragment. Asking for the current tab
     * does nothing. Any other value still runs f on the children and is recorded as currentTab.
     */
    public final void switchTab(int currentTab) {
        if (currentTab != this.currentTab) {
            r_2 fragmentManager = k();
            i.b(fragmentManager, "childFragmentManager");
            z transaction = new n.k.d.a(fragmentManager);
            i.b(transaction, "beginTransaction()");
            transaction.g(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
            // Every child for which y() holds goes through f first, so only the chosen child is
            // passed to h afterwards.
            if (getConnectFragment().y()) {
                transaction.f(getConnectFragment());
            }
            if (getPlayerFragment().y()) {
                transaction.f(getPlayerFragment());
            }
            if (currentTab == 2) {
                d.i.a.b.b(i0());
                // A child is passed to b for the container only while y() is false. Otherwise it
                // goes through h, so it is not added twice.
                if (!getConnectFragment().y()) {
                    transaction.b(R.id.container, getConnectFragment());
                } else {
                    transaction.h(getConnectFragment());
                }
            } else if (currentTab == 3) {
                d.i.a.b.c(i0());
                if (!getPlayerFragment().y()) {
                    transaction.b(R.id.container, getPlayerFragment());
                } else {
                    transaction.h(getPlayerFragment());
                }
            }
            transaction.d();
            this.currentTab = currentTab;
        }
    }

    public ContainerFragment() {
        // -1 matches no tab, so the first switchTab call always builds a transaction.
        this.currentTab = -1;
        this.playerFragment = d.h.a.a.j1.e.P2(MonitorModelFactory.INSTANCE);
        this.connectFragment = d.h.a.a.j1.e.P2(HomeConnectFragmentFactory.INSTANCE);
    }

    public final HomeConnectFragment getConnectFragment() {
        return (HomeConnectFragment) connectFragment.getValue();
    }

    public final d.j.a getPlayerFragment() {
        return (d.j.a) playerFragment.getValue();
    }

    @Override
    public void X() {
        I = true;
        // An empty saved pid picks tab 2 and any other pid picks tab 3. This runs on every X call
        // and does nothing when the tab is unchanged.
        switchTab("".equals(AppPrefs.getDevicePid(App.getInstance())) ? 2 : 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        getViewModel().codes.d(this, new q_2() {
            @Override
            public void a(Object obj) {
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
    public void N() {
        super.N();
    }

    @Override
    public void releaseResources() {
    }
}
