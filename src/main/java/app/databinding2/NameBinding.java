package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with one name variable and no views of its own.
 */
public abstract class NameBinding extends ViewDataBinding
{
  public String name;

  public NameBinding(Object paramObject, View paramView, int paramInt)
  {
    super(paramObject, paramView, paramInt);
  }

  public abstract void setName(String paramString);
}
