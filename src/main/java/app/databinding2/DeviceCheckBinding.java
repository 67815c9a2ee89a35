package app.databinding2;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import app.model.DeviceEntity;

/**
 * Base for a checkbox row. device keeps the last entity passed to setDevice.
 */
public abstract class DeviceCheckBinding extends ViewDataBinding
{
  public DeviceEntity device;
  public final CheckBox checkBox;

  public DeviceCheckBinding(Object paramObject, View paramView, int paramInt, CheckBox paramCheckBox)
  {
    super(paramObject, paramView, paramInt);
    this.checkBox = paramCheckBox;
  }

  public abstract void setDevice(DeviceEntity paramDeviceEntity);
}
