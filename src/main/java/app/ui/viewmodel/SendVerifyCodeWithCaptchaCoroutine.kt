/*
 * Wraps a captcha-backed verification-code request as a suspend block taking a CoroutineScope. It
 * stores the returned value in the view model's verifyNo.
 */
package app.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

class SendVerifyCodeWithCaptchaCoroutine(private val viewModel: CaptchaViewModel, private val phone: String, private val slidingImageNo: String, private val positionX: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.verifyNo.let { tokenData -> tokenData.setValue(viewModel.repository.sendVerifyCode(phone, slidingImageNo, positionX)) }
    }
}
