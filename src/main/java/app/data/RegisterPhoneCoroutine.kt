/*
 * Registers an account by phone. The constructor captures the verification details and profile
 * fields, and each call to invoke copies them into one ApiReq and posts it to the URL held under
 * the `000007` entry of the repository's apiConfig. The raw ResultData comes back unchanged, so
 * callers must inspect it themselves.
 */
package app.data

import com.pellavex.dralafen.network.ApiReq
import com.pellavex.dralafen.network.ResultData
import com.pellavex.dralafen.network.RetrofitManager

class RegisterPhoneCoroutine(private val repository: ApiRepository,
                           private val phone: String,
                           private val verifyCode: String,
                           private val verifyNo: String,
                           private val headImgKey: String,
                           private val name: String,
                           private val sex: String,
                           private val birthDay: String,
                           private val height: String,
                           private val weight: String
) {
    /**
     * The endpoint URL is read from apiConfig on each call, not when the object is built.
     */
    suspend operator fun invoke(): ResultData<Any> {
        val api = repository.apiConfig.`000007`
        val params = ApiReq().also {
            it.phone = phone
            it.verifyCode = verifyCode
            it.verifyNo = verifyNo
            it.headImgKey = headImgKey
            it.name = name
            it.sex = sex
            it.birthDay = birthDay
            it.height = height
            it.weight = weight
        }
        return RetrofitManager.getApi().registPhone(api.url, params)
    }
}
