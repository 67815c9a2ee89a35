/*
 * Sends a captcha id and value to the sliding-image check on the IO dispatcher, then stores the
 * result in the view model's captchaCheck LiveData.
 */
package app.ui.viewmodel

import app.data.ApiRepository
import app.data.CheckSlidingImageCoroutine as VerifySlidingImageCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSlidingImageCoroutine(
    private val viewModel: CaptchaViewModel,
    private val captchaId: String, private val captchaValue: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val resultLiveData = viewModel.captchaCheck

        val repository: ApiRepository = viewModel.repository
        val check = withContext(Dispatchers.IO) {
            VerifySlidingImageCoroutine(repository, captchaId, captchaValue)()
        }

        // This assignment runs after withContext returns, so the LiveData is set on the context
        // that invoked this block, not on the IO dispatcher.
        resultLiveData.value = check
    }
}
