/*
 * List adapter that shows devices with a checkbox and tracks one selected position, where -1 means
 * none.
 */
package app.list

import app.base.BindingListAdapter
import app.base.BindingViewHolder
import com.dralafen.x1.R
import androidx.databinding.ViewDataBinding
import app.databinding2.DeviceCheckBinding as ItemDeviceListBinding
import app.model.DeviceEntity

class DeviceListAdapter : BindingListAdapter<DeviceEntity>(null) {

    @JvmField var selectedPosition = 0

    fun getSelectedDevice(): DeviceEntity ? {
        // Returns null when selectedPosition is -1 or items is null; any other value must be a
        // valid index.
        return when(-1){
            selectedPosition -> null
            else -> items?.get(selectedPosition)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_device_list
    }

    override fun bindItem(item: DeviceEntity, position: Int, holder: BindingViewHolder<ViewDataBinding>) {
        val binding = holder.binding
        binding as ItemDeviceListBinding
        binding.setDevice(item)
        // Only the selected row is checked; rows show a new selectedPosition only when they are
        // rebound.
        binding.checkBox.isChecked = position == selectedPosition
    }
}
