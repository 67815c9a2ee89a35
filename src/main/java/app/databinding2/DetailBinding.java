/*
 * Abstract data binding for a detail screen. It exposes the toolbar's included binding, a button,
 * two text views, an image view and a progress bar, and declares setters for an Angel value and an
 * AngelFragment. Subclasses implement the setters and the rebind logic, while this class stores
 * the views handed to its constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.profile.AngelFragment;

import com.pellavex.dralafen.network.Angel;

public abstract class DetailBinding extends ViewDataBinding
{
  public Angel angel;
  public AngelFragment viewModel;
  public final ToolbarBinding actionBar;
  public final Button button;
  public final TextView titleView;
  public final ImageView imageView;
  public final ProgressBar progressBar;
  public final TextView welcomeView;

  /**
   * The view arguments come from a subclass's mapped view array, and actionBar may be null, as the
   * check below allows.
   */
  public DetailBinding(Object bindingComponent, View root, int localFieldCount, ToolbarBinding actionBar, Button button, TextView titleView, ImageView imageView, ProgressBar progressBar, TextView welcomeView)
  {
    super(bindingComponent, root, localFieldCount);
    this.actionBar = actionBar;
    // Links the included toolbar binding back to this one. This is skipped when
    // actionBar is null.
    if (actionBar != null)
      setContainedBinding(actionBar);
    this.button = button;
    this.titleView = titleView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.welcomeView = welcomeView;
  }

  public abstract void setAngel(Angel angel);

  public abstract void setViewModel(AngelFragment viewModel);
}
