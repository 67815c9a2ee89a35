/*
 * Binds a DeviceEntity to a CheckBox's text. setDevice stores the entity, sets dirty bit 1 and
 * asks for a rebind, and executeBindings later builds the label from a string resource, the device
 * name and its pid. invalidateAll uses bit 2, so a full refresh goes through the same path. Dirty
 * bits are read and cleared under the instance lock.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceEntity;

import com.dralafen.x1.R;

public class DeviceCheckBoxBinding extends DeviceCheckBinding
{
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 2.
   */
  public long dirtyFlags = -1L;

  public DeviceCheckBoxBinding(DataBindingComponent bindingComponent, View root)
  {
    // With one slot and no id map, mapBindings returns the layout's root view in slot 0, which is
    // the CheckBox.
    super(bindingComponent, root, 0, (CheckBox)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.checkBox.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
    DeviceEntity device = this.device;
    String label = null;
    // Bit 1 (setDevice) or bit 2 (invalidateAll) means the label must be rebuilt, and with neither
    // set the checkbox keeps its current text.
    long deviceDirty = dirtyFlags & 0x3;
    if (deviceDirty != 0L)
    {
      String pid;
      if (device != null)
      {
        label = device.name;
        pid = device.pid;
      }
      else
      {
        pid = null;
      }
      // label is prefix, then device name, then pid
      String prefixAndName = this.checkBox.getResources().getString(R.string.device_prefix) + label;
      label = prefixAndName + pid;
    }
    if (deviceDirty != 0L)
      this.checkBox.setText(label);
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
  public void setDevice(DeviceEntity device)
  {
    this.device = device;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (8 == variableId) {
      setDevice((DeviceEntity) variable);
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
