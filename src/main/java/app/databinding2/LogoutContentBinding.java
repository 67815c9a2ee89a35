/*
 * Binds a name, a button text and a LogoutActivity to a logout layout. Each setter stores its
 * value, sets its own dirty bit (name 1, button text 2, activity 4), notifies observers of the
 * property and requests a rebind. executeBindings then updates only the views whose bits are set,
 * or all of them when invalidateAll has set bit 8. A click on the logout text view is forwarded
 * through a reused LogoutClickListener to the activity's onPositive.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.login.LogoutActivity;

public class LogoutContentBinding extends LogoutBinding
{
  /**
   * Maps the line view's id to slot 3 of the array that mapBindings fills, and the other slots are
   * filled without this map.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Created on the first bind with a non-null activity and kept for later binds, which only swap
   * its activity.
   */
  public LogoutContentBinding.LogoutClickListener mClickListener;
  public long dirtyFlags = -1L;
  public final RelativeLayout root;
  public final TextView logoutButton;

  static
  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line, 3);
  }

  public LogoutContentBinding(DataBindingComponent bindingComponent, View view)
  {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
  }

  private LogoutContentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Slots are 0 for the root RelativeLayout, 1 for nameView, 2 for logoutButton and 3 for line.
    super(bindingComponent, view, 0, (View)bindings[3], (TextView)bindings[1]);
    this.root = (RelativeLayout)bindings[0];
    this.root.setTag(null);
    this.logoutButton = ((TextView)bindings[2]);
    this.logoutButton.setTag(null);
    this.nameView.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
    String buttonText = this.buttonText;
    String name = this.name;
    LogoutActivity activity = this.activity;
    LogoutContentBinding.LogoutClickListener clickListener = null;
    // Example: after only setName the flags are 1, so nameDirty is 1 while buttonTextDirty and
    // activityDirty are 0, and only nameView changes. After invalidateAll (8), all three masks are
    // non-zero.
    long nameDirty = dirtyFlags & 0x9;
    long buttonTextDirty = dirtyFlags & 0xA;
    long activityDirty = dirtyFlags & 0xC;
    // With a null activity the listener stays null, so the setOnClickListener call below removes
    // any earlier click handler.
    if ((activityDirty != 0L) && (activity != null))
    {
      clickListener = this.mClickListener;
      if (clickListener == null)
      {
        clickListener = new LogoutContentBinding.LogoutClickListener();
        this.mClickListener = clickListener;
      }
      clickListener.activity = activity;
    }
    if (activityDirty != 0L)
      this.logoutButton.setOnClickListener(clickListener);
    if (buttonTextDirty != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logoutButton, buttonText);
    if (nameDirty != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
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
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(LogoutActivity activity)
  {
    this.activity = activity;
    synchronized (this)
    {
      this.dirtyFlags |= 4L;
    }
    // The id passed here is the same one setVariable dispatches to setActivity.
    notifyPropertyChanged(17);
    // Several setters called before the scheduled pass share one executeBindings. For example,
    // after setName and setButtonText the flags are 3, so both texts update and the click listener
    // is left alone.
    super.requestRebind();
  }

  @Override
  public void setButtonText(String buttonText)
  {
    this.buttonText = buttonText;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setName(String name)
  {
    this.name = name;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  public static class LogoutClickListener
    implements View.OnClickListener
  {
    public LogoutActivity activity;

    @Override
    public void onClick(View view)
    {
      this.activity.onPositive(view);
    }
  }

  /**
   * Ids 17, 24 and 32 route to the three setters, and any other id returns false so the caller
   * knows this binding has no such variable.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (17 == variableId) {
      setActivity((LogoutActivity) variable);
    } else if (24 == variableId) {
      setButtonText((String) variable);
    } else if (32 == variableId) {
      setName((String) variable);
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
