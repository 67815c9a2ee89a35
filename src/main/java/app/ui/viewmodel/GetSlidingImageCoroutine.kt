package app.ui.viewmodel

import app.data.ApiRepository
import app.data.SlidingImageCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSlidingImageCoroutine(private val viewModel: VerifyCodeViewModel) {

    /**
     * Call this on the main thread, because captchaImage is set with .value.
     */
    suspend fun run() {
        val resultLiveData = viewModel.captchaImage

        val repository: ApiRepository = viewModel.repository
        val resultData1 = withContext(Dispatchers.IO) {
            SlidingImageCoroutine(repository)
        }

        resultLiveData.value = resultData1
    }
}
