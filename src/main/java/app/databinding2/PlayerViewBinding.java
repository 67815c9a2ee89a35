/*
 * Binds a PlayerActivity to a player layout so that the close button calls the activity's close
 * method. setActivity stores the activity, sets dirty bit 1 and requests a rebind, while
 * invalidateAll sets bit 2. executeBindings acts when either bit is set, attaching a CloseListener
 * that is created once and reused.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.base.PlayerActivity;

public class PlayerViewBinding extends PlayerBinding
{
  public static final SparseIntArray sViewsWithIds;
  public final FrameLayout root;
  public PlayerViewBinding.CloseListener mClickListener;
  /**
   * Starts as all ones and is replaced by 2 when the constructor calls invalidateAll.
   */
  public long dirtyFlags = -1L;

  static
  {
    sViewsWithIds = new SparseIntArray();
    // Only playerView needs an id entry. With three slots, slot 0 is the root FrameLayout and slot
    // 1 is the close button.
    sViewsWithIds.put(R.id.playerView, 2);
  }

  public PlayerViewBinding(DataBindingComponent bindingComponent, View view)
  {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
  }

  private PlayerViewBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    super(bindingComponent, view, 0, (ImageButton)bindings[1], (PlayerView)bindings[2]);
    this.closeButton.setTag(null);
    this.root = (FrameLayout)bindings[0];
    this.root.setTag(null);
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
    PlayerViewBinding.CloseListener closeListener = null;
    PlayerActivity activity = this.activity;
    // Example: after setActivity the flags are 1, and 1 & 0x3 is non-zero, so the listener is
    // rebound. A pass with no bits set leaves the button untouched.
    long activityDirty = dirtyFlags & 0x3;
    // With a null activity the listener stays null and the button's click handler is removed.
    if ((activityDirty != 0L) && (activity != null))
    {
      closeListener = this.mClickListener;
      if (closeListener == null)
      {
        closeListener = new PlayerViewBinding.CloseListener();
        this.mClickListener = closeListener;
      }
      closeListener.activity = activity;
    }
    if (activityDirty != 0L)
      this.closeButton.setOnClickListener(closeListener);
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
  public void setActivity(PlayerActivity activity)
  {
    this.activity = activity;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    // setVariable routes this same id, 17, to setActivity.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  public static class CloseListener
    implements View.OnClickListener
  {
    public PlayerActivity activity;

    @Override
    public void onClick(View view)
    {
      // Calls close on whichever activity the last binding pass stored in the listener.
      this.activity.close(view);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (17 == variableId) {
      setActivity((PlayerActivity) variable);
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
