package app.ui.viewmodel

import app.data.ApiRepository
import app.data.VerifySlidingImageCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSlidingImageCoroutine(
    private val viewModel: VerifyCodeViewModel,
    private val captchaId: String, private val captchaValue: String
) {

    /**
     * Call this on the main thread, because captchaCheck is set with .value.
     */
    suspend fun run() {
        val resultLiveData = viewModel.captchaCheck

        val repository: ApiRepository = viewModel.repository
        val resultData2 = withContext(Dispatchers.IO) {
            VerifySlidingImageCoroutine(repository, captchaId, captchaValue)
        }

        // Observers of captchaCheck receive the verification result.
        resultLiveData.value = resultData2
    }
}
