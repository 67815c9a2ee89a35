package app.ui.viewmodel

private class SendVerifyCodeCoroutine2(private val viewModel: VerifyCodeViewModel, private val phone: String, private val slidingImageNo: String, private val positionX: String) {

    suspend fun invoke() {
        // Both captcha values are non-null here, so the request always carries them.
        viewModel.captchaToken.let { tokenData -> tokenData.h(viewModel.repository.sendVerifyCode(phone, slidingImageNo, positionX)) }
    }
}
