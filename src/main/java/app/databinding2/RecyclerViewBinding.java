/*
 * Binds a layout whose root is a RecyclerView and which has no settable variables. Each full
 * rebind sets the adapter to null and passes null to ItemClickBindingAdapter.setOnItemClick.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewBinding extends RecyclerBinding
{
  public long dirtyFlags = -1L;

  public RecyclerViewBinding(DataBindingComponent bindingComponent, View root)
  {
    // The one mapped slot is the root view, cast to RecyclerView.
    super(bindingComponent, root, 0, (RecyclerView)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.recyclerView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // invalidateAll sets 4, which falls in both 0x5 and 0x6, so after construction or any
    // invalidateAll both calls below run.
    long listenerDirty = dirtyFlags & 0x6;
    if ((dirtyFlags & 0x5) != 0L)
      this.recyclerView.setAdapter(null);
    if (listenerDirty != 0L)
    {
      app.databinding.ItemClickBindingAdapter.setOnItemClick(this.recyclerView, null);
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is recognised, and every call returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
