/*
 * Concrete ContainerBinding for a layout with no bound variables. It locates the FrameLayout,
 * registers itself on the root view and tracks a single dirty bit. executeBindings has nothing to
 * apply, so it just clears the flags.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameContainerBinding extends ContainerBinding
{
  public long dirtyFlags = -1L;

  public FrameContainerBinding(DataBindingComponent bindingComponent, View root)
  {
    // The single mapped slot is the layout's root, cast to FrameLayout.
    super(bindingComponent, root, 0, (FrameLayout)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.frameLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * No variable ids are known, so every setVariable call reports false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
