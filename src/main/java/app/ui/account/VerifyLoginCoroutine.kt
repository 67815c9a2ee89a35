/*
 * Checks a phone verification code and decides where the user goes next. verifyLogin reads the
 * phone and code from the binding and validates them on the IO dispatcher. A rejected code stops
 * with a toast. In bind mode, or when the phone has no account, it posts an ApiReq to
 * loginViewModel as message 10. Otherwise it logs in by phone.
 */
package app.ui.account

import android.widget.Toast
import app.data.ApiRepository
import app.data.idExist
import app.databinding2.PhoneLoginBinding
import com.pellavex.dralafen.network.ApiReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The login button's task (launched by PhoneLoginBindingImpl): runs [verifyLogin]. */
class VerifyLoginCoroutine(private val fragment: VerifyCodeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = fragment.verifyLogin()
}

// The layout's ids of the two inputs.
private val PhoneLoginBinding.phoneNum get() = phoneInput
private val PhoneLoginBinding.verifyCode get() = codeInput

suspend fun VerifyCodeFragment.verifyLogin() {
    val apiRepository = ApiRepository.instance
    // Both inputs are read before switching to IO, while still on the caller's thread.
    val phone = binding.phoneNum.text.toString()
    val code = binding.verifyCode.text.toString()
    val verified = withContext(Dispatchers.IO) {
        apiRepository.checkVerifyCode(phone, code, verifyNo)
    }
    if (!verified) {
        Toast.makeText(context, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show()
        return
    }
    // Bind mode skips the existence check and always forwards the request.
    if (isBindMode) {
        ApiReq().apply {
            setPhone(binding.phoneNum.text.toString())
            setVerifyCode(binding.verifyCode.text.toString())
            setVerifyNo(this@verifyLogin.verifyNo)
        }.also { loginViewModel.value.sendMessageWithObject(10, it) }
    } else {
        val exists = withContext(Dispatchers.IO) {
            apiRepository.idExist(binding.phoneNum.text.toString())
        }
        // idExist may yield null, and both null and false fall to the else branch. That branch
        // forwards the same ApiReq as bind mode.
        if (exists == true && !isBindMode) {
            userViewModel.value.loginPhone(
                binding.phoneNum.text.toString(),
                binding.verifyCode.text.toString(),
                verifyNo
            )
        } else {
            ApiReq().apply {
                setPhone(binding.phoneNum.text.toString())
                setVerifyCode(binding.verifyCode.text.toString())
                setVerifyNo(this@verifyLogin.verifyNo)
            }.also { loginViewModel.value.sendMessageWithObject(10, it) }
        }
    }
}
