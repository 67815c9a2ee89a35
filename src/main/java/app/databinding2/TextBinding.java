/*
 * Abstract data binding for a layout with one TextView and a string variable, text, that
 * subclasses apply through setText.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding
{
  public String text;
  public final TextView textView;

  public TextBinding(Object bindingComponent, View root, int localFieldCount, TextView textView)
  {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }

  public abstract void setText(String text);
}
