/*
 * Posts the phone number, verification code and verification number to the `000009` endpoint. It
 * returns the whole token result unchanged, so the caller must check its status.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager
import com.pellavex.dralafen.network.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiRepository.loginPhone(phone:String,verifyCode:String,verifyNo:String):ResultData<Token> = withContext(Dispatchers.IO){
    val url = apiConfig.`000009`.url
    val apiReq = ApiReq()
    apiReq.phone = phone
    apiReq.verifyCode = verifyCode
    apiReq.verifyNo = verifyNo
    // Unlike ossToken and refresh, this does not pass the result to handleAuthError.
    RetrofitManager.getApi().loginPhone(url, apiReq)
}
