/*
 * Runs as a suspend block in a coroutine scope. It reads the stored access token, runs
 * AngelCoroutine on the IO dispatcher and assigns the result to angelInfo.
 */
package app.ui.viewmodel

import app.data.AngelCoroutine
import app.util.AppPrefs
import com.pellavex.dralafen.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 拉取天使信息：调度 [AngelCoroutine]，结果写入 [UserViewModel.angelInfo]。 */
class AngelContinuation(
    private val viewModel: UserViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val token = AppPrefs.getAccessToken(App.getInstance())
        val angelInfo = viewModel.angelInfo
        val repo = viewModel.repository
        val result = withContext(Dispatchers.IO) { AngelCoroutine(repo, token)() }
        // This assignment runs after withContext returns, so it happens back in the caller's
        // context rather than on IO.
        angelInfo.value = result
    }
}
