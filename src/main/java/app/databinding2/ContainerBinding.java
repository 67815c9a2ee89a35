/*
 * Abstract data binding for a layout whose only referenced view is a FrameLayout, which it exposes
 * as the frameLayout field.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding
{
  public final FrameLayout frameLayout;

  public ContainerBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.frameLayout = frameLayout;
  }
}
