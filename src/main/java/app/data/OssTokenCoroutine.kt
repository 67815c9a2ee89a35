/*
 * Posts an access token to the `000020` endpoint and returns only the storage credentials in the
 * result's data.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.AliOSS
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.ossToken(accessToken: String):AliOSS = withContext(Dispatchers.IO) {
    val url = apiConfig.`000020`.url
    val apiReq = ApiReq()
    apiReq.accessToken = accessToken
    RetrofitManager.getApi().ossToken(url, apiReq).also {
        // handleAuthError sees the whole result before the status is dropped.
        handleAuthError(it)
    }.data
}
