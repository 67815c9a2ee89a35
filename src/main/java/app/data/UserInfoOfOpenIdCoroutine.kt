/*
 * Sends a code alone to the `000002` endpoint and returns the WechatInfo from the response's data.
 * No access token is sent, and handleAuthError is not called.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import com.pellavex.dralafen.network.WechatInfo

class UserInfoOfOpenIdCoroutine(private val repository: ApiRepository,
                          private val code: String
) {
    suspend operator fun invoke(): WechatInfo {
        val api = repository.apiConfig.`000002`
        val params = ApiReq().also {
            it.code = code
        }
        return RetrofitManager.getApi().userInfoOfOpenId(api.url, params).data
    }
}
