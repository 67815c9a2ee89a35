package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with one name variable and no views of its own.
 */
public abstract class NameBinding extends ViewDataBinding
{
  public String name;

  public NameBinding(Object bindingComponent, View root, int localFieldCount)
  {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setName(String name);
}
