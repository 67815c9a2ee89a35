package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 1 title, 2 full rebind. The TextView is written when either bit is set.
 */
public class SingleTextBinding extends TitleBinding
{
  public long dirtyFlags = -1L;
  public final TextView textView;

  public SingleTextBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 1, null, null));
  }

  /**
   * There is one slot only: the root itself is the TextView.
   */
  private SingleTextBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] arrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0);
    TextView localTextView = (TextView)arrayOfObject[0];
    this.textView = localTextView;
    localTextView.setTag(null);
    paramView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long l;
    synchronized (this)
    {
      // Flags are cleared under the lock before title is read. A setTitle during this pass marks
      // bit 1 again for the next pass.
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String str = this.title;
    if ((l & 0x3) != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, str);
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
  public void setTitle(String paramString)
  {
    this.title = paramString;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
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
