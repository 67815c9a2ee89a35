package app.data

import com.pellavex.dralafen.network.Angel
import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class AngelCoroutine(private val repository: ApiRepository,private val token: String) {
    suspend fun invoke(): Angel {
        return withContext(Dispatchers.IO) {
            val data = RetrofitManager.api.angel(repository.apiConfig.`000014`.url, ApiReq().apply {
                this.accessToken = token
            })
            // An invalid-token response triggers logout before the payload is returned.
            repository.handleAuthError(data)
            data.data
        }
    }
}
