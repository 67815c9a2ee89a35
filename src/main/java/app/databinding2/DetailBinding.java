package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.profile.AngelFragment;

import com.pellavex.dralafen.network.Angel;

/**
 * Base for the detail layout. angel and viewModel keep the last values passed to their setters.
 */
public abstract class DetailBinding extends ViewDataBinding
{
  public Angel angel;
  public AngelFragment viewModel;
  public final ToolbarBinding listener;
  public final Button button;
  public final TextView titleView;
  public final ImageView pdfView;
  public final ProgressBar progressBar;
  public final TextView sizeView;

  public DetailBinding(Object paramObject, View paramView, int paramInt, ToolbarBinding paramToolbarBinding, Button paramButton, TextView paramTextView1, ImageView paramImageView, ProgressBar paramProgressBar, TextView paramTextView2)
  {
    super(paramObject, paramView, paramInt);
    this.listener = paramToolbarBinding;
    // Links the included toolbar binding back to this one. This is skipped when
    // paramToolbarBinding is null.
    if (paramToolbarBinding != null)
      setContainedBinding(paramToolbarBinding);
    this.button = paramButton;
    this.titleView = paramTextView1;
    this.pdfView = paramImageView;
    this.progressBar = paramProgressBar;
    this.sizeView = paramTextView2;
  }

  public abstract void setAngel(Angel paramAngel);

  public abstract void setViewModel(AngelFragment paramAngelFragment);
}
