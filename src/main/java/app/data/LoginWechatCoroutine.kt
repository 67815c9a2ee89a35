/*
 * Posts the access token and open id to the endpoint configured as `000008`. It returns the full
 * token result without unwrapping or checking it.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager
import com.pellavex.dralafen.network.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.loginWechat(accessToken: String,openId: String):ResultData<Token> = withContext(Dispatchers.IO){
    val url = apiConfig.`000008`.url
    val apiReq = ApiReq()
    apiReq.accessToken = accessToken
    apiReq.openId = openId
    RetrofitManager.getApi().loginWechat(url, apiReq)
}
