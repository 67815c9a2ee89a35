/*
 * Abstract data binding for a layout holding one CheckBox, with a DeviceEntity variable that a
 * subclass applies through setDevice.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import app.model.DeviceEntity;

public abstract class DeviceCheckBinding extends ViewDataBinding
{
  /**
   * DeviceCheckBoxBinding's setDevice stores its argument here.
   */
  public DeviceEntity device;
  public final CheckBox checkBox;

  public DeviceCheckBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox)
  {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
  }

  public abstract void setDevice(DeviceEntity device);
}
