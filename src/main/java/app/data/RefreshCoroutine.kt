/*
 * Posts an access token to the `000011` endpoint and passes the result through handleAuthError. It
 * then returns the whole result, string data included.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.refresh(accessToken: String):ResultData<String> = withContext(Dispatchers.IO) {
    val url = apiConfig.`000011`.url
    val apiReq = ApiReq()
    apiReq.accessToken = accessToken
    RetrofitManager.getApi().refresh(url, apiReq).also {
        handleAuthError(it)
    }
}
