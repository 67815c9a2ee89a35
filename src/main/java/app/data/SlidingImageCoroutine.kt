/*
 * Requests a captcha image with a request that has no fields set, and returns the result's data,
 * which may be null.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.CaptchaImage
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.getSlidingImage(): CaptchaImage? = withContext(Dispatchers.IO) {
    val url = apiConfig.`000017`.url
    val apiReq = ApiReq()
    val resultData = RetrofitManager.getApi().getSlidingImage(url, apiReq)
    resultData.data
}
