package com.pellavex.dralafen.ui.device;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dralafen.ECGService;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BluetoothActivity;
import app.databinding2.BaseSearchBinding;
import app.ui.device.DeviceFragment;
import app.ui.device.SearchFragment;
import app.model.BleConnectStatus;
import app.model.DeviceEntity;

import d.h.a.a.j1.e;

import n.k.d.r_2;
import n.k.d.z;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Bluetooth device search screen that switches between a scan page (7) and a result page (6).
 */
public final class SearchDeviceActivity extends BluetoothActivity<BaseSearchBinding> {

    public int currentPage = -1;
    public final j.e scanFragment = e.P2(ScanFragmentFactory.instance);
    public final j.e resultFragment = e.P2(ResultFragmentFactory.instance);

    @r.b.a.m_2(threadMode = ThreadMode.MAIN)
    public final void onEvent(DeviceEntity result) {
        showPage(7);
    }

    // Page 7 shows the scan fragment, page 6 the result fragment
    public final void showPage(int page) {
        // Showing the page that is already current does nothing, so no transaction runs.
        if (page == currentPage)
            return;

        r_2 manager = o();
        z transaction = new n.k.d.a(manager);
        transaction.g(
                R.anim.slide_in_left, R.anim.slide_out_left,
                R.anim.slide_in_right, R.anim.slide_out_right);

        if (getResultFragment().y()) {
            transaction.f(getResultFragment());
        }
        if (getScanFragment().y()) {
            transaction.f(getScanFragment());
        }

        switch (page) {
            case 7:
                d.i.a.b.c(this);
                if (!getScanFragment().y()) {
                    transaction.b(R.id.container, getScanFragment());
                } else {
                    transaction.h(getScanFragment());
                }
                break;
            case 6:
                d.i.a.b.c(this);
                if (!getResultFragment().y()) {
                    transaction.b(R.id.container, getResultFragment());
                } else {
                    transaction.h(getResultFragment());
                }
                break;
        }

        transaction.d();
        // Recorded after commit; a page other than 7 or 6 matches no case above but is still
        // stored here.
        currentPage = page;
    }

    public final void close(View view) {
        Application application = App.getInstance();
        Intent intent = new Intent(application, ECGService.class);
        // Sends the scan-stop action to ECGService before the screen closes.
        intent.setAction("com.xiaobiaotie.ACTION_SCAN_STOP");
        application.startService(intent);
        finish();
    }

    @r.b.a.m_2(threadMode = ThreadMode.MAIN)
    public final void onEvent(BleConnectStatus status) {
        // Action 258 marks the result page disconnected and 259 marks it connected; other actions
        // are ignored.
        switch (status.action) {
            case 258:
                getResultFragment().getBinding().setConnected(false);
                break;
            case 259:
                getResultFragment().getBinding().setConnected(true);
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

    public final DeviceFragment getScanFragment() {
        return (DeviceFragment) scanFragment.getValue();
    }

    public final SearchFragment getResultFragment() {
        return (SearchFragment) resultFragment.getValue();
    }

    @Override
    public void initViews(Bundle savedInstances) {
        checkBluetoothEnabled();
        getBinding().setActivity(this);
        // Runs both page transactions at start, so page 6 ends up current.
        showPage(7);
        showPage(6);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close, so the scan-stop action is also sent.
        close(null);
    }
}
