/*
 * Abstract base for the monitor screen binding. It keeps the ECG view, action button and hint text
 * view, plus a MonitorModel and a label string that subclass setters fill.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dralafen.widget.ECGView;
import com.pellavex.dralafen.view.MyDashboardView;
import monitor.MonitorModel;

public abstract class BaseMonitorBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final ECGView ecgView;
    public MonitorModel model;
    public final TextView hintView;
    /**
     * Filled by setTitle in MonitorBinding, which writes it into hintView.
     */
    public String label;

    public abstract void setTitle(String title);

    public abstract void setViewModel(MonitorModel model);

    /**
     * The dashboard view, radio group and both radio buttons are accepted but not stored.
     */
    public BaseMonitorBinding(Object bindingComponent, View root, int localFieldCount, MyDashboardView dashboardView, ECGView ecgView, ImageButton actionButton, RadioGroup radioGroup, TextView hintView, RadioButton zoomIn, RadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.ecgView = ecgView;
        this.actionButton = actionButton;
        this.hintView = hintView;
    }
}
