/*
 * Abstract data binding for a logout layout with a name text view. It declares string variables
 * for the name and the button text, plus a LogoutActivity variable.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pellavex.dralafen.ui.login.LogoutActivity;

public abstract class LogoutBinding extends ViewDataBinding
{
  public String name;
  public String buttonText;
  public LogoutActivity activity;
  /**
   * LogoutContentBinding fills this from mapped slot 1.
   */
  public final TextView nameView;

  public LogoutBinding(Object bindingComponent, View root, int localFieldCount, View line, TextView nameView)
  {
    super(bindingComponent, root, localFieldCount);
    this.nameView = nameView;
  }

  public abstract void setActivity(LogoutActivity activity);

  public abstract void setButtonText(String buttonText);

  public abstract void setName(String name);
}
