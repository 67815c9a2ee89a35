/*
 * Loads the User for an access token. It posts only the token to the `000012` endpoint, lets the
 * repository's handleAuthError inspect the response, then returns its data.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import com.pellavex.dralafen.network.User

class UserInfoCoroutine(private val repository: ApiRepository,
                        private val accessToken: String
) {
    suspend operator fun invoke(): User {
        val api = repository.apiConfig.`000012`
        val params = ApiReq().also {
            it.accessToken = accessToken
        }
        return RetrofitManager.getApi().userInfo(api.url, params).also {
            repository.handleAuthError(it)
        }.data
    }
}
