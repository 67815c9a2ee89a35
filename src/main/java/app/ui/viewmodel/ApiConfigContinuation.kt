/*
 * Suspend block that asks the view model's repository to refresh its API config; the scope
 * argument is ignored.
 */
package app.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

/** 拉取 API 配置。 */
class ApiConfigContinuation(
    private val viewModel: UserViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.repository.refreshApiConfig()
    }
}
