package app.dialog

import com.pellavex.dralafen.network.CaptchaImageCheck
import kotlinx.coroutines.CoroutineScope

/**
 * Acts on the slider check of [dialog]: a passed check sends the SMS code with the image number
 * and position (its verifyNo lands in the view model) and closes the dialog; a failed one puts the
 * slider back and loads a new image.
 */
class CaptchaImageCheckCoroutine(private val dialog: CaptchaDialog, private val check: CaptchaImageCheck) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val viewModel = dialog.viewModel
        if (check.check) {
            viewModel.verifyNo.value =
                viewModel.repository.sendVerifyCode(dialog.phone, dialog.slidingImageNo, check.x)
            dialog.dismiss()
        } else {
            dialog.binding.seekBar.progress = 0
            app.ui.viewmodel.GetSlidingImageCoroutine(viewModel).invoke(p1)
        }
    }
}
