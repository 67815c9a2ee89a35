/*
 * Concrete TabsBinding for a layout with a radio group, two tab radio buttons, a frame container
 * and a line view. It has no variables, so binding only locates the views and tracks one dirty bit
 * that executeBindings clears.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;

public class MainTabsBinding extends TabsBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long dirtyFlags = -1L;
  public final LinearLayout container;

  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.line, 2);
    sViewsWithIds.put(R.id.radioGroup, 3);
    sViewsWithIds.put(R.id.tabHome, 4);
    sViewsWithIds.put(R.id.tabMy, 5);
  }

  public MainTabsBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private MainTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (FrameLayout)bindings[1], (View)bindings[2], (RadioGroup)bindings[3], (AppCompatRadioButton)bindings[4], (AppCompatRadioButton)bindings[5]);
    // This container field is the root LinearLayout from slot 0, not the FrameLayout with id
    // container in slot 1 that goes to the superclass.
    this.container = (LinearLayout)bindings[0];
    this.container.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
      return;
    }
  }

  /**
   * Stays true from construction until the first executeBindings clears bit 1.
   */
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
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
