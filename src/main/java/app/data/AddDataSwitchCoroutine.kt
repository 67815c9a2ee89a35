/*
 * Posts the access token and data key to the URL under config entry `000021` on the IO dispatcher.
 * It then lets the repository react to an auth error and returns the full result.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddDataSwitchCoroutine(private val repository: ApiRepository, private val token: String, private val dataKey: String) {
    suspend operator fun invoke(): ResultData<Any> {
        return withContext(Dispatchers.IO) {
            val data = RetrofitManager.getApi().addDataSwitch(repository.apiConfig.`000021`.url, ApiReq().apply {
                this.accessToken = token
                // The outer-class label is needed because a plain dataKey here is the request's
                // own field.
                this.dataKey = this@AddDataSwitchCoroutine.dataKey
            })
            repository.handleAuthError(data)
            data
        }
    }
}
