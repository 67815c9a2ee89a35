package app.databinding2;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceEntity;

import com.dralafen.x1.R;

/**
 * Dirty bits: 1 device, 2 full rebind. The checkbox label is rebuilt when either bit is set.
 */
public class DeviceCheckBoxBinding extends DeviceCheckBinding
{
  public long dirtyFlags = -1L;

  public DeviceCheckBoxBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    super(paramDataBindingComponent, paramView, 0, (CheckBox)ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 1, null, null)[0]);
    this.checkBox.setTag(null);
    paramView.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    DeviceEntity localDeviceEntity = this.device;
    String str = null;
    long l2 = l1 & 0x3;
    if (l2 != 0L)
    {
      String localObject3;
      // A null device leaves name and pid null, and string concatenation then writes "null" for
      // each into the label.
      if (localDeviceEntity != null)
      {
        str = localDeviceEntity.name;
        localObject3 = localDeviceEntity.pid;
      }
      else
      {
        localObject3 = null;
      }
      // label is prefix, then device name, then pid
      String localObject1 = this.checkBox.getResources().getString(R.string.device_prefix) + str;
      // No separator is added. For example, name "Hub" and pid "12" give the prefix followed by
      // "Hub12".
      str = localObject1 + localObject3;
    }
    if (l2 != 0L)
      this.checkBox.setText(str);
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
  public void setDevice(DeviceEntity paramDeviceEntity)
  {
    this.device = paramDeviceEntity;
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
