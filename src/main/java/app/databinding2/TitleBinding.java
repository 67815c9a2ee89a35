package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with a single title variable and no views of its own.
 */
public abstract class TitleBinding extends ViewDataBinding
{
  public String title;

  public TitleBinding(Object paramObject, View paramView, int paramInt)
  {
    super(paramObject, paramView, paramInt);
  }

  public abstract void setTitle(String paramString);
}
