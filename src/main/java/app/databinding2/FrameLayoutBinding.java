/*
 * Concrete binding over FrameBinding for a layout with no variables. It finds the root
 * FrameLayout, stores it in the inherited frame field and keeps one dirty bit that executeBindings
 * simply clears.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameLayoutBinding extends FrameBinding
{
  public long dirtyFlags = -1L;

  public FrameLayoutBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0, (FrameLayout)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    // Removes the layout tag that mapBindings matched on, so the view's plain tag is free at
    // runtime.
    this.frame.setTag(null);
    // Registers this binding under the dataBinding tag on the root, where
    // DataBindingUtil.getBinding looks it up.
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
