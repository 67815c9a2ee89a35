/*
 * Submits a sliding-captcha number and an x position to the URL under config entry `000018` on the
 * IO dispatcher, then returns the parsed check result.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.CaptchaImageCheck
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSlidingImageCoroutine(private val repository: ApiRepository, private val slidingImageNo: String, private val x: String) {
    suspend operator fun invoke(): CaptchaImageCheck {
        return withContext(Dispatchers.IO) {
            RetrofitManager.getApi().checkSlidingImage(repository.apiConfig.`000018`.url, ApiReq().apply {
                this.slidingImageNo = this@CheckSlidingImageCoroutine.slidingImageNo
                // No token is sent and the response skips handleAuthError; the labels pick the
                // constructor values over the request's same-named fields.
                this.x = this@CheckSlidingImageCoroutine.x
            }).data
        }
    }
}
