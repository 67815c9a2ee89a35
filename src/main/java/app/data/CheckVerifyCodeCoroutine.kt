/*
 * On the IO dispatcher, sends a phone, a verification code and a verification number to the URL
 * under config entry `000016`, then returns the response's Boolean data.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckVerifyCodeCoroutine(private val repository: ApiRepository, private val phone: String?, private val code: String?, private val verifyNo: String?) {
    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            RetrofitManager.getApi().checkVerifyCode(repository.apiConfig.`000016`.url, ApiReq().apply {
                this.phone = this@CheckVerifyCodeCoroutine.phone
                this.verifyCode = this@CheckVerifyCodeCoroutine.code
                // The nullable values are passed on as given, and no auth-error check is applied
                // to this response.
                this.verifyNo = this@CheckVerifyCodeCoroutine.verifyNo
            }).data
        }
    }
}
