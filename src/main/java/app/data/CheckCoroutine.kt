/*
 * Sends the access token to the URL under config entry `000010` on the IO dispatcher. It applies
 * the repository's auth-error handling and returns the response's Boolean data.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckCoroutine(private val repository: ApiRepository, private val token: String) {
    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            val data = RetrofitManager.getApi().check(repository.apiConfig.`000010`.url, ApiReq().apply {
                this.accessToken = token
            })
            repository.handleAuthError(data)
            data.data
        }
    }
}
