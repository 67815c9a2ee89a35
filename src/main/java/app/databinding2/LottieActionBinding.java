/*
 * Abstract data-binding base for a scan layout with a Lottie animation, an action button, two side
 * panels and a hint text. It holds the view references and two layout variables. A subclass
 * implements the setters, which store the values and schedule the rebind that updates the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.device.SearchFragment;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieActionBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView hintView;

    /**
     * Written by setViewModel and setAgreed; assigning these fields directly marks nothing dirty,
     * so no view changes.
     */
    public SearchFragment mViewModel;

    public Boolean mAgreed;

    public LottieActionBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView, Button actionButton, LinearLayout leftPanel, LinearLayout rightPanel, TextView hintView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.hintView = hintView;
    }

    public abstract void setViewModel(@Nullable SearchFragment viewModel);

    public abstract void setAgreed(@Nullable Boolean agreed);
}
