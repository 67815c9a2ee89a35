package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.login.LogoutActivity;

/**
 * Dirty bits: 1 name, 2 buttonText, 4 activity, 8 full rebind. Each view update tests its own bit
 * together with 8.
 */
public class LogoutContentBinding extends LogoutBinding
{
  public static final SparseIntArray sViewsWithIds;
  public LogoutContentBinding.LogoutClickListener mClickListener;
  public long dirtyFlags = -1L;
  public final RelativeLayout root;
  public final TextView logoutButton;

  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    // Slot 3 is found by the id R.id.line. Slots 0 to 2 are the root, nameView and logoutButton.
    localSparseIntArray.put(R.id.line, 3);
  }

  public LogoutContentBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 4, null, sViewsWithIds));
  }

  private LogoutContentBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] arrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (View)arrayOfObject[3], (TextView)arrayOfObject[1]);
    RelativeLayout localRelativeLayout = (RelativeLayout)arrayOfObject[0];
    this.root = localRelativeLayout;
    localRelativeLayout.setTag(null);
    this.logoutButton = ((TextView)arrayOfObject[2]);
    this.logoutButton.setTag(null);
    this.nameView.setTag(null);
    paramView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      // Snapshot and clear under the lock. A setter that runs after this marks its bit again, so
      // its change is applied on the next pass.
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String str1 = this.buttonText;
    String str2 = this.name;
    LogoutActivity localLogoutActivity = this.activity;
    LogoutContentBinding.LogoutClickListener localLogoutClickListener = null;
    // Example: after only setName the flags are 1, so l2 is 1 while l3 and l4 are 0, and only
    // nameView changes. After invalidateAll (8), all three masks are non-zero.
    long l2 = l1 & 0x9;
    long l3 = l1 & 0xA;
    long l4 = l1 & 0xC;
    // One listener object is reused, and only its activity is swapped. With a null activity the
    // button gets a null listener, which drops its click handling.
    if ((l4 != 0L) && (localLogoutActivity != null))
    {
      localLogoutClickListener = this.mClickListener;
      if (localLogoutClickListener == null)
      {
        localLogoutClickListener = new LogoutContentBinding.LogoutClickListener();
        this.mClickListener = localLogoutClickListener;
      }
      localLogoutClickListener.activity = localLogoutActivity;
    }
    if (l4 != 0L)
      this.logoutButton.setOnClickListener(localLogoutClickListener);
    if (l3 != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logoutButton, str1);
    if (l2 != 0L)
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, str2);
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
  public void setActivity(LogoutActivity paramLogoutActivity)
  {
    this.activity = paramLogoutActivity;
    synchronized (this)
    {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setButtonText(String paramString)
  {
    this.buttonText = paramString;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setName(String paramString)
  {
    this.name = paramString;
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
    public void onClick(View paramView)
    {
      this.activity.onPositive(paramView);
    }
  }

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
