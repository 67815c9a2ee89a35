/*
 * Fetches a sliding captcha image from the repository on the IO dispatcher, then stores it in
 * captchaImage on the context that invoked this block.
 */
package app.ui.viewmodel

import app.data.ApiRepository
import app.data.getSlidingImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSlidingImageCoroutine(private val viewModel: CaptchaViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val resultLiveData = viewModel.captchaImage

        val repository: ApiRepository = viewModel.repository
        val image = withContext(Dispatchers.IO) {
            repository.getSlidingImage()
        }

        resultLiveData.value = image
    }
}
