package app.ui.viewmodel

/** 拉取 API 配置。 */
class ApiConfigContinuation(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke() {
        // Nothing is written to the view model here. The repository performs the refresh.
        viewModel.repository.refreshApiConfig()
    }
}
