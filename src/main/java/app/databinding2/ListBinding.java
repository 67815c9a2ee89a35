/*
 * Abstract data binding for a list screen with a button and a RecyclerView. It declares four
 * variables: a title string, a BindingListAdapter, an OnItemClickCallback and a DeviceFragment.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BindingListAdapter;
import app.base.OnItemClickCallback;
import app.ui.device.DeviceFragment;

public abstract class ListBinding extends ViewDataBinding
{
  public String title;
  public BindingListAdapter headerModel;
  public OnItemClickCallback adapterModel;
  public DeviceFragment footerModel;
  public final Button button;
  public final RecyclerView recyclerView;

  public ListBinding(Object bindingComponent, View root, int localFieldCount, Button button, RecyclerView recyclerView)
  {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.recyclerView = recyclerView;
  }

  /**
   * Setter and field names differ: setAdapter takes an OnItemClickCallback, the type of
   * adapterModel, and setHeader takes a BindingListAdapter, the type of headerModel.
   */
  public abstract void setAdapter(OnItemClickCallback adapter);

  public abstract void setFooter(DeviceFragment footer);

  public abstract void setHeader(BindingListAdapter header);

  public abstract void setTitle(String title);
}
