/*
 * Both fragments share R.id.container, are created lazily on first access and stay added once
 * shown, so showPage only hides and shows them. EventBus delivery is turned on by
 * isEventBusEnabled. A DeviceEntity moves to the device page, and scan start and stop events
 * update the search page. Leaving, by close or by back, sends ECGService a scan-stop action before
 * finishing.
 */
package com.pellavex.dralafen.ui.device;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralafen.ECGService;
import com.melnovio.cherosdk.ChMsg;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BluetoothActivity;
import app.databinding2.BaseSearchBinding;
import app.ui.device.DeviceFragment;
import app.ui.device.SearchFragment;
import app.model.BleConnectStatus;
import app.model.DeviceEntity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bluetooth device search screen that switches between a device page (7) and a search page (6).
 */
public final class SearchDeviceActivity extends BluetoothActivity<BaseSearchBinding> {

    /**
     * -1 matches neither page, so the first showPage call always runs.
     */
    public int currentPage = -1;
    public final Lazy<DeviceFragment> deviceFragment = LazyKt.lazy(DeviceFragmentFactory.instance);
    public final Lazy<SearchFragment> searchFragment = LazyKt.lazy(SearchFragmentFactory.instance);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(DeviceEntity result) {
        // Any posted DeviceEntity brings up the device page, whatever its contents.
        showPage(7);
    }

    // Page 7 shows the device fragment, page 6 the search fragment
    public final void showPage(int page) {
        // Asking for the current page again does nothing, which avoids an empty transaction and a
        // replayed animation.
        if (page == currentPage)
            return;

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_right);

        // Hiding both pages first leaves at most one visible after the commit. A hidden fragment
        // stays added and keeps its state.
        if (getSearchFragment().isAdded()) {
            transaction.hide(getSearchFragment());
        }
        if (getDeviceFragment().isAdded()) {
            transaction.hide(getDeviceFragment());
        }

        // Any page other than 7 or 6 still commits the hides, which blanks the container, and that
        // value is still stored in currentPage.
        switch (page) {
            case 7:
                StatusBarUtil.setLightMode(this);
                if (!getDeviceFragment().isAdded()) {
                    transaction.add(R.id.container, getDeviceFragment());
                } else {
                    transaction.show(getDeviceFragment());
                }
                break;
            case 6:
                StatusBarUtil.setLightMode(this);
                if (!getSearchFragment().isAdded()) {
                    transaction.add(R.id.container, getSearchFragment());
                } else {
                    transaction.show(getSearchFragment());
                }
                break;
        }

        // commit schedules the transaction to run later, but currentPage is updated right away, so
        // a repeat call made before it runs is still skipped.
        transaction.commit();
        currentPage = page;
    }

    public final void close(View view) {
        Application application = App.getInstance();
        Intent intent = new Intent(application, ECGService.class);
        // startService delivers this action to ECGService and starts the service if it is not
        // already running.
        intent.setAction("com.xiaobiaotie.ACTION_SCAN_STOP");
        application.startService(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(BleConnectStatus status) {
        // MSG_SCAN_START clears the search page's agreed flag and MSG_SCAN_STOP sets it; other
        // actions are ignored.
        switch (status.action) {
            case ChMsg.MSG_SCAN_START:
                getSearchFragment().getBinding().setAgreed(false);
                break;
            case ChMsg.MSG_SCAN_STOP:
                getSearchFragment().getBinding().setAgreed(true);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_device;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isNetworkMonitorEnabled() {
        return true;
    }

    public final DeviceFragment getDeviceFragment() {
        return deviceFragment.getValue();
    }

    public final SearchFragment getSearchFragment() {
        return searchFragment.getValue();
    }

    @Override
    public void initViews(Bundle savedInstances) {
        checkBluetoothEnabled();
        getBinding().setActivity(this);
        // Calling 7 and then 6 adds both fragments up front. The first call adds the device page,
        // and the second hides it and adds the search page, so search is what shows.
        showPage(7);
        showPage(6);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close so that scanning stops too; passing null is fine because close
        // never reads its view.
        close(null);
    }
}
