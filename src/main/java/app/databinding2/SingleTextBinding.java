/*
 * Shows TitleBinding's title string in the layout's root TextView. setTitle stores the title, sets
 * dirty bit 1, notifies observers under id 39 and requests a rebind. invalidateAll sets bit 2, and
 * executeBindings writes the title to the text view when either bit is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends TitleBinding
{
  public long dirtyFlags = -1L;
  public final TextView textView;

  public SingleTextBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0);
    // With one slot and no id map, slot 0 is the layout's root view, cast to TextView.
    this.textView = (TextView)bindings[0];
    this.textView.setTag(null);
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
    String title = this.title;
    // TextViewBindingAdapter.setText leaves the view alone when it already shows the same text, so
    // a repeated title does not reset the text view.
    if ((dirtyFlags & 0x3) != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, title);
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
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public void setTitle(String title)
  {
    this.title = title;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 39, the one setTitle reports, is handled, and other ids return false.
    if (39 == variableId) {
      setTitle((String) variable);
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
