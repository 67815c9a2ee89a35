/*
 * Abstract data binding for a tab layout. Its constructor receives the container, the line, the
 * radio group and both tab buttons, and it exposes the RadioGroup as its one field.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class TabsBinding extends ViewDataBinding
{
  public final RadioGroup radioGroup;

  public TabsBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, View line, RadioGroup radioGroup, AppCompatRadioButton tabHome, AppCompatRadioButton tabMy)
  {
    super(bindingComponent, root, localFieldCount);
    this.radioGroup = radioGroup;
  }
}
