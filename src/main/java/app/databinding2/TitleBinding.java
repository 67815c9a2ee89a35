/*
 * Abstract data binding with one string variable, title, and no view fields, whose setTitle
 * SingleTextBinding implements.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding
{
  public String title;

  public TitleBinding(Object bindingComponent, View root, int localFieldCount)
  {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setTitle(String title);
}
