/*
 * Shows the text variable in the layout's root TextView. setText stores the string, sets dirty bit
 * 1, notifies observers under id 12 and requests a rebind, and executeBindings writes the text
 * when bit 1 or the invalidateAll bit 2 is set.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextLayoutBinding extends TextBinding
{
  public long dirtyFlags = -1L;

  public TextLayoutBinding(DataBindingComponent bindingComponent, View root)
  {
    // Slot 0 of the single-slot array is the root view, here a TextView.
    super(bindingComponent, root, 0, (TextView)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.textView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long l;
    synchronized (this)
    {
      // Reading and zeroing under the same lock the setters use means a setText arriving during
      // this pass sets a fresh bit for the next pass instead of being lost.
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String text = this.text;
    if ((l & 0x3) != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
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
  public void setText(String text)
  {
    this.text = text;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (12 == variableId) {
      setText((String) variable);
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
