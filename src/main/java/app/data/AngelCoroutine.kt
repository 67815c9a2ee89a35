/*
 * Fetches Angel data on the IO dispatcher using the access token and the URL under config entry
 * `000014`.
 */
package app.data

import com.pellavex.dralafen.network.Angel
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AngelCoroutine(private val repository: ApiRepository,private val token: String) {
    suspend operator fun invoke(): Angel {
        return withContext(Dispatchers.IO) {
            val data = RetrofitManager.getApi().angel(repository.apiConfig.`000014`.url, ApiReq().apply {
                this.accessToken = token
            })
            // The auth check runs before unwrapping, so the logout screen still opens even though
            // callers only see the data part.
            repository.handleAuthError(data)
            data.data
        }
    }
}
