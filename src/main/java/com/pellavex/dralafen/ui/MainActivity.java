/*
 * Hosts two tab fragments in one container, switches between them from a radio group, and runs
 * ECGService for the activity's lifetime. initViews starts the service, shows the home tab and
 * wires the radio group. Picking the second tab does not switch at once: it asks the UserViewModel
 * to check the token, and the loginRequired observer then decides. True snaps the radio group back
 * to home, and false shows tab 12 through switchTab. onResume relaunches the API config load and a
 * token check, and onDestroy stops the service.
 */
package com.pellavex.dralafen.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.dralafen.ECGService;
import com.dralafen.x1.R;

import app.data.ApiRepository;
import app.databinding2.TabsBinding;
import app.base.BluetoothActivity;
import app.ui.home.ContainerFragment;
import app.profile.TabsFragment;
import app.ui.viewmodel.ApiConfigContinuation;
import app.ui.viewmodel.UserViewModelFactory;
import app.ui.viewmodel.UserViewModel;
import app.util.SafeLaunch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActivity extends BluetoothActivity<TabsBinding> {
    // 11 = home tab, 12 = "my" tab
    public int currentTab = -1;
    /**
     * Each tab fragment is built once, on first getValue, and then reused. switchTab hides and
     * shows these same instances rather than creating new ones.
     */
    public final Lazy<ContainerFragment> homeFragment = LazyKt.lazy(HomeFragmentFactory.INSTANCE);
    public final Lazy<TabsFragment> myFragment = LazyKt.lazy(MyFragmentFactory.INSTANCE);

    /**
     * The first getValue builds the view model through ViewModelProvider with this activity as
     * owner. That call must come after the activity is attached to its application, as it is from
     * initViews.
     */
    public final Lazy<UserViewModel> viewModel = LazyKt.lazy(new ViewModelInitializer(this));

    @Override
    public boolean isNetworkMonitorEnabled() {
        return true;
    }

    public final ContainerFragment getHomeFragment() {
        return homeFragment.getValue();
    }

    public final UserViewModel getViewModel() {
        return viewModel.getValue();
    }

    public final TabsFragment getMyFragment() {
        return myFragment.getValue();
    }

    // Back goes to the launcher instead of closing the activity.
    @Override
    public void onBackPressed() {
        Intent home = new Intent("android.intent.action.MAIN");
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory("android.intent.category.HOME");
        startActivity(home);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        // Passing the flag as both value and mask sets only that bit.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        Intent mIntent = new Intent(this, ECGService.class);
        // From API 26 the service is started as a foreground service, which obliges ECGService to
        // call startForeground shortly after. Earlier versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, mIntent);
        } else {
            startService(mIntent);
        }
        // The check happens before the listener is attached, so no callback fires for it, and
        // switchTab(11) shows the home fragment directly.
        getBinding().radioGroup.check(R.id.tabHome);
        switchTab(11);
        getBinding().radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                MainActivity activity = MainActivity.this;
                // For tabMy, checkToken with true reports back through loginRequired, and the
                // observer below either shows tab 12 or returns the radio group to home.
                if (checkedId != R.id.tabHome) {
                    if (checkedId == R.id.tabMy) {
                        viewModelOf(activity).checkToken(activity, true);
                    }
                } else {
                    showTab(activity, 11);
                }
            }
        });
        // Observed with the activity as lifecycle owner, so values arrive only while it is
        // started, and observation ends when it is destroyed.
        getViewModel().getLoginRequired().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean it) {
                // Throws NullPointerException if the LiveData delivers null.
                Intrinsics.checkNotNullExpressionValue(it, "needLogin");
                if (it.booleanValue()) {
                    // Checking tabHome fires the radio listener, which calls showTab(11). If home
                    // is already current, switchTab does nothing.
                    MainActivity.getBinding(MainActivity.this).radioGroup.check(R.id.tabHome);
                } else {
                    MainActivity.showTab(MainActivity.this, 12);
                }
            }
        });
    }

    /**
     * Does nothing when newTab is already current. Otherwise it hides both fragments, then adds
     * the target on first use or shows it again. Any value other than 11 or 12 leaves the container
     * empty but is still stored as currentTab.
     */
    public final void switchTab(int newTab) {
        if (newTab != currentTab) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
            // The four animations apply to enter, exit, pop enter and pop exit, in that order.
            transaction.setCustomAnimations(
                    R.anim.slide_in_left, R.anim.slide_out_left,
                    R.anim.slide_in_right, R.anim.slide_out_right);
            // Both fragments are hidden first, so after the commit only the target of 11 or 12 is
            // visible.
            if (getHomeFragment().isAdded()) {
                transaction.hide(getHomeFragment());
            }
            if (getMyFragment().isAdded()) {
                transaction.hide(getMyFragment());
            }
            if (newTab != 11) {
                if (newTab == 12) {
                    // The first visit adds the fragment to R.id.container. Later visits show the
                    // hidden instance, which keeps its view and state.
                    if (!getMyFragment().isAdded()) {
                        transaction.add(R.id.container, getMyFragment());
                    } else {
                        transaction.show(getMyFragment());
                    }
                }
            } else if (!getHomeFragment().isAdded()) {
                transaction.add(R.id.container, getHomeFragment());
            } else {
                transaction.show(getHomeFragment());
            }
            // commit only schedules the transaction. currentTab is updated at once, so a repeat
            // call for the same tab is ignored even before the transaction runs.
            transaction.commit();
            currentTab = newTab;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the API config is loaded again each time the activity comes
        // back to the foreground.
        SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(getViewModel()),
                new ApiConfigContinuation(getViewModel()));
        // If this call updates loginRequired, the observer set in initViews reacts to it just as
        // it does for the tab listener.
        getViewModel().checkToken(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the service started in initViews.
        stopService(new Intent(this, ECGService.class));
    }

    /**
     * These static helpers let the anonymous listeners in initViews reach the binding, the view
     * model and switchTab.
     */
    public static final TabsBinding getBinding(MainActivity activity) {
        return activity.getBinding();
    }

    public static final UserViewModel viewModelOf(MainActivity activity) {
        return activity.getViewModel();
    }

    public static final void showTab(MainActivity activity, int tab) {
        activity.switchTab(tab);
    }

    /**
     * ViewModelProvider keeps one UserViewModel per activity across configuration changes.
     * UserViewModelFactory is consulted only when none exists yet.
     */
    static final class ViewModelInitializer extends Lambda<UserViewModel> implements Function0<UserViewModel> {
        final ComponentActivity activity;

        ViewModelInitializer(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public UserViewModel invoke() {
            ApiRepository repository = ApiRepository.getInstance();
            return new ViewModelProvider(this.activity,
                    new UserViewModelFactory(repository)).get(UserViewModel.class);
        }
    }
}
