/*
 * Posts the phone number to the `000019` endpoint and returns the integer carried in the result's
 * data field.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.getPhoneDaySendTimes(phone:String):Int = withContext(Dispatchers.IO){
    val url = apiConfig.`000019`.url
    val apiReq = ApiReq()
    apiReq.phone = phone
    val resultData = RetrofitManager.getApi().getPhoneDaySendTimes(url, apiReq)
    resultData.data
}
