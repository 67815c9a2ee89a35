/*
 * Posts the id to the endpoint configured as `000003` and returns the Boolean data carried in the
 * result.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.idExist(id:String):Boolean = withContext(Dispatchers.IO){
    val url = apiConfig.`000003`.url
    val apiReq = ApiReq()
    apiReq.id = id
    val resultData = RetrofitManager.getApi().idExist(url,apiReq)
    resultData.data
}
