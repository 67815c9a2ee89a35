package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BindingListAdapter;
import app.base.OnItemClickCallback;
import app.ui.device.DeviceFragment;

/**
 * Field types match the setter parameters, not the names: header is a BindingListAdapter, adapter
 * an OnItemClickCallback, and footer a DeviceFragment.
 */
public abstract class ListBinding extends ViewDataBinding
{
  public String title;
  public BindingListAdapter headerModel;
  public OnItemClickCallback adapterModel;
  public DeviceFragment footerModel;
  public final Button button;
  public final RecyclerView recyclerView;

  public ListBinding(Object paramObject, View paramView, int paramInt, Button paramButton, RecyclerView paramRecyclerView)
  {
    super(paramObject, paramView, paramInt);
    this.button = paramButton;
    this.recyclerView = paramRecyclerView;
  }

  public abstract void setAdapter(OnItemClickCallback paramOnItemClickCallback);

  public abstract void setFooter(DeviceFragment paramDeviceFragment);

  public abstract void setHeader(BindingListAdapter paramBindingListAdapter);

  public abstract void setTitle(String paramString);
}
