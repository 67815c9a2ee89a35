/*
 * Adapter for a pinned-header list where year rows (view type 0) act as sticky headers and day
 * rows (type 1) can be selected. Each DateField's isYear flag picks the view type. The view type
 * then picks both the layout and the binding cast in onBindViewHolder, and selectedPosition marks
 * one day row in blue.
 */
package app.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.dralafen.x1.R
import com.pellavex.dralafen.view.PinnedRecyclerView.PinnedHeaderAdapter
import app.base.BindingViewHolder
import app.base.OnItemClickCallback
import app.databinding2.TextBinding as ItemDateDayBinding
import app.databinding2.TitleBinding as ItemDateYearBinding
import app.model.DateField

class DateListAdapter : PinnedHeaderAdapter<RecyclerView.ViewHolder>() {
    private val dayViewType = 1

    /**
     * Listener for date select.
     */
    @JvmField var dateSelectListener: OnItemClickCallback? = null

    @JvmField val items = ArrayList<DateField>()

    /**
     * An adapter position, not a day index. It starts at 0, so when a year row comes first no day
     * is highlighted until this changes.
     */
    @JvmField var selectedPosition = 0


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutId = if (viewType == 0) {
            R.layout.item_date_year
        } else {
            R.layout.item_date_day
        }
        val view: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            layoutId,
            parent,
            false
        )
        return BindingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding

        when (getItemViewType(position)) {
            0 -> {
                this.run {
                    // The cast must match the item_date_year layout chosen for type 0 in
                    // onCreateViewHolder.
                    binding as ItemDateYearBinding
                    binding.setTitle(items[position].value)
                }
            }
            dayViewType -> {
                this.run {
                    binding as ItemDateDayBinding
                    binding.setText(items[position].value)
                    // The color is set on every bind because holders are recycled. For items
                    // [year, day, day] and selectedPosition 1, row 1 is blue and row 2 black.
                    binding.textView.setTextColor(when (position) {
                        selectedPosition -> Color.BLUE
                        else -> Color.BLACK
                    })
                }
            }
        }
        // Applies the bound values now so a recycled row never shows its old text for a frame.
        binding.executePendingBindings()
        // A new listener is created on each bind with this row's position.
        binding.root.setOnClickListener(ItemClickListener(this, position))
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isYear) {
            0
        } else {
            dayViewType
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun isPinnedPosition(position: Int): Boolean {
        return (getItemViewType(position) == 0)
    }
}
