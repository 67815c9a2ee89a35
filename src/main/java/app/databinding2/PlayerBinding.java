/*
 * Abstract data binding for a video player screen with a close button and an ExoPlayer PlayerView.
 * It declares a single PlayerActivity variable that subclasses apply through setActivity.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pellavex.dralafen.ui.base.PlayerActivity;

public abstract class PlayerBinding extends ViewDataBinding
{
  public PlayerActivity activity;
  public final ImageButton closeButton;
  public final PlayerView playerView;

  /**
   * In PlayerViewBinding both views come from mapped slots 1 and 2.
   */
  public PlayerBinding(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton, PlayerView playerView)
  {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.playerView = playerView;
  }

  public abstract void setActivity(PlayerActivity activity);
}
