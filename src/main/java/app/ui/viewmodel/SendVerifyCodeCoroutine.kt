/*
 * Decides from how many codes the phone has been sent today whether to send a verification code at
 * once or to show a sliding-image captcha dialog first. Only the send count is fetched on the IO
 * dispatcher.
 */
package app.ui.viewmodel

import android.os.Bundle
import app.data.ApiRepository
import app.data.getPhoneDaySendTimes
import app.dialog.CaptchaDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendVerifyCodeCoroutine(
    private val viewModel: CaptchaViewModel, private val phone: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val repository: ApiRepository = viewModel.repository
        val sendTimes: Int = withContext(Dispatchers.IO) {
            repository.getPhoneDaySendTimes(phone)
        }

        // The threshold is 3: a count of 3 shows the dialog, and 2 sends directly. The dialog
        // receives the phone through its arguments under the key "phone".
        if (sendTimes >= 3) {
            //弹出滑动验证框
            val fragment = CaptchaDialog(null)
            val bundle = Bundle()
            bundle.putString("phone", phone)
            fragment.arguments = bundle
            val childFragmentManager = viewModel.fragment.childFragmentManager
            fragment.show(childFragmentManager, "CaptchaImageDialogFragment")
        } else {
            val resultLiveData = viewModel.verifyNo
            // Below the threshold, the two arguments after the phone are passed as null, and the
            // result goes to verifyNo.
            val verifyNo = viewModel.repository.sendVerifyCode(phone, null, null)
            resultLiveData.value = verifyNo
        }
    }
}
