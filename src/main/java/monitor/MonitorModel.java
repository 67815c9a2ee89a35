package monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dralafen.ECGService;
import com.dralafen.widget.ECGView;
import com.dralafen.x1.R;
import com.melnovio.cherosdk.ChMsg;
import com.melnovio.cherosdk.ChSdkManager;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.view.MyDashboardView;

import app.base.BaseBindingFragment;
import app.databinding2.BaseMonitorBinding;
import app.model.Battery;
import app.model.BleConnectStatus;
import app.model.ECGData;
import app.model.HeartRateEvent;
import app.ui.viewmodel.MessageViewModel;
import app.ui.viewmodel.MessageViewModelFactory;
import app.util.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab 3: the live trace of the saved patch, its heart rate and battery on the dashboard, the
 * zoom switch and the exit button (MonitorBinding opens the exit dialog, whose confirm posts code
 * 3 on the activity's MessageViewModel).
 */
public final class MonitorModel extends BaseBindingFragment<BaseMonitorBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_ecg;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    // Observed once per fragment, so a re-created view does not replay an earlier exit.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MessageViewModel viewModel = new ViewModelProvider(requireActivity(), new MessageViewModelFactory()).get(MessageViewModel.class);
        viewModel.codes.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                // Exit confirmed: the patch is disconnected and forgotten, so the home tab stays
                // on the connect page.
                if (code != null && code.intValue() == 3) {
                    Intent intent = new Intent(App.getInstance(), ECGService.class);
                    intent.setAction("com.xiaobiaotie.ACTION_DISCONNECT");
                    App.getInstance().startService(intent);
                    AppPrefs.saveDevice(App.getInstance(), "", "");
                }
            }
        });
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        getBinding().setViewModel(this);
        // ECGService posts MSG_CONNECTED before this page exists; a running monitor means the patch is linked.
        if (ChSdkManager.getInstance().isMonitoring()) {
            getBinding().setTitle("设备已连接");
        }
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ECGView ecgView = getBinding().ecgView;
                // Zoom in doubles the trace height of the view's own 0.24 px per unit.
                ecgView.setZoom(checkedId == R.id.zoomIn ? 0.48f : 0.24f);
                ecgView.invalidate();
            }
        });
    }

    private MyDashboardView getDashboardView() {
        return getBinding().getRoot().findViewById(R.id.dashboardView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(HeartRateEvent heartRate) {
        getDashboardView().setValue(heartRate.heartRate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Battery battery) {
        // The patch reports its level in percent; the dashboard draws a fraction.
        getDashboardView().setBatteryRate(battery.value / 100f);
    }

    /**
     * Writes the samples into the trace buffer at sampleCount and wraps at its end, so the view
     * draws the newest samples before the gap and the older ones after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(ECGData data) {
        ECGView ecgView = getBinding().ecgView;
        for (int value : data.values) {
            ecgView.samples[ecgView.sampleCount] = value;
            ecgView.sampleCount = (ecgView.sampleCount + 1) % ecgView.samples.length;
        }
        ecgView.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(BleConnectStatus status) {
        if (status.action == ChMsg.MSG_CONNECTED) {
            getBinding().setTitle("设备已连接");
        } else if (status.action == ChMsg.MSG_DISCONNECTED) {
            getBinding().setTitle("设备已断开");
        }
    }

    @Override
    public void releaseResources() {
    }
}
