/*
 * Binds the monitor screen. setViewModel stores the MonitorModel and marks bit 2, setTitle stores
 * the label and marks bit 1, and executeBindings writes the label into the hint view and attaches
 * a reused listener to the action button. A tap builds a non-cancelable MessageDialog asking the
 * user to confirm leaving the device, with cancel and confirm buttons, and adds it through the
 * model's fragment manager with slide animations.
 */
package app.databinding2;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.MessageDialog;
import com.dralafen.widget.ECGView;
import com.dralafen.x1.R;
import com.pellavex.dralafen.view.MyDashboardView;
import monitor.MonitorModel;

public class MonitorBinding extends BaseMonitorBinding {
    /**
     * Slots 3 to 7 are matched by view id; slots 0 to 2 (root, action button, hint text) come from
     * binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.dashboardView, 3);
        viewIdMap.put(R.id.radioGroup, 4);
        viewIdMap.put(R.id.zoomOut, 5);
        viewIdMap.put(R.id.zoomIn, 6);
        viewIdMap.put(R.id.ecgView, 7);
    }

    public final LinearLayout rootLayout;
    public MonitorBinding.ExitDialogClickListener clickListener;

    /**
     * Bit 1 is the label, bit 2 the model, and bit 4 the invalidate-all bit set from the
     * constructor.
     */
    public long dirtyFlags = -1;

    public static class ExitDialogClickListener implements View.OnClickListener {

        public MonitorModel model;

        @Override
        public void onClick(View view) {
            MonitorModel monitorModel = this.model;
            // The dialog receives null in its constructor; everything it shows comes from the
            // arguments bundle below.
            MessageDialog dialog = new MessageDialog(null);
            Bundle arguments = new Bundle();
            arguments.putString("title", "确定要退出设备吗");
            // There is no body text: the message key is present with a null value.
            arguments.putString("message", null);
            arguments.putString("negative", "取消");
            arguments.putString("positive", "确定");
            dialog.setArguments(arguments);
            dialog.index = 3;
            dialog.setCancelable(false);
            // The model is the one most recently bound; executeBindings attaches this listener
            // only when that model was non-null.
            FragmentManager fragmentManager = monitorModel.requireFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // setCustomAnimations must come before add so the animations apply to this
            // transaction's operations.
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
            // The dialog is added as a fragment under the tag DIALOG, and commit schedules the
            // transaction rather than running it at once.
            transaction.add(dialog, "DIALOG");
            transaction.commit();
        }

    }

    public MonitorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private MonitorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (zoomIn by id) fills the zoomIn parameter and slot 5 (zoomOut) the last one; the
        // base stores neither.
        super(bindingComponent, root, 0, (MyDashboardView) bindings[3], (ECGView) bindings[7], (ImageButton) bindings[1], (RadioGroup) bindings[4], (TextView) bindings[2], (RadioButton) bindings[6], (RadioButton) bindings[5]);
        this.actionButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 6 is model bit 2 plus bit 4, and mask 5 is label bit 1 plus bit 4. For example,
        // right after construction the flags are 4, so both the click handler and the hint text
        // are applied.
        long modelDirty = 6L&dirtyFlags;
        long labelDirty = 5L&dirtyFlags;
        MonitorBinding.ExitDialogClickListener exitClick = null;
        String label = this.label;

        MonitorModel model = this.model;
        // A null model leaves exitClick null, which removes any click handler from the action
        // button.
        if ((modelDirty != 0) && (model != null)) {

            ExitDialogClickListener listener = this.clickListener;
            if (listener == null) {
                listener = new ExitDialogClickListener();
                this.clickListener = listener;
            }

            listener.model = model;
            exitClick = listener;
        }

        if ((modelDirty != 0)) {
            this.actionButton.setOnClickListener(exitClick);
        }

        if ((labelDirty != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintView, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.label = title;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MonitorModel viewModel) {
        this.model = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setTitle((String) variable);
        } else if (17 == variableId) {
            setViewModel((MonitorModel) variable);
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
