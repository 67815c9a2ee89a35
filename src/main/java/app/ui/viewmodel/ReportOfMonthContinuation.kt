/*
 * Suspend block that loads the reports for the given date string. It reads the access token, runs
 * ReportOfMonthCoroutine on the IO dispatcher and assigns the result to ReportViewModel.reports.
 */
package app.ui.viewmodel

import app.data.ReportOfMonthCoroutine
import app.util.AppPrefs
import com.pellavex.dralafen.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 月度报告：调度 [ReportOfMonthCoroutine]，结果写入 [ReportViewModel.reports]。 */
class ReportOfMonthContinuation(
    private val viewModel: ReportViewModel,
    private val date: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val token = AppPrefs.getAccessToken(App.getInstance())
        val reports = viewModel.reports
        val repo = viewModel.repository
        // The token, the LiveData and the repository are all read before the switch, so only the
        // coroutine call runs on IO.
        val result = withContext(Dispatchers.IO) { ReportOfMonthCoroutine(repo, token, date)() }
        reports.value = result
    }
}
