/*
 * Adapter that shows each report as its month and day, taken from reportTimestamp.
 */
package app.list

import app.base.BindingListAdapter
import app.base.BindingViewHolder
import androidx.databinding.ViewDataBinding
import app.databinding2.NameBinding as ItemReportBinding
import com.pellavex.dralafen.network.Report
import com.dralafen.x1.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReportListAdapter : BindingListAdapter<Report>(null) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_report
    }

    override fun bindItem(item: Report, position: Int, holder: BindingViewHolder<ViewDataBinding>) {
        val binding = holder.binding
        binding as ItemReportBinding
        // Treats the timestamp as epoch milliseconds; a null value throws.
        val date = Date(item.reportTimestamp!!.toLong())
        // Formats a two-digit month and day with literal characters, in the default locale and
        // time zone.
        val textDate = SimpleDateFormat("MM月dd日", Locale.getDefault()).format(
                date)
        binding.setName(textDate)
    }
}
