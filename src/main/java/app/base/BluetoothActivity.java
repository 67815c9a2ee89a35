/*
 * Base activity that checks Bluetooth before scanning. checkBluetoothEnabled shows a toast when
 * the device has no adapter and asks the system to turn on a disabled one. onActivityResult then
 * either closes the activity or starts the app-wide scan.
 */
package app.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.pellavex.dralafen.App;

import org.jetbrains.annotations.Nullable;

/**
 * 基础蓝牙处理Activity
 *
 */
@SuppressWarnings("ALL")
public abstract class BluetoothActivity<VB extends ViewDataBinding> extends BaseActivity<VB> {

    /**
     * Tags the enable request so onActivityResult can pick out its answer and ignore results for
     * other codes.
     */
    public final int requestCode = 123;

    /**
     * 检测蓝牙处于打开状态
     *
     */
    public final void checkBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter == null) {
            Toast.makeText(this, "该设备不支持蓝牙!", Toast.LENGTH_SHORT).show();
        }

        // An adapter that is already on leads to no request and therefore no scan from this class.
        if (adapter != null && !adapter.isEnabled()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            this.startActivityForResult(intent, this.requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {
            // The codes 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK, so refusing closes
            // the activity and agreeing starts the scan.
            switch (resultCode) {
                case 0:
                    this.finish();
                    break;
                case -1:
                    App.getInstance().startScan();
                    break;
            }

        }
    }

}
