package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout that exposes one FrameLayout and declares no variables.
 */
public abstract class ContainerBinding extends ViewDataBinding
{
  public final FrameLayout frameLayout;

  public ContainerBinding(Object paramObject, View paramView, int paramInt, FrameLayout paramFrameLayout)
  {
    super(paramObject, paramView, paramInt);
    this.frameLayout = paramFrameLayout;
  }
}
